/*
 * Requests the school list used for the menu update from NetworkManager and reports the outcome to
 * an OnMenuUpdateDateRecieved listener. getMenuUpdate stores the listener in a field and reads the
 * cached school list from EdunetPreferences. It then either starts the request with
 * mMenuUpdateCallback or, when offline, calls onFailure at once. The callback passes a SchoolData,
 * built from the body or parsed from the error body, to the stored listener. A later call
 * therefore redirects replies to the newer listener, and a 304 reply reaches neither listener
 * method.
 */
package mobile.en.com.educationalnetworksmobile.helpers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mobile.en.com.datastore.EdunetPreferences;
import mobile.en.com.educationalnetworksmobile.R;
import mobile.en.com.educationalnetworksmobile.utils.DialogUtils;
import mobile.en.com.educationalnetworksmobile.utils.NetworkUtil;
import mobile.en.com.models.schoolverification.SchoolData;
import mobile.en.com.models.schoolverification.SchoolModel;
import mobile.en.com.networkmanager.NetworkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuUpdateHelper extends BaseHelper {


    private static final String TAG = MenuUpdateHelper.class.getSimpleName();
    private final String mUniqueID = "";
    private final EdunetPreferences mEdunetPreferences;
    /**
     * Set by each getMenuUpdate call and read by the shared callback, so getMenuUpdate must run
     * before any reply can be delivered.
     */
    private OnMenuUpdateDateRecieved mOnMenuUpdateDateRecieved;
    private String json = "";
    private final Context c;

    public MenuUpdateHelper(Context context) {
        super(context);
        mEdunetPreferences = EdunetPreferences.getInstance(context);
        c = context;
    }

    /**
     * schoolCode, region, searchText, schoolState and lastModifiedDate go to
     * NetworkManager.getMenuUpdate unchanged.
     */
    public void getMenuUpdate(OnMenuUpdateDateRecieved onMenuUpdateDateRecieved, View view, String schoolCode, String region, String searchText, String schoolState, long lastModifiedDate) {

        mOnMenuUpdateDateRecieved = onMenuUpdateDateRecieved;
        Gson gson = new Gson();
        // Uses the view's context when a view is given, otherwise the helper's own context.
        if (view != null) {
            json = EdunetPreferences.getInstance(view.getContext()).getSchoolModel();
        } else {
            json = EdunetPreferences.getInstance(mContext).getSchoolModel();
        }
        Type type = new TypeToken<List<SchoolModel>>() {
        }.getType();
        // A null result from Gson becomes an empty list.
        ArrayList<SchoolModel> arrayList = gson.fromJson(json, type);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }


        if (NetworkUtil.isConnectionAvailable(mContext)) {
            // The progress dialog appears only when nonBranded or, failing that, nonBrandedTest
            // equals "larimorePublicSchool", and only when searchText is empty, so search queries
            // run without it.
            if ("larimorePublicSchool".equalsIgnoreCase(mContext.getString(R.string.nonBranded))) {
                if (TextUtils.isEmpty(searchText)) {
                    DialogUtils.displayProgressDialog(mContext);
                }
            } else if ("larimorePublicSchool".equalsIgnoreCase(mContext.getString(R.string.nonBrandedTest))){
                if (TextUtils.isEmpty(searchText)) {
                    DialogUtils.displayProgressDialog(mContext);
                }
            }
            String deviceId = "";
            // The device id has the form uuid::Android::token when notifications are allowed;
            // otherwise an empty id is sent.
            if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                deviceId = EdunetPreferences.getInstance(mContext).createAndReturnUUID() + "::" + "Android" + "::" + FirebaseInstanceId.getInstance().getToken();
            }
            NetworkManager.getInstance(mContext).getMenuUpdate(mMenuUpdateCallback, deviceId, schoolCode, region, searchText, schoolState, lastModifiedDate);
        } else {
            // With no connection no request is made, and onFailure is called before getMenuUpdate
            // returns.
            Drawable imageDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_sleep);
            int colorPrimary = ContextCompat.getColor(mContext, R.color.colorPrimary);
            imageDrawable.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            mOnMenuUpdateDateRecieved.onFailure();
        }

    }

    /**
     * Field initializers run after the BaseHelper constructor, so this callback receives the
     * mContext that constructor left.
     */
    private final Callback<ArrayList<SchoolModel>> mMenuUpdateCallback = new BaseCallback<ArrayList<SchoolModel>>(mContext) {

        @Override
        public void onResponse(Call<ArrayList<SchoolModel>> call, Response<ArrayList<SchoolModel>> response) {
            super.onResponse(call, response);

            SchoolData schoolData = new SchoolData();
            SchoolModel schoolModel = new SchoolModel();
            // A 304 skips both branches and only logs, so the listener hears nothing.
            if (response.code() != 304) {
                if (response != null && response.body() != null) {

                    // An exception thrown by the listener is caught and printed, so it does not
                    // escape onResponse.
                    try {
                        schoolData.setSchoolList(response.body());
                        mOnMenuUpdateDateRecieved.onMenuUpdateDateRecieved(schoolData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "onResponse: " + response.code()
                            + "..Secure link keywords.." + mEdunetPreferences.getsecureLinkKeywords());

                } else {

                    Log.d(TAG, "onResponse - Status : " + response.code());
                    Gson gson = new Gson(); //Instantiate Gson
                    TypeAdapter<SchoolData> adapter = gson.getAdapter(SchoolData.class); //Get the typeAdapter of model class

                    // On an error status or empty body, the error body is parsed as SchoolData and
                    // passed through the same success method. onFailure runs if reading it throws
                    // IOException. A null error body means no listener call.
                    try {
                        if (response.errorBody() != null) {
                            schoolData = adapter.fromJson(response.errorBody().string());//Get the schoolData details from json
                            mOnMenuUpdateDateRecieved.onMenuUpdateDateRecieved(schoolData);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mOnMenuUpdateDateRecieved.onFailure();
                    }
                }
            } else {
                Log.v("Menu update helpers..", "Menu update helpers caleedd...else.");
            }
        }

        // Transport or conversion failures reach the listener as onFailure.
        @Override
        public void onFailure(Call<ArrayList<SchoolModel>> call, Throwable t) {
            super.onFailure(call, t);
            mOnMenuUpdateDateRecieved.onFailure();
        }
    };


    /**
     * Matches uniqueID ignoring case and skips entries whose id is null or empty; a null or empty
     * list gives false. Example: ids "ab" and "" searched for "AB" return true.
     */
    boolean contains(List<SchoolModel> list, String uniqueId) {
        if (list == null || list.size() == 0) {
            return false;
        } else {
            for (SchoolModel schoolModel : list) {
                if (!TextUtils.isEmpty(schoolModel.getUniqueID())) {
                    if (schoolModel.getUniqueID().equalsIgnoreCase(uniqueId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Error replies also arrive through onMenuUpdateDateRecieved, carrying the SchoolData parsed
     * from the error body, so implementations must handle both kinds.
     */
    public interface OnMenuUpdateDateRecieved {
        void onMenuUpdateDateRecieved(SchoolData schoolData);
        void onFailure();
    }

}
