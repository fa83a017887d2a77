/*
 * Inflates each row binding on its own, binds a school that Gson parses from lenient JSON, and
 * checks what the layout shows. Manage rows show the title, the formatted address and the arrow,
 * with the checkbox hidden. Nbtest rows hide the arrow and enable the checkbox only for schools
 * that are not mandatory. executePendingBindings follows every setSchool so the views update
 * before the assertions.
 */
package mobile.en.com.educationalnetworksmobile.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.en.com.models.schoolverification.SchoolModel;

@RunWith(RobolectricTestRunner.class)
public class SchoolRowsTest {

    /**
     * The application context is enough for inflating, so no activity is started.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    private static SchoolModel school(String json) {
        return new Gson().fromJson(json, SchoolModel.class);
    }

    @Test
    public void manageRowShowsTitleAddressAndArrow() {
        // A null root with attachToRoot false means the view is never added anywhere.
        ManageSchoolListItemBinding row = ManageSchoolListItemBinding.inflate(inflater, null, false);
        row.setSchool(school("{websiteName:'Larimore High', schoolAddress:{street:'1 Main St', city:'Larimore', state:'ND', zip:'58251'}}"));
        row.executePendingBindings();

        assertEquals("Larimore High", row.textTitle.getText().toString());
        // All four address parts are present, so state and zip are joined by a space and the rest
        // by commas.
        assertEquals("1 Main St, Larimore, ND 58251", row.textAddress.getText().toString());
        assertEquals(View.GONE, row.checkbox.getVisibility());
        assertEquals(View.VISIBLE, row.imgArrow.getVisibility());
    }

    @Test
    public void nbtestRowEnablesCheckboxOnlyForSchoolsNotMandatory() {
        SchoolListItemNbtestBinding row = SchoolListItemNbtestBinding.inflate(inflater, null, false);
        row.setSchool(school("{websiteName:'Central', mandatory:true, schoolAddress:{city:'Grand Forks', state:'ND'}}"));
        row.executePendingBindings();

        // The missing street and zip drop out together with their separators.
        assertEquals("Grand Forks, ND", row.textAddress.getText().toString());
        assertEquals(View.VISIBLE, row.checkbox.getVisibility());
        assertEquals(View.GONE, row.imgArrow.getVisibility());
        assertFalse(row.checkbox.isEnabled());

        // The same binding is rebound to a second school to check that old values are replaced;
        // without a schoolAddress the address text becomes empty.
        row.setSchool(school("{websiteName:'Red River', mandatory:false}"));
        row.executePendingBindings();

        assertEquals("Red River", row.textTitle.getText().toString());
        assertEquals("", row.textAddress.getText().toString());
        assertTrue(row.checkbox.isEnabled());
    }
}
