/*
 * Turns activity-recognition results delivered by intent into one numeric code stored in the
 * shared static Common.Moving. onHandleIntent runs on the IntentService worker thread and ignores
 * intents that carry no result. Otherwise it hands the probable activities to
 * handleDetectedActivities, which overwrites Moving once for each recognized type.
 */
package direct.vibe.driver.Service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import direct.vibe.driver.Utils.Common;

import java.util.List;

public class ActivityRecognizedService extends IntentService {

    /**
     * Android creates services through a no-argument constructor; the string only names the worker
     * thread.
     */
    public ActivityRecognizedService() {
        super("ActivityRecognizedService");
    }

    /**
     * Lets a caller choose the worker thread name.
     */
    public ActivityRecognizedService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents that carry no recognition result fall through without touching Common.Moving.
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            handleDetectedActivities(result.getProbableActivities());
        }
    }

    /**
     * An empty list leaves Common.Moving unchanged; otherwise the value written last wins.
     */
    private void handleDetectedActivities(List<DetectedActivity> probableActivities) {
        // The list is walked from least to most confident, so the most confident activity wins.
        // Confidence is only logged, never compared.
        for (int i = probableActivities.size() - 1; i >= 0; i--) {
            DetectedActivity activity = probableActivities.get(i);
            // Codes: IN_VEHICLE 1, ON_BICYCLE 2, ON_FOOT 3, RUNNING 4, STILL 5, TILTING 6, WALKING
            // 7, UNKNOWN 8; any other type is skipped. Example: for the list [STILL, IN_VEHICLE],
            // index 1 sets 1, then index 0 sets 5, so Moving ends as 5.
            switch (activity.getType()) {
                case DetectedActivity.ON_BICYCLE: {
                    Common.Moving = 2;
                    Log.e("ActivityRecogition", "ON_BICYCLE: " + activity.getConfidence());
                    break;
                }
                case DetectedActivity.IN_VEHICLE: {
                    Common.Moving = 1;
                    Log.e("ActivityRecogition", "IN_VEHICLE: " + activity.getConfidence());
                    break;
                }

                case DetectedActivity.ON_FOOT: {
                    Common.Moving = 3;
                    Log.e("ActivityRecogition", "On Foot: " + activity.getConfidence());
                    break;
                }

                case DetectedActivity.RUNNING: {
                    Common.Moving = 4;
                    Log.e("ActivityRecogition", "Running: " + activity.getConfidence());
                    break;
                }

                case DetectedActivity.STILL: {
                    Common.Moving = 5;
                    Log.e("ActivityRecogition", "Still: " + activity.getConfidence());
                    break;
                }

                case DetectedActivity.TILTING: {
                    Common.Moving = 6;
                    Log.e("ActivityRecogition", "Tilting: " + activity.getConfidence());
                    break;
                }

                case DetectedActivity.WALKING: {
                    Common.Moving = 7;
                    Log.e("ActivityRecogition", "Walking: " + activity.getConfidence());
                    break;
                }

                case DetectedActivity.UNKNOWN: {
                    Common.Moving = 8;
                    Log.e("ActivityRecogition", "Unknown: " + activity.getConfidence());
                    break;
                }
            }
        }
    }
}
