/*
 * Callback pair that DialogUtils alerts call when their positive or negative button is pressed.
 */
package mobile.en.com.educationalnetworksmobile.listeners;

/**
 * Told which button of an alert was pressed.
 */
public interface OkClickListener {
    void onOkClicked();
    void onCancelClicked();
}
