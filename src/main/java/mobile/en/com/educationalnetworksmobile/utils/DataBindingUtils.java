/*
 * Formats a school address into one line of text for a TextView. Parts that are empty or null drop
 * out together with their separators.
 */
package mobile.en.com.educationalnetworksmobile.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.en.com.models.schoolverification.SchoolAddress;

public class DataBindingUtils {

    /**
     * Shows the address on one line as "street, city, state zip", leaving out empty parts; empty
     * text for a null address.
     */
    public static void setSchoolAddressText(TextView textView, SchoolAddress schoolAddress) {
        if (schoolAddress == null) {
            textView.setText("");
            return;
        }
        // State and zip are joined first, so a space separates them rather than a comma.
        String stateZip = join(" ", schoolAddress.getState(), schoolAddress.getZip());
        // Example: city "Grand Forks" and state "ND" with no street or zip give "Grand Forks, ND".
        // When every part is empty, stateZip is "" and is dropped as well, leaving empty text.
        textView.setText(join(", ", schoolAddress.getStreet(), schoolAddress.getCity(), stateZip));
    }

    private static String join(String separator, String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            // TextUtils.isEmpty treats null and "" alike, so fields missing from the JSON are
            // skipped.
            if (!TextUtils.isEmpty(part)) {
                kept.add(part);
            }
        }
        return TextUtils.join(separator, kept);
    }
}
