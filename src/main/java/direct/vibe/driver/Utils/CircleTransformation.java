package direct.vibe.driver.Utils;

/**
 * Picasso transformation cropping the image to a circle, used for the driver's own photo; it
 * works as CircleTransform but has its own cache key.
 */
public class CircleTransformation extends CircleTransform {

    @Override
    public String key() {
        return "CircleTransformation()";
    }
}
