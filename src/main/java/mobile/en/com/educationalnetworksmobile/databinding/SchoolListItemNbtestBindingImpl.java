/*
 * Binds one SchoolModel to a test-variant school list row. The model sets the title, the address
 * text and whether the checkbox is enabled; the nonBrandedTest string resource decides whether the
 * checkbox or the arrow is shown. setSchool and invalidateAll set bits in mDirtyFlags and request
 * a rebind, and executeBindings consumes them. Bit 0x1 marks a new school and bit 0x2 a full
 * refresh, and the visibility work runs only under 0x2. The checkbox's enabled state is tied to
 * the model and is refreshed whenever either bit is set.
 */
package mobile.en.com.educationalnetworksmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import mobile.en.com.educationalnetworksmobile.BR;
import mobile.en.com.educationalnetworksmobile.R;
import mobile.en.com.educationalnetworksmobile.utils.DataBindingUtils;
import mobile.en.com.models.schoolverification.SchoolAddress;
import mobile.en.com.models.schoolverification.SchoolModel;

public class SchoolListItemNbtestBindingImpl extends SchoolListItemNbtestBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that have only an id to slots 5 and 6; slots 0 to 4 hold the views that
     * carry binding expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_holder, 5);
        sViewsWithIds.put(R.id.card_view, 6);
    }

    public SchoolListItemNbtestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 7 slots, matching the highest index, 6, used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SchoolListItemNbtestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[6]
            , (CheckBox) bindings[4]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.checkbox.setTag(null);
        this.imgArrow.setTag(null);
        this.listItemContainer.setTag(null);
        this.textAddress.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // 0x2, so the first pass covers visibility, enabled state and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is enough for a full pass, because every model-driven check uses the
                // mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.school == variableId) {
            setSchool((SchoolModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSchool(SchoolModel School) {
        this.mSchool = School;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.school);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock so that a concurrent setSchool marks
            // work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int checkboxVisibility = 0;
        boolean schoolMandatory = false;
        int imgArrowVisibility = 0;
        SchoolAddress schoolSchoolAddress = null;
        String schoolWebsiteName = null;
        boolean schoolNotMandatory = false;
        SchoolModel school = mSchool;

        if ((dirtyFlags & 0x2L) != 0) {

                if (dirtyFlags != 0) {
                    dirtyFlags |= checkbox.getResources().getString(R.string.nonBrandedTest).equalsIgnoreCase("larimorePublicSchool")?0x20L:0x10L;
                }
                if ((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= imgArrow.getResources().getString(R.string.nonBrandedTest).equalsIgnoreCase("larimorePublicSchool")?0x80L:0x40L;
                }
        }

        // Runs on either bit, so invalidateAll also rereads the model. A null school leaves
        // mandatory false and the address and name null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (school != null) {
                    // read school.mandatory
                    schoolMandatory = school.isMandatory();
                    // read school.schoolAddress
                    schoolSchoolAddress = school.getSchoolAddress();
                    // read school.websiteName
                    schoolWebsiteName = school.getWebsiteName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(schoolMandatory) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        // read !school.mandatory
        schoolNotMandatory = !schoolMandatory;
        }

        // When nonBrandedTest equals "larimorePublicSchool", ignoring case, the checkbox is GONE
        // and the arrow VISIBLE. Otherwise the checkbox is VISIBLE and the arrow GONE, so the
        // arrow takes no space.
        if ((dirtyFlags & 0x2L) != 0) {
                // read checkbox.getResources().getString(R.string.nonBrandedTest).equalsIgnoreCase("larimorePublicSchool") ? View.GONE : View.VISIBLE
                checkboxVisibility = ("larimorePublicSchool").equalsIgnoreCase(checkbox.getResources().getString(R.string.nonBrandedTest)) ? View.GONE : View.VISIBLE;
                // read imgArrow.getResources().getString(R.string.nonBrandedTest).equalsIgnoreCase("larimorePublicSchool") ? View.VISIBLE : View.GONE
                imgArrowVisibility = ("larimorePublicSchool").equalsIgnoreCase(imgArrow.getResources().getString(R.string.nonBrandedTest)) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.checkbox.setVisibility(checkboxVisibility);
            this.imgArrow.setVisibility(imgArrowVisibility);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a mandatory school gives schoolNotMandatory false, so the checkbox is
            // disabled and can't be toggled. A null school leaves it enabled.
            this.checkbox.setEnabled(schoolNotMandatory);
            DataBindingUtils.setSchoolAddressText(this.textAddress, schoolSchoolAddress);
            TextViewBindingAdapter.setText(this.textTitle, schoolWebsiteName);
        }
    }

    /**
     * Starts as all ones, but the constructor replaces it through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
