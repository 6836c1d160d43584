// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's calls
 * from the data in backend-data.json, kept in memory. The app's API bases (api/, node/, ms/) all
 * lead here; a call is found by the last segment of its path in the dispatch table.
 * Port: system property backend.port (default 8089).
 */
public class Backend {

    /** One server call: reads the request, does the work on {@link Data}, returns the reply body. */
    public interface Call {
        JsonObject run(Request r);
    }

    /** Dispatch table: call name (last path segment) to its handler. */
    static final Map<String, Call> CALLS = new LinkedHashMap<>();

    static {
        AccountCalls.register(CALLS);
        CarCalls.register(CALLS);
        WalletCalls.register(CALLS);
        ProfileCalls.register(CALLS);
        AddMoneyCalls.register(CALLS);
        DispatcherCalls.register(CALLS);
        JobCalls.register(CALLS);
        BookingCalls.register(CALLS);
        TripCalls.register(CALLS);
        // more call groups register here
    }

    private static HttpServer server;
    private static ExecutorService executor;
    static Data data;

    public static int port() {
        return Integer.parseInt(System.getProperty("backend.port", "8089"));
    }

    /** Starts the server with fresh data; does nothing when it already runs. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            data = Data.load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", Backend::handle);
            server.start();
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("Backend stand-in could not start on port " + port(), e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static void main(String[] args) {
        start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port() + "/ (" + CALLS.size() + " calls)");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                Images.serve(ex, path);
                return;
            }
            if (path.startsWith(StripeCalls.PREFIX)) {
                StripeCalls.serve(ex, r, path);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/maps/api/")) {
                // maps web calls are named by their service and format, e.g. "geocode/json"
                name = path.substring("/maps/api/".length());
            }
            Call call = CALLS.get(name);
            if (call == null) {
                send(ex, 404, Data.fail("Unknown call: " + path));
                return;
            }
            send(ex, 200, call.run(r));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Data.fail("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** What the app sent: query and form parameters, or a JSON body. */
    public static class Request {
        final String method;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        JsonObject body = new JsonObject();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseForm(ex.getRequestURI().getRawQuery());
            String text = read(ex.getRequestBody());
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            } else if (!text.trim().isEmpty()) {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) {
                    body = e.getAsJsonObject();
                }
            }
        }

        /** A parameter from the query, the form or the JSON body; "" when absent or null. */
        public String s(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public boolean has(String name) {
            return params.containsKey(name) || (body.has(name) && !body.get(name).isJsonNull());
        }

        public String header(String name) {
            return headers.getOrDefault(name.toLowerCase(), "");
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                return s;
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The live records of one list of the running stand-in's data ("bookings", "drivers" ...), for
     * a test that sets up its case as the server's other users (dispatchers, riders) would.
     */
    public static com.google.gson.JsonArray records(String list) {
        return data.list(list);
    }
}
