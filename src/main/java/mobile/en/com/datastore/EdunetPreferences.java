/*
 * Keeps the app's stored values in one private SharedPreferences file behind a single process-wide
 * instance. Call getInstance first; every getter then reads from that same file. The install UUID
 * is written on its first request and reused afterwards. The school list and the secure-link
 * keywords are only read here, and each comes back as an empty string when nothing is stored.
 */
package mobile.en.com.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's stored values, kept in one SharedPreferences file.
 */
public class EdunetPreferences {

    /**
     * Changing this file name or any key below leaves values already stored on devices unreadable
     * under the new name.
     */
    private static final String PREFERENCES_NAME = "edunet_preferences";
    private static final String KEY_SCHOOL_MODEL = "schoolModel";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_SECURE_LINK_KEYWORDS = "secureLinkKeywords";

    /**
     * Created lazily in getInstance under the class lock, then kept for the life of the process.
     */
    private static EdunetPreferences sInstance;
    private final SharedPreferences mPreferences;

    private EdunetPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized EdunetPreferences getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept instead of the caller's, so the long-lived instance
            // never holds on to an Activity.
            sInstance = new EdunetPreferences(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The stored school list as JSON, "" when none is stored.
     */
    public String getSchoolModel() {
        return mPreferences.getString(KEY_SCHOOL_MODEL, "");
    }

    /**
     * Makes this install's UUID on the first call and returns the stored one after.
     */
    public synchronized String createAndReturnUUID() {
        // A null read, rather than a default, is what signals that no UUID exists yet.
        String uuid = mPreferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes to disk later, but the in-memory preferences hold the value at once, so
            // the next call returns this same string. Because the method is synchronized, two
            // first callers can't make two different UUIDs.
            mPreferences.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public String getsecureLinkKeywords() {
        return mPreferences.getString(KEY_SECURE_LINK_KEYWORDS, "");
    }
}
