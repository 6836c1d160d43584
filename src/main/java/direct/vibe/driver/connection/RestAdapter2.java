package direct.vibe.driver.connection;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds the {@link API} for the Stripe-style payment server: the secret key goes in a
 * Bearer authorization header on every request.
 */
public class RestAdapter2 {

    public static API createAPIRest(String url, final String key) {
        OkHttpClient client = RestAdapter.clientBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .header("Authorization", "Bearer " + key)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        return RestAdapter.build(url, client);
    }
}
