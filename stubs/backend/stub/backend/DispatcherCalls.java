// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static stub.backend.Data.fail;
import static stub.backend.Data.ok;
import static stub.backend.Data.str;

/** The driver's chat with the company's dispatcher (seed list "dispatcherChats"). */
class DispatcherCalls {

    static void register(Map<String, Backend.Call> calls) {
        calls.put("sendDispatcherChatMessage", DispatcherCalls::sendDispatcherChatMessage);
        calls.put("getDriverChat", DispatcherCalls::getDriverChat);
    }

    /** Messages per page; the app asks with the number of messages it already shows. */
    static final int PAGE_SIZE = 10;

    static Data d() {
        return Backend.data;
    }

    /** Fields: driverId, companyId, message, timeZone, driverName. Stores the driver's message (sendBy 1). */
    static JsonObject sendDispatcherChatMessage(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null || (!r.s("companyId").isEmpty() && !r.s("companyId").equals(str(driver, "driverCompanyId")))) {
            return fail("Driver not found.");
        }
        String message = r.s("message").trim();
        if (message.isEmpty()) {
            return fail("Please enter a message.");
        }
        JsonObject company = d().company(str(driver, "driverCompanyId"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(r.s("timeZone").isEmpty() ? Data.zone(company) : TimeZone.getTimeZone(r.s("timeZone")));
        JsonArray chats = d().list("dispatcherChats");
        JsonObject m = new JsonObject();
        m.addProperty("chatId", d().nextId(chats, "chatId"));
        m.addProperty("driverId", str(driver, "driverId"));
        m.addProperty("dispatcherId", "");
        m.addProperty("companyId", str(driver, "driverCompanyId"));
        m.addProperty("message", message);
        m.addProperty("createdAt", f.format(new Date()));
        m.addProperty("driverName", r.s("driverName").isEmpty() ? str(driver, "driverName") : r.s("driverName"));
        m.addProperty("dispatcherName", "");
        m.addProperty("sendBy", 1);
        chats.add(m);
        JsonObject reply = ok();
        reply.add("data", m.deepCopy());
        return reply;
    }

    /**
     * Query: driverId, page (messages already shown). A page of the driver's messages, newest first,
     * with the offset to ask from next; error "16" when there are no (more) messages.
     */
    static JsonObject getDriverChat(Backend.Request r) {
        JsonObject driver = d().driver(r.s("driverId"));
        if (driver == null) {
            return fail("Driver not found.");
        }
        List<JsonObject> mine = d().all(d().list("dispatcherChats"), "driverId", str(driver, "driverId"));
        List<JsonObject> newestFirst = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            newestFirst.add(mine.get(i));
        }
        int offset;
        try {
            offset = Math.max(0, Integer.parseInt(r.s("page").trim()));
        } catch (NumberFormatException e) {
            offset = 0;
        }
        if (offset >= newestFirst.size()) {
            return fail("16");
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < newestFirst.size() && i < offset + PAGE_SIZE; i++) {
            page.add(newestFirst.get(i).deepCopy());
        }
        JsonObject reply = ok();
        reply.add("data", page);
        reply.addProperty("offset", offset + page.size());
        return reply;
    }
}
