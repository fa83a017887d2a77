/*
 * Starts the app. On create it fills one list with school data and asks the store for its version.
 * On every resume it requests a menu update that fills a second list. Both lists use one adapter
 * class whose flag picks the row layout, and the activity itself is the listener both helpers
 * answer through. mLastModifiedDate links onResume and the menu callback: the first request sends
 * 0, later ones send the time the previous menu arrived.
 */
package mobile.en.com.educationalnetworksmobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import mobile.en.com.educationalnetworksmobile.databinding.ManageSchoolListItemBinding;
import mobile.en.com.educationalnetworksmobile.databinding.SchoolListItemNbtestBinding;
import mobile.en.com.educationalnetworksmobile.helpers.MenuUpdateHelper;
import mobile.en.com.educationalnetworksmobile.helpers.SchoolDataHelper;
import mobile.en.com.educationalnetworksmobile.helpers.VersionChecker;
import mobile.en.com.educationalnetworksmobile.listeners.OkClickListener;
import mobile.en.com.educationalnetworksmobile.utils.DialogUtils;
import mobile.en.com.models.schoolverification.SchoolData;
import mobile.en.com.models.schoolverification.SchoolModel;

/**
 * The launcher: lists the schools in nbtest rows and the menu in manage rows, and tells when the
 * store has a newer version.
 */
public class MainActivity extends Activity implements SchoolDataHelper.OnSchoolDataResponseRecieved, MenuUpdateHelper.OnMenuUpdateDateRecieved {

    /**
     * One adapter per list: false gives nbtest rows for the schools, and true gives manage rows
     * for the menu.
     */
    private final SchoolAdapter mSchoolAdapter = new SchoolAdapter(false);
    private final SchoolAdapter mMenuAdapter = new SchoolAdapter(true);
    private MenuUpdateHelper mMenuUpdateHelper;
    // 0 until a menu has arrived, then the time it arrived.
    private long mLastModifiedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the content view, the helpers or any request exist.
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_main);
        ListView schoolList = findViewById(R.id.school_list);
        schoolList.setAdapter(mSchoolAdapter);
        ((ListView) findViewById(R.id.menu_list)).setAdapter(mMenuAdapter);
        // Kept in a field because onResume, which runs after onCreate and again on every return,
        // issues the menu request with it.
        mMenuUpdateHelper = new MenuUpdateHelper(this);

        Intent intent = getIntent();
        // getStringExtra gives null for an extra the Intent lacks, and the search text is empty.
        // The answer comes back through onSchoolDataResponseRecieved, or through onFailure.
        new SchoolDataHelper(this).getSchoolData(this, schoolList, intent.getStringExtra("stateCode"), intent.getStringExtra("region"), "", intent.getStringExtra("schoolState"));
        new VersionChecker() {
            @Override
            protected void onPostExecute(String storeVersion) {
                // The alert shows only when the store gave a non-empty version that differs from
                // the installed versionName. VersionChecker answers "" when the store can't be
                // reached, and that shows nothing. Example: store "9.9" against installed "1.0"
                // shows the alert.
                if (!storeVersion.isEmpty() && !storeVersion.equals(getVersionName())) {
                    // There is no cancel button because showCancel is false. cancelable false
                    // means back or an outside tap can't dismiss the dialog, so only OK closes it,
                    // and OK has no further work.
                    DialogUtils.showCustomAlertDialogWithoutStyle(MainActivity.this, null, getString(R.string.update_title), getString(R.string.update_sub_text), getString(R.string.OK), "", false, false, new OkClickListener() {
                        @Override
                        public void onOkClicked() {
                        }

                        @Override
                        public void onCancelClicked() {
                        }
                    });
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Uses the schoolCode extra, whereas the school list used stateCode. Every resume sends a
        // request, with 0 the first time and afterwards the arrival time of the last menu.
        mMenuUpdateHelper.getMenuUpdate(this, null, intent.getStringExtra("schoolCode"), intent.getStringExtra("region"), "", intent.getStringExtra("schoolState"), mLastModifiedDate);
    }

    @Override
    public void onSchoolDataResponseRecieved(SchoolData schoolData) {
        // setSchools turns a null list into an empty one, so a SchoolData without a list clears
        // the rows.
        mSchoolAdapter.setSchools(schoolData.getSchoolList());
    }

    @Override
    public void onMenuUpdateDateRecieved(SchoolData schoolData) {
        // The time is the device clock at arrival, not a server value; the next onResume sends it
        // as lastModifiedDate.
        mLastModifiedDate = System.currentTimeMillis();
        mMenuAdapter.setSchools(schoolData.getSchoolList());
    }

    @Override
    public void onFailure() {
        // Both helpers report failures here, so either failed request shows the same toast.
        Toast.makeText(this, R.string.no_network_sub_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns "" when the package can't be found. Since onPostExecute only alerts on a non-empty
     * store version, "" never equals it, and the alert still shows.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Shows schools in manage rows or in nbtest rows.
     */
    private static class SchoolAdapter extends BaseAdapter {

        /**
         * Fixed at construction, so every row this adapter makes uses one layout and a recycled
         * view always carries the matching binding type.
         */
        private final boolean mManageRows;
        /**
         * Never null: it starts empty, and setSchools replaces a null list with an empty one.
         */
        private List<SchoolModel> mSchools = new ArrayList<>();

        SchoolAdapter(boolean manageRows) {
            mManageRows = manageRows;
        }

        void setSchools(List<SchoolModel> schools) {
            // The caller's list is stored as given, and notifyDataSetChanged makes the ListView
            // ask getCount and getView again.
            mSchools = schools == null ? new ArrayList<SchoolModel>() : schools;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mSchools.size();
        }

        @Override
        public SchoolModel getItem(int position) {
            return mSchools.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across calls to setSchools.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewDataBinding binding;
            // A new row stores its binding as the root view's tag, so a recycled convertView gives
            // its binding back without a second inflate. This relies on convertView having come
            // from this same adapter.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                binding = mManageRows ? ManageSchoolListItemBinding.inflate(inflater, parent, false) : SchoolListItemNbtestBinding.inflate(inflater, parent, false);
                binding.getRoot().setTag(binding);
            } else {
                binding = (ViewDataBinding) convertView.getTag();
            }
            // Both binding classes declare a school variable under BR.school, so setVariable works
            // without knowing which layout was inflated. executePendingBindings applies it now, so
            // the returned view shows this position's school instead of the school it held before
            // recycling.
            binding.setVariable(BR.school, getItem(position));
            binding.executePendingBindings();
            return binding.getRoot();
        }
    }
}
