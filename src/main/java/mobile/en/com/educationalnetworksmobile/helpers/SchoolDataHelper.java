/*
 * Fetches the school list for a state code, region and search text through NetworkManager and
 * hands it to an OnSchoolDataResponseRecieved listener. getSchoolData stores the listener and
 * reads the cached list inside a try. It then either starts the request with mSchoolDataCallback
 * or, with no connection, hides the progress dialog and shows a no-network alert. The callback
 * hides the progress dialog and passes a SchoolData, built from the body or parsed from the error
 * body, to the stored listener. Because the listener is a single field, a second call before the
 * first reply sends both replies to the newer listener.
 */
package mobile.en.com.educationalnetworksmobile.helpers;

import android.app.Activity;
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
import mobile.en.com.educationalnetworksmobile.listeners.OkClickListener;
import mobile.en.com.educationalnetworksmobile.utils.DialogUtils;
import mobile.en.com.educationalnetworksmobile.utils.NetworkUtil;
import mobile.en.com.models.schoolverification.SchoolData;
import mobile.en.com.models.schoolverification.SchoolModel;
import mobile.en.com.networkmanager.NetworkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolDataHelper extends BaseHelper {

    private static final String TAG = SchoolDataHelper.class.getSimpleName();
    private String mUniqueID = "";
    /**
     * Replaced by every getSchoolData call; the callback uses whichever value is current when the
     * reply arrives.
     */
    private OnSchoolDataResponseRecieved mOnSchoolDataResponseRecieved;

    public interface OnSchoolDataResponseRecieved {
        void onSchoolDataResponseRecieved(SchoolData schoolData);
        void onFailure();
    }

    public SchoolDataHelper(Context context) {
        super(context);
    }

    /**
     * Network calls and dialogs use mContext; the view is used only for the cache read.
     */
    public void getSchoolData(OnSchoolDataResponseRecieved onSchoolDataResponseRecieved, View view, String stateCode, String region, String searchText, String schoolState) {

        mOnSchoolDataResponseRecieved = onSchoolDataResponseRecieved;
        Gson gson = new Gson();
        // Any exception in the cache read, including one from a null view, is caught, so the
        // request still goes out.
        try {
            Log.v("Json data..", "json data.list...");
            String json = EdunetPreferences.getInstance(view.getContext()).getSchoolModel();
            Log.v("Json data..", "json data.list..."+json);
            Type type = new TypeToken<List<SchoolModel>>() {
            }.getType();
            ArrayList<SchoolModel> arrayList = gson.fromJson(json, type);
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
        }catch (Exception e){
            // a missing or unreadable cached list is ignored
        }



        if (NetworkUtil.isConnectionAvailable(mContext)) {
            // Only nonBranded is checked here. The dialog appears for "larimorePublicSchool" and
            // only when searchText is empty.
            if ("larimorePublicSchool".equalsIgnoreCase(mContext.getString(R.string.nonBranded))) {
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
            NetworkManager.getInstance(mContext).getSchoolData(mSchoolDataCallback, deviceId, stateCode, region, searchText, schoolState);
        } else {
            Drawable imageDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_sleep);
            int colorPrimary = ContextCompat.getColor(mContext, R.color.colorPrimary);
            imageDrawable.setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
            // Any showing progress dialog is hidden before the alert appears.
            DialogUtils.hideProgressDialog();
            DialogUtils.showCustomAlertDialogWithoutStyle(mContext, imageDrawable, mContext.getString(R.string.no_network_title), mContext.getString(R.string.no_network_sub_text), mContext.getString(R.string.OK), "", false, false, new OkClickListener() {
                @Override
                public void onOkClicked() {
                    // For any value other than "larimorePublicSchool", OK closes the screen, which
                    // requires mContext to be an Activity or the cast throws. For that value the
                    // screen stays open.
                    if (!"larimorePublicSchool".equalsIgnoreCase(mContext.getString(R.string.nonBranded))) {
                        ((Activity) mContext).finish();
                    }
                }

                @Override
                public void onCancelClicked() {

                }
            });
        }

    }

    private Callback<ArrayList<SchoolModel>> mSchoolDataCallback = new BaseCallback<ArrayList<SchoolModel>>(mContext) {

        @Override
        public void onResponse(Call<ArrayList<SchoolModel>> call, Response<ArrayList<SchoolModel>> response) {
            super.onResponse(call, response);
            // Hidden before the status check, so the dialog goes away on every reply, including
            // 304.
            DialogUtils.hideProgressDialog();
            SchoolData schoolData = new SchoolData();
            Log.d(TAG, "onResponse: " + response.body());
            // A 304 calls no listener method.
            if (response.code() != 304) {
                if (response != null && response.body() != null) {
                    Log.d(TAG, "onResponse: " + response.body());
                    schoolData.setSchoolList(response.body());
                    mOnSchoolDataResponseRecieved.onSchoolDataResponseRecieved(schoolData);
                    Log.d(TAG, "onResponse: "+response.code());
                } else {
                    Log.d(TAG, "onResponse - Status : " + response.code());
                    Gson gson = new Gson(); //Instantiate Gson
                    TypeAdapter<SchoolData> adapter = gson.getAdapter(SchoolData.class); //Get the typeAdapter of model class
                    try {
                        // A null error body ends with no listener call, and an IOException while
                        // reading it becomes onFailure.
                        if (response.errorBody() != null) {
                            schoolData = adapter.fromJson(response.errorBody().string());//Get the schoolData details from json
                            mOnSchoolDataResponseRecieved.onSchoolDataResponseRecieved(schoolData);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        mOnSchoolDataResponseRecieved.onFailure();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<SchoolModel>> call, Throwable t) {
            // Transport or conversion failures reach the listener as onFailure.
            super.onFailure(call, t);
            mOnSchoolDataResponseRecieved.onFailure();
        }
    };

    /**
     * Matches uniqueID ignoring case and skips entries whose id is null or empty; a null or empty
     * list gives false.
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

}
