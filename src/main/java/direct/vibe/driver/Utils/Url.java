package direct.vibe.driver.Utils;

/**
 * Server addresses. Every address points at the backend stand-in on this machine
 * (stubs/backend), whose port comes from the "backend.port" system property.
 */
public class Url {

    /** Port of the backend stand-in; the one place it is read. */
    public static final String PORT = System.getProperty("backend.port", "8089");

    /** Root of the backend stand-in. */
    public static final String serverUrl = "http://127.0.0.1:" + PORT + "/";

    /** Base of the main API (RestAdapter.createAPI / createCarTypeAPI). */
    public static final String baseUrl = serverUrl + "api/";

    /** Base of the node API. */
    public static final String nodebaseUrl = serverUrl + "node/";

    /** Base of the micro services (login, registration, trip estimates). */
    public static final String microservices = serverUrl + "ms/";

    /** Base of the Stripe-style payment API. */
    public static final String Stripe_Customer_Register_Url = serverUrl + "stripe/v1/";

    /** Base of the maps web calls (geocoding, distance matrix); replaces https://maps.googleapis.com/maps/api/. */
    public static final String mapsUrl = serverUrl + "maps/api/";

    /** Image folders; an image name is appended. */
    public static final String DRIVER_IMAGE_URL = serverUrl + "images/driver/";
    public static final String CAR_IMAGE_URL = serverUrl + "images/car/";
    public static final String USER_PROFILE_IMAGE_URL = serverUrl + "images/user/";

    /** Document upload storage (S3 bucket and Cognito identity pool). */
    public static final String AMAZON_BucketName = "vibe-driver-documents";
    public static final String AMAZON_Pool_ID = "us-east-1:00000000-0000-0000-0000-000000000000";
}
