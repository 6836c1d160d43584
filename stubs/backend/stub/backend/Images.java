// Part of the backend stand-in (stubs/backend): the app's own server cannot be had here, so this small server answers its calls.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Images under /images/{driver|car|user}/NAME. The app's uploads go to S3, which the stand-in
 * cannot see, so an image the data knows by name (a value of a driver, car or rider record) is
 * answered with a small solid PNG whose colour comes from the name; unknown names get 404.
 */
class Images {

    static void serve(HttpExchange ex, String path) throws IOException {
        String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
        if (name.isEmpty() || !known(name)) {
            Backend.send(ex, 404, Data.fail("No image " + name));
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0x7F7F7F);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        byte[] bytes = png.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean known(String name) {
        Data d = Backend.data;
        for (JsonElement list : new JsonElement[]{d.drivers(), d.driverCars(), d.users(), d.carTypes()}) {
            for (JsonElement e : list.getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
                    if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().equals(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
