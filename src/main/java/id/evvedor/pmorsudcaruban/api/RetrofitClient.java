/*
 * Keeps one Retrofit instance in a static field, reused while callers pass the same base URL, with
 * Gson conversion and callbacks posted to the main looper.
 */
package id.evvedor.pmorsudcaruban.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {
        // A different base URL replaces the shared instance for every later caller.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks on the main thread, as on a phone
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
        }
        return retrofit;
    }
}
