/*
 * Binds one SchoolModel to a school list row. The title gets the model's website name, the address
 * view gets its SchoolAddress through DataBindingUtils, and the checkbox and arrow visibility
 * follow the nonBranded string resource. setSchool and invalidateAll record pending work as bits
 * in mDirtyFlags and request a rebind. executeBindings later takes those bits and updates only the
 * views they cover. Bit 0x1 means the school changed and bit 0x2 means a full refresh, so the
 * resource-driven visibility is worked out only on a full refresh.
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

public class ManageSchoolListItemBindingImpl extends ManageSchoolListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the four views that have only an id to slots 5 to 8 of the bindings array; slots 0 to 4
     * hold the views that carry binding expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_holder, 5);
        sViewsWithIds.put(R.id.card_view, 6);
        sViewsWithIds.put(R.id.img_mandatory, 7);
        sViewsWithIds.put(R.id.img_nonmandatory, 8);
    }

    public ManageSchoolListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 9 slots, matching the highest index, 8, used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ManageSchoolListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[6]
            , (CheckBox) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers from these views once they have been
        // mapped to fields.
        this.checkbox.setTag(null);
        this.imgArrow.setTag(null);
        this.listItemContainer.setTag(null);
        this.textAddress.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // 0x2, so the first pass sets both visibility and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough for a full pass, because the text checks in
                // executeBindings use the mask 0x3, which includes it.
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
        // The flags are copied and cleared under the lock, so a setSchool call that lands during
        // this pass sets a bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SchoolAddress schoolSchoolAddress = null;
        int checkboxVisibility = 0;
        int imgArrowVisibility = 0;
        String schoolWebsiteName = null;
        SchoolModel school = mSchool;

        if ((dirtyFlags & 0x2L) != 0) {

                if (dirtyFlags != 0) {
                    dirtyFlags |= checkbox.getResources().getString(R.string.nonBranded).equalsIgnoreCase("larimorePublicSchool")?0x8L:0x4L;
                }
                if ((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= imgArrow.getResources().getString(R.string.nonBranded).equalsIgnoreCase("larimorePublicSchool")?0x20L:0x10L;
                }
        }

        // Example: after setSchool alone the flags are 0x1, so this block reads the address and
        // website name while both 0x2 blocks are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (school != null) {
                    // read school.schoolAddress
                    schoolSchoolAddress = school.getSchoolAddress();
                    // read school.websiteName
                    schoolWebsiteName = school.getWebsiteName();
            }
        }

        // When nonBranded equals "larimorePublicSchool", ignoring case, the checkbox is GONE and
        // the arrow VISIBLE. For any other value the checkbox is VISIBLE and the arrow INVISIBLE,
        // so the arrow still takes up its space.
        if ((dirtyFlags & 0x2L) != 0) {
                // read checkbox.getResources().getString(R.string.nonBranded).equalsIgnoreCase("larimorePublicSchool") ? View.GONE : View.VISIBLE
                checkboxVisibility = "larimorePublicSchool".equalsIgnoreCase(checkbox.getResources().getString(R.string.nonBranded)) ? View.GONE : View.VISIBLE;
                // read imgArrow.getResources().getString(R.string.nonBranded).equalsIgnoreCase("larimorePublicSchool") ? View.VISIBLE : View.INVISIBLE
                imgArrowVisibility = !"larimorePublicSchool".equalsIgnoreCase(imgArrow.getResources().getString(R.string.nonBranded)) ? View.INVISIBLE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.checkbox.setVisibility(checkboxVisibility);
            this.imgArrow.setVisibility(imgArrowVisibility);
        }
        // With a null school both values stay null and are still applied.
        if ((dirtyFlags & 0x3L) != 0) {
            DataBindingUtils.setSchoolAddressText(this.textAddress, schoolSchoolAddress);
            TextViewBindingAdapter.setText(this.textTitle, schoolWebsiteName);
        }
    }

    /**
     * Starts as all ones, but the constructor replaces it through invalidateAll before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
