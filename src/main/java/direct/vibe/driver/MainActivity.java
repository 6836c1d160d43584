package direct.vibe.driver;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;

/**
 * The screen every other screen returns to once the driver is signed in. Its message panel views are static so that other
 * screens can show messages in it.
 */
public class MainActivity extends AppCompatActivity {
    public static RelativeLayout rlMainView;
    public static TextView tvTitle;
    private static MainActivity instance;
    private TextView txtJobCount;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        Common.mainActivity = this;
        rlMainView = (RelativeLayout) findViewById(R.id.rlMainView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        txtJobCount = (TextView) findViewById(R.id.txt_job_count);
        UpdateJobCount();
    }

    /**
     * Shows the job count that the queue and upcoming lists store before calling this.
     */
    public void UpdateJobCount() {
        SharedPreferences sPref = MyApplication.getPreferences(this);
        txtJobCount.setText(String.valueOf(sPref.getInt("jobCount", 0)));
    }
}
