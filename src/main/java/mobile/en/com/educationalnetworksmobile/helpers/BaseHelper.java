/*
 * Base for helpers: keeps the Context a helper was created with and makes it available to
 * subclasses as mContext.
 */
package mobile.en.com.educationalnetworksmobile.helpers;

import android.content.Context;

/**
 * Holds the Context that a helper works in.
 */
public class BaseHelper {

    protected Context mContext;

    public BaseHelper(Context context) {
        mContext = context;
    }
}
