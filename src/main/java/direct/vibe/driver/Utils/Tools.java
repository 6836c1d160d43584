package direct.vibe.driver.Utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import direct.vibe.driver.Model.companyActiveTax;
import direct.vibe.driver.R;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

/**
 * Static helpers shared by the screens: random numbers and MD5 for request signing, date
 * formatting by the company's "Date_flag" setting, image loading, map helpers and small checks.
 */
public class Tools {

    private static final String TAG = "Tools";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Server timestamps, e.g. "2019-03-25 14:05:00"; ISO forms are accepted as well. */
    private static final String[] SERVER_DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    /** US states plus the District of Columbia, as name and postal abbreviation. */
    private static final String[][] STATES = {
            {"Alabama", "AL"}, {"Alaska", "AK"}, {"Arizona", "AZ"}, {"Arkansas", "AR"},
            {"California", "CA"}, {"Colorado", "CO"}, {"Connecticut", "CT"}, {"Delaware", "DE"},
            {"District of Columbia", "DC"}, {"Florida", "FL"}, {"Georgia", "GA"}, {"Hawaii", "HI"},
            {"Idaho", "ID"}, {"Illinois", "IL"}, {"Indiana", "IN"}, {"Iowa", "IA"},
            {"Kansas", "KS"}, {"Kentucky", "KY"}, {"Louisiana", "LA"}, {"Maine", "ME"},
            {"Maryland", "MD"}, {"Massachusetts", "MA"}, {"Michigan", "MI"}, {"Minnesota", "MN"},
            {"Mississippi", "MS"}, {"Missouri", "MO"}, {"Montana", "MT"}, {"Nebraska", "NE"},
            {"Nevada", "NV"}, {"New Hampshire", "NH"}, {"New Jersey", "NJ"}, {"New Mexico", "NM"},
            {"New York", "NY"}, {"North Carolina", "NC"}, {"North Dakota", "ND"}, {"Ohio", "OH"},
            {"Oklahoma", "OK"}, {"Oregon", "OR"}, {"Pennsylvania", "PA"}, {"Rhode Island", "RI"},
            {"South Carolina", "SC"}, {"South Dakota", "SD"}, {"Tennessee", "TN"}, {"Texas", "TX"},
            {"Utah", "UT"}, {"Vermont", "VT"}, {"Virginia", "VA"}, {"Washington", "WA"},
            {"West Virginia", "WV"}, {"Wisconsin", "WI"}, {"Wyoming", "WY"}
    };

    /** A random salt for request signatures: a 9-digit number as text. */
    public static String getRandomNumber() {
        return String.valueOf(100000000 + RANDOM.nextInt(900000000));
    }

    /** A random number of exactly 8 digits (10000000..99999999), used in image file names. */
    public static String get8DigitRandomNumber() {
        return String.valueOf(10000000 + RANDOM.nextInt(90000000));
    }

    /** A random number of exactly 4 digits (1000..9999), used as a trip OTP. */
    public static String get4DigitRandomNumber() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of text (32 characters); "" for null. */
    public static String createMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "MD5 not available", e);
            return "";
        }
    }

    /**
     * Null-safe form of a value coming from storage or a server: null and "null" give "", any other
     * text is returned trimmed.
     */
    public static String check(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.equalsIgnoreCase("null")) {
            return "";
        }
        return trimmed;
    }

    /** True when the password holds at least one digit and at least one letter. */
    public static boolean PasswordValidaton(String password) {
        if (password == null) {
            return false;
        }
        return password.matches(".*[0-9].*") && password.matches(".*[a-zA-Z].*");
    }

    /** text wrapped in a font tag of the given colour (e.g. "#FFFFFF"), for Html.fromHtml. */
    public static String getColoredSpanned(String text, String color) {
        String safe = text == null ? "" : TextUtils.htmlEncode(text);
        return "<font color='" + color + "'>" + safe + "</font>";
    }

    /**
     * Date and time of a server timestamp in the company's format. dateFlag "1" gives
     * dd/MM/yyyy, "2" gives yyyy/MM/dd and anything else ("0" by default) MM/dd/yyyy, each
     * followed by the 12-hour time, e.g. "03/25/2019 02:05 PM". Text that does not parse is
     * returned unchanged; null gives "".
     */
    public static String convertDateFormate(String date, String dateFlag) {
        return formatServerDate(date, datePattern(dateFlag) + " hh:mm a");
    }

    /**
     * Date only (no time) of a server timestamp in the company's format, as used for the day
     * headers of the wallet lists: "03/25/2019" for flag "0". Unparsable text is returned as is.
     */
    public static String convertDateFormateForWallet(String date, String dateFlag) {
        return formatServerDate(date, datePattern(dateFlag));
    }

    private static String datePattern(String dateFlag) {
        if ("1".equals(dateFlag)) {
            return "dd/MM/yyyy";
        } else if ("2".equals(dateFlag)) {
            return "yyyy/MM/dd";
        }
        return "MM/dd/yyyy";
    }

    private static String formatServerDate(String date, String outPattern) {
        if (date == null) {
            return "";
        }
        Date parsed = parseServerDate(date.trim());
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat(outPattern, Locale.US).format(parsed);
    }

    private static Date parseServerDate(String date) {
        for (String pattern : SERVER_DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (pattern.endsWith("'Z'")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                Date parsed = format.parse(date);
                if (parsed != null) {
                    return parsed;
                }
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /** The whole stream as text (lines joined with "\n"); the stream is closed. */
    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e(TAG, "reading stream failed", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, "closing stream failed", e);
            }
        }
        return sb.toString();
    }

    /**
     * The US states for the driving-licence state picker: objects with "name" and "abbreviation",
     * in alphabetical order.
     */
    public static JSONArray getStateList(Activity activity) {
        JSONArray states = new JSONArray();
        for (String[] state : STATES) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("name", state[0]);
                obj.put("abbreviation", state[1]);
                states.put(obj);
            } catch (JSONException e) {
                Log.e(TAG, "state list", e);
            }
        }
        return states;
    }

    /**
     * The fare before taxes for an amount that includes the company's active taxes
     * (Common.companyActiveTaxList): type "0" taxes are fixed amounts, type "1" taxes are
     * percentages of the pre-tax fare. So with a fixed 5 and a 10 % tax, 225 gives 200. Taxes of
     * other types, or with non-numeric amounts, are ignored. Never negative.
     */
    public static float findTaxValue(float totalAmount) {
        float fixed = 0;
        float percent = 0;
        if (Common.companyActiveTaxList != null) {
            for (companyActiveTax tax : Common.companyActiveTaxList) {
                if (tax == null) {
                    continue;
                }
                float value;
                try {
                    value = Float.parseFloat(tax.getCompanyTaxAmount());
                } catch (NumberFormatException | NullPointerException e) {
                    continue;
                }
                if ("0".equals(tax.getCompanyTaxType())) {
                    fixed += value;
                } else if ("1".equals(tax.getCompanyTaxType())) {
                    percent += value;
                }
            }
        }
        float base = (totalAmount - fixed) / (1 + percent / 100f);
        return base < 0 ? 0 : base;
    }

    /**
     * Distance Matrix request (driving) from origin to destination, on the maps base of
     * Url.mapsUrl; the answer's rows[0].elements[0].distance.value is in metres.
     */
    public static String getDistanceUrl(Context context, LatLng origin, LatLng destination) {
        return Url.mapsUrl + "distancematrix/json?origins=" + origin.latitude + "," + origin.longitude
                + "&destinations=" + destination.latitude + "," + destination.longitude
                + "&mode=driving&key=" + context.getString(R.string.google_distance_key);
    }

    /** Applies the app's map style (res/raw/utils_map_style.json) to the map. */
    public static void MapStyle(Context context, GoogleMap map) {
        if (map == null || context == null) {
            return;
        }
        try {
            boolean applied = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.utils_map_style));
            if (!applied) {
                Log.e(TAG, "map style was not applied");
            }
        } catch (Exception e) {
            Log.e(TAG, "map style", e);
        }
    }

    /** Shows the shimmer placeholder and starts it, or stops it and hides it. */
    public static void showHideShimmer(ShimmerFrameLayout shimmer, boolean show) {
        if (shimmer == null) {
            return;
        }
        if (show) {
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
        } else {
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a document/car image into view, showing progress while it loads; progress is hidden
     * when the load ends either way, and a failed load leaves the placeholder.
     */
    public static void loadCarImage(Context context, String url, ImageView view, final ProgressBar progress) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.utils_image_placeholder);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            return;
        }
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        Picasso.with(context).load(url)
                .placeholder(R.drawable.utils_image_placeholder)
                .error(R.drawable.utils_image_placeholder)
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /** Loads a profile photo, with a round placeholder while loading and on failure. */
    public static void loadProfileImage(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.utils_profile_placeholder);
            return;
        }
        Picasso.with(context).load(url)
                .placeholder(R.drawable.utils_profile_placeholder)
                .error(R.drawable.utils_profile_placeholder)
                .into(view);
    }
}
