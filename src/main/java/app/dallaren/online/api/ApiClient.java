/*
 * Builds one Retrofit instance on first use and hands out that same object afterwards, so every
 * service call shares one OkHttp client with a disk cache and a logging interceptor. getRetrofit
 * sets the base URL, timeouts and a Gson converter on a client taken from getHttpClientBuilder,
 * which creates the interceptor and builder once and keeps them in static fields. The application
 * object must already have run onCreate before the first call, because both the cache directory
 * and the debuggable flag come from DallaRenApplication.getInstance().
 */
package app.dallaren.online.api;

import android.content.pm.ApplicationInfo;

import app.dallaren.online.core.DallaRenApplication;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.HttpLoggingInterceptor.Level;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static Retrofit retrofit = null;

    private static OkHttpClient.Builder httpClientBuilder = null;
    private static HttpLoggingInterceptor loggingInterceptor = null;
    // 10 MiB response cache
    private static int cacheSize = 10 * 1024 * 1024;

    /**
     * After the first call this returns the stored instance, so changing the base URL property or
     * the builder later has no effect.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The system property "api.base.url" points the app at another server, e.g. a local stand-in
            retrofitBuilder.baseUrl(System.getProperty("api.base.url", "https://api.shopfront.example/"));
            OkHttpClient.Builder clientBuilder = getHttpClientBuilder();
            // five-minute timeouts
            clientBuilder.connectTimeout(5, TimeUnit.MINUTES);
            clientBuilder.readTimeout(5, TimeUnit.MINUTES);
            clientBuilder.writeTimeout(5, TimeUnit.MINUTES);
            // build() takes the client settings at this point, so the timeouts above must be set
            // before this line.
            retrofitBuilder.client(clientBuilder.build());
            // The Gson converter decodes each JSON body into the response class named by the
            // ApiService method, using the SerializedName keys.
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }

    /**
     * Each static is created only while it is still null, so the interceptor is added to the
     * builder once, however often this runs.
     */
    private static OkHttpClient.Builder getHttpClientBuilder() {
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor();
            // Bodies carry the customer's number and OTP, so only a debuggable build logs them.
            boolean debuggable = (DallaRenApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            loggingInterceptor.setLevel(debuggable ? Level.BODY : Level.NONE);
        }
        if (httpClientBuilder == null) {
            // The cache lives in the app's cache directory and is capped at cacheSize bytes, 10 *
            // 1024 * 1024 = 10485760.
            Cache cache = new Cache(DallaRenApplication.getInstance().getCacheDir(), cacheSize);
            httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(loggingInterceptor);
            httpClientBuilder.cache(cache);
        }
        return httpClientBuilder;
    }
}
