/*
 * Builds a Retrofit client for the API server and exposes its two GET calls, each answered with a
 * JSON array of SchoolModel that Gson reads. getInstance reads the server address on every call
 * and rebuilds the client when it changes, which is how tests point the app at a local server
 * through the baseUrl system property. The public methods only enqueue; answers and failures reach
 * the given Callback on the main thread.
 */
package mobile.en.com.networkmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import mobile.en.com.educationalnetworksmobile.R;
import mobile.en.com.models.schoolverification.SchoolModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The API server's calls. Each argument goes as a query parameter under its own name; the
 * callbacks run on the main looper.
 */
public class NetworkManager {

    /**
     * Retrofit generates the implementation from these annotations. The paths are relative to the
     * base URL, so that URL must end with "/".
     */
    interface Api {
        /**
         * A null argument leaves its parameter out of the URL, while an empty string sends the
         * parameter with no value, as the tests see for searchText.
         */
        @GET("schools")
        Call<ArrayList<SchoolModel>> getSchoolData(@Query("deviceId") String deviceId, @Query("stateCode") String stateCode, @Query("region") String region, @Query("searchText") String searchText, @Query("schoolState") String schoolState);

        /**
         * The long goes out in decimal; for example 1234 becomes lastModifiedDate=1234.
         */
        @GET("menu")
        Call<ArrayList<SchoolModel>> getMenuUpdate(@Query("deviceId") String deviceId, @Query("schoolCode") String schoolCode, @Query("region") String region, @Query("searchText") String searchText, @Query("schoolState") String schoolState, @Query("lastModifiedDate") long lastModifiedDate);
    }

    private static NetworkManager sInstance;
    private final String mBaseUrl;
    private final Api mApi;

    private NetworkManager(String baseUrl) {
        mBaseUrl = baseUrl;
        // Callbacks are posted through this handler, so listener code can touch views directly.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(Api.class);
    }

    /**
     * One instance, and so one HTTP client, per server. The server is the string base_url, unless
     * the system property baseUrl is set.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        // The system property, when set, wins over the string resource.
        String baseUrl = System.getProperty("baseUrl", context.getString(R.string.base_url));
        // Comparing URLs, not just checking for null, lets a changed property take effect on the
        // next call.
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new NetworkManager(baseUrl);
        }
        return sInstance;
    }

    public void getSchoolData(Callback<ArrayList<SchoolModel>> callback, String deviceId, String stateCode, String region, String searchText, String schoolState) {
        // Returns at once. The callback's onResponse runs for any HTTP status, and onFailure only
        // when no response arrived.
        mApi.getSchoolData(deviceId, stateCode, region, searchText, schoolState).enqueue(callback);
    }

    public void getMenuUpdate(Callback<ArrayList<SchoolModel>> callback, String deviceId, String schoolCode, String region, String searchText, String schoolState, long lastModifiedDate) {
        mApi.getMenuUpdate(deviceId, schoolCode, region, searchText, schoolState, lastModifiedDate).enqueue(callback);
    }
}
