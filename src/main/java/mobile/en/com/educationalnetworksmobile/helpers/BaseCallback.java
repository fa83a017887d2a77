/*
 * Retrofit callback whose only work is closing the shared progress dialog in DialogUtils, whether
 * the request is answered or fails. NetworkManager posts callbacks to the main looper, so the
 * dismiss runs on the UI thread. An override of either method must call super, or the dialog stays
 * open.
 */
package mobile.en.com.educationalnetworksmobile.helpers;

import android.content.Context;

import mobile.en.com.educationalnetworksmobile.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the progress dialog that a helper opened once its request is answered or has failed.
 */
public class BaseCallback<T> implements Callback<T> {

    public BaseCallback(Context context) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit reports every received response here, errors and 304 included, so any answer
        // closes the dialog.
        DialogUtils.hideProgressDialog();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DialogUtils.hideProgressDialog();
    }
}
