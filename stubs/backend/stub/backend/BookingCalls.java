// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/** The driver's past bookings (the bookings screen's History tab). */
class BookingCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("getHistoryBookings", BookingCalls::getHistoryBookings);
    }

    /** Statuses of a finished booking: 9 completed; 2, 4, 5 cancelled by the dispatcher, the passenger, the driver. */
    static final List<String> FINISHED = Arrays.asList("9", "2", "4", "5");
    static final int DEFAULT_LIMIT = 10;

    static Data d() {
        return Backend.data;
    }

    /**
     * Query: companyId, page (the offset into the list where the page starts), limit, driverId,
     * filter (comma list of the statuses to show, "0" for every finished one), userType (1, a
     * driver). The driver's finished bookings, latest pickup first, with the offset where the next
     * page starts (an empty page past the end). When no booking matches at all: error 501.
     */
    static JsonObject getHistoryBookings(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null || !str(driver, "driverCompanyId").equals(r.s("companyId"))) {
            return fail("Driver not found.");
        }
        if (!r.s("userType").isEmpty() && !r.s("userType").equals("1")) {
            return fail("Unknown user type.");
        }
        List<String> wanted = new ArrayList<>(FINISHED);
        String filter = r.s("filter").trim();
        if (!filter.isEmpty() && !filter.equals("0")) {
            wanted.retainAll(Arrays.asList(filter.split("\\s*,\\s*")));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : d().all(d().bookings(), "driverId", str(driver, "driverId"))) {
            if (wanted.contains(str(b, "status")) && str(b, "companyId").equals(r.s("companyId"))) {
                found.add(b);
            }
        }
        if (found.isEmpty()) {
            JsonObject reply = fail("501");
            reply.addProperty("message", "No bookings found.");
            return reply;
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = str(b, "pickupTime").compareTo(str(a, "pickupTime"));
                return byTime != 0 ? byTime : Long.compare(id(b), id(a));
            }
        });
        int offset = Math.max(0, (int) Data.dbl(r.s("page")));
        int limit = (int) Data.dbl(r.s("limit"));
        if (limit <= 0) {
            limit = DEFAULT_LIMIT;
        }
        JsonArray bookings = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            bookings.add(found.get(i).deepCopy());
        }
        JsonObject reply = ok();
        reply.add("bookings", bookings);
        reply.addProperty("offset", offset + bookings.size());
        reply.addProperty("total", found.size());
        return reply;
    }

    private static long id(JsonObject booking) {
        return (long) Data.dbl(str(booking, "bookingId"));
    }
}
