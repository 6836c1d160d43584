/*
 * Builds a Directions request URL from the two points and the key string resource, fetches it on a
 * background thread, and draws the result on the map back on the main thread. The JSON answer goes
 * through routePoints, which takes the first route and hands its encoded overview string to
 * decodePolyline, which reads values pairwise through nextValue. A failed request, unreadable
 * JSON, no route, or fewer than two decoded points all end in the same two-point straight line.
 */
package direct.vibe.driver.gMap;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;

/**
 * Draws the driving route between two points on a map: the Directions web service (on the maps
 * base of Url.mapsUrl) is asked in the background and its overview polyline is drawn. When no route
 * comes back, a straight line joins the two points instead. Constructing it starts the work.
 */
public class DrawRouteInMap {

    private static final String TAG = "DrawRouteInMap";

    private final Context context;
    private final LatLng origin;
    private final LatLng destination;
    private final GoogleMap map;

    public DrawRouteInMap(Context context, LatLng origin, LatLng destination, GoogleMap map) {
        this.context = context;
        this.origin = origin;
        this.destination = destination;
        this.map = map;
        // Without this guard, directionsUrl would dereference a null point, and onPostExecute
        // would call addPolyline on a null map; with it, nothing is fetched or drawn.
        if (map != null && origin != null && destination != null) {
            new RouteTask().execute(directionsUrl());
        }
    }

    private String directionsUrl() {
        return Url.mapsUrl + "directions/json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude
                + "&mode=driving&key=" + context.getString(R.string.google_distance_key);
    }

    /** The points of the first route's overview polyline, or an empty list. */
    static List<LatLng> routePoints(String json) {
        try {
            JSONObject answer = new JSONObject(json);
            JSONArray routes = answer.optJSONArray("routes");
            // An answer with no "routes" array, or an empty one, gives no points, so the caller
            // falls back to the straight line.
            if (routes == null || routes.length() == 0) {
                return new ArrayList<>();
            }
            // A missing "overview_polyline" or "points" makes getJSONObject or getString throw
            // JSONException, which is caught below and also yields an empty list.
            String points = routes.getJSONObject(0).getJSONObject("overview_polyline").getString("points");
            return decodePolyline(points);
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /** Decodes the Encoded Polyline Algorithm Format the Directions service uses. */
    static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        // Each pass reads a latitude delta, then a longitude delta, and adds them to running
        // totals, since the format stores each point as an offset from the one before.
        while (index < encoded.length()) {
            int[] next = nextValue(encoded, index);
            lat += next[0];
            next = nextValue(encoded, next[1]);
            lng += next[0];
            index = next[1];
            // Totals are in units of 1e-5 degrees, so a total of 4071280 becomes 40.7128.
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }

    /** One signed value from the position: {value, position after it}. */
    private static int[] nextValue(String encoded, int index) {
        int result = 0;
        int shift = 0;
        int b;
        do {
            // Stops at the end of a truncated string rather than reading past it; if the string
            // ends before a longitude, that delta comes out as 0.
            if (index >= encoded.length()) {
                break;
            }
            // Each character carries 5 data bits after 63 is subtracted. A value of 32 or more
            // (bit 0x20) means another chunk follows, and the chunks are joined least significant
            // first.
            b = encoded.charAt(index++) - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        // The lowest bit carries the sign. Example: 'A' gives b=2, result 2, value 1, while '@'
        // gives b=1, result 1, value ~0 = -1.
        int value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new int[]{value, index};
    }

    private class RouteTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                InputStream in = new BufferedInputStream(connection.getInputStream());
                return Tools.convertStreamToString(in);
            } catch (IOException e) {
                Log.e(TAG, "directions request failed", e);
                // Returning "" makes new JSONObject("") throw in routePoints, so a network failure
                // is drawn as the straight line.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String json) {
            List<LatLng> points = routePoints(json);
            // One point cannot form a line, so anything shorter than two points is replaced by
            // origin and destination.
            if (points.size() < 2) {
                points = new ArrayList<>();
                points.add(origin);
                points.add(destination);
            }
            map.addPolyline(new PolylineOptions().addAll(points).width(8)
                    .color(ContextCompat.getColor(context, R.color.jobs_route)));
        }
    }
}
