package direct.vibe.driver.connection;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import direct.vibe.driver.Utils.Url;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the {@link API} for the app's own servers. Replies are parsed by Gson and
 * callbacks run on the main thread.
 */
public class RestAdapter {

    /** Posts callbacks to the main thread (the main looper is looked up on each post). */
    static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    static OkHttpClient.Builder clientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
    }

    static API build(String baseUrl, OkHttpClient client) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .build();
        return retrofit.create(API.class);
    }

    /** The main API. */
    public static API createAPI() {
        return build(Url.baseUrl, clientBuilder().build());
    }

    /** The API at the given base URL (Url.nodebaseUrl or Url.microservices). */
    public static API nodecreateAPI(String baseUrl) {
        return build(baseUrl, clientBuilder().build());
    }

    /** The main API, used for the car type list. */
    public static API createCarTypeAPI() {
        return build(Url.baseUrl, clientBuilder().build());
    }
}
