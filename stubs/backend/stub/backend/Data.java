// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The stand-in's data, held in memory as the JSON read from backend-data.json (class path
 * /backend-data.json, else the file stubs/data/backend-data.json). Records use the same keys
 * the app reads from the replies.
 */
public class Data {

    final JsonObject root;

    private Data(JsonObject root) {
        this.root = root;
    }

    static Data load() throws IOException {
        InputStream in = Data.class.getResourceAsStream("/backend-data.json");
        if (in == null) {
            File f = new File("stubs/data/backend-data.json");
            if (!f.exists()) {
                throw new IOException("backend-data.json is neither on the class path nor at " + f.getAbsolutePath());
            }
            in = Files.newInputStream(f.toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Data(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    // ---------------- Collections ----------------

    JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    JsonArray companies() { return list("companies"); }
    JsonArray carTypes() { return list("carTypes"); }
    JsonArray drivers() { return list("drivers"); }
    JsonArray driverCars() { return list("driverCars"); }
    JsonArray users() { return list("users"); }
    JsonArray bookings() { return list("bookings"); }
    JsonArray zipCodes() { return list("zipCodes"); }

    /** The first record of the list whose key equals the value (case-insensitive if asked), or null. */
    JsonObject find(JsonArray list, String key, String value, boolean ignoreCase) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String v = str(o, key);
            if (ignoreCase ? v.equalsIgnoreCase(value) : v.equals(value)) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> all(JsonArray list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, key).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Next free numeric id for the key in the list. */
    String nextId(JsonArray list, String key) {
        long max = 0;
        for (JsonElement e : list) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    // ---------------- Lookups ----------------

    /** A company by its id or by its company (invite) code. */
    JsonObject company(String idOrCode) {
        JsonObject c = find(companies(), "companyCode", idOrCode, true);
        return c != null ? c : find(companies(), "companyId", idOrCode, false);
    }

    JsonObject driver(String driverId) {
        return find(drivers(), "driverId", driverId, false);
    }

    JsonObject driverByEmail(String companyId, String email) {
        for (JsonElement e : drivers()) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "driverEmail").equalsIgnoreCase(email.trim()) && str(d, "driverCompanyId").equals(companyId)) {
                return d;
            }
        }
        return null;
    }

    JsonObject carType(String carTypeId) {
        return find(carTypes(), "carTypeId", carTypeId, false);
    }

    JsonObject car(String carId) {
        return find(driverCars(), "dcarsId", carId, false);
    }

    List<JsonObject> carsOf(String driverId) {
        return all(driverCars(), "dcarsDriverId", driverId);
    }

    JsonObject currentCar(String driverId) {
        for (JsonObject c : carsOf(driverId)) {
            if ("1".equals(str(c, "dcarsCurrentCarFlag"))) {
                return c;
            }
        }
        return null;
    }

    // ---------------- Helpers ----------------

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** A copy of the record without the listed keys. */
    static JsonObject without(JsonObject o, String... keys) {
        JsonObject copy = o.deepCopy();
        for (String k : keys) {
            copy.remove(k);
        }
        return copy;
    }

    static JsonObject merge(JsonObject a, JsonObject b) {
        JsonObject out = a == null ? new JsonObject() : a.deepCopy();
        if (b != null) {
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        return o;
    }

    static JsonObject fail(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "false");
        o.addProperty("error", error);
        return o;
    }

    /** The company's time zone, from its settings. */
    static TimeZone zone(JsonObject company) {
        String id = str(company == null ? null : company.getAsJsonObject("settings"), "timeZone");
        return id.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss" (the server's date form) in the company's time zone. */
    static String now(JsonObject company) {
        return format("yyyy-MM-dd HH:mm:ss", company);
    }

    static String format(String pattern, JsonObject company) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(zone(company));
        return f.format(new Date());
    }

    // ---------------- Wallet and reviews (WalletCalls) ----------------

    JsonArray transactions() { return list("transactions"); }
    JsonArray reviews() { return list("reviews"); }

    /**
     * Books a wallet transaction for the driver: the signed amount (negative takes money out) moves
     * the driver's currentBalance, and the record keeps the balance after it. Type codes are the
     * app's: 1 fare received or top-up, 2 commission, 5 payout request, 6 withdrawal, 9 bonus,
     * 10 admin credit, 15 tax, 16/18 night and 17/19 driver allowance, 20/21 dispatcher debit/credit.
     * bookingId and transactionId may be "".
     */
    JsonObject addTransaction(JsonObject driver, String type, double amount, String bookingId,
                              String transactionId, String description, String comment) {
        double balance = Math.round((dbl(str(driver, "currentBalance")) + amount) * 100) / 100.0;
        String now = now(company(str(driver, "driverCompanyId")));
        JsonObject t = new JsonObject();
        t.addProperty("dtransactionId", nextId(transactions(), "dtransactionId"));
        t.addProperty("dtransactionDriverId", str(driver, "driverId"));
        t.addProperty("dtransactionTransactionId", transactionId);
        t.addProperty("dtransactionBookingId", bookingId);
        t.addProperty("dtransactionAmount", String.format(Locale.US, "%.2f", amount));
        t.addProperty("dtransactionCurrentBalance", String.format(Locale.US, "%.2f", balance));
        t.addProperty("dtransactionDescription", description);
        t.addProperty("dtransactionComment", comment);
        t.addProperty("dtransactionTransactionType", type);
        t.addProperty("dtransactionCreatedDate", now);
        t.addProperty("dtransactionUpdateDate", now);
        transactions().add(t);
        driver.addProperty("currentBalance", String.format(Locale.US, "%.2f", balance));
        return t;
    }
}
