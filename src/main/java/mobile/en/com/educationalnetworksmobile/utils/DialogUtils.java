/*
 * Shows alerts and one shared progress dialog. The progress dialog lives in a static field, so
 * displayProgressDialog and hideProgressDialog pair up across all callers. A second display while
 * one is showing reuses it, and a single hide closes it for everyone. Alerts are built fresh each
 * time and report their buttons through OkClickListener.
 */
package mobile.en.com.educationalnetworksmobile.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import mobile.en.com.educationalnetworksmobile.listeners.OkClickListener;

public class DialogUtils {

    /**
     * At most one exists at a time and it is null after a hide; until then it keeps the Context it
     * was shown with.
     */
    private static ProgressDialog sProgressDialog;

    /**
     * Shows a progress dialog unless one is already showing.
     */
    public static void displayProgressDialog(Context context) {
        // A dialog dismissed some other way reports isShowing false, so a new one replaces it.
        if (sProgressDialog == null || !sProgressDialog.isShowing()) {
            sProgressDialog = ProgressDialog.show(context, null, null);
        }
    }

    public static void hideProgressDialog() {
        if (sProgressDialog != null) {
            // Setting the field to null afterwards makes a second hide do nothing.
            sProgressDialog.dismiss();
            sProgressDialog = null;
        }
    }

    /**
     * A plain alert. OK calls onOkClicked; the cancel button, and onCancelClicked, only come with
     * showCancel.
     */
    public static void showCustomAlertDialogWithoutStyle(Context context, Drawable icon, String title, String message, String okText, String cancelText, boolean cancelable, boolean showCancel, final OkClickListener okClickListener) {
        // okClickListener must be non-null, because the OK handler calls it without a check.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> okClickListener.onOkClicked());
        if (showCancel) {
            // cancelText is only used when showCancel is true.
            builder.setNegativeButton(cancelText, (dialog, which) -> okClickListener.onCancelClicked());
        }
        builder.show();
    }
}
