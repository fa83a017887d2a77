/*
 * Gives typed access to the views of the school_list_item_nbtest layout and to the school the row
 * shows. inflate builds the tree and wraps it in SchoolListItemNbtestBindingImpl, which implements
 * setSchool, and executePendingBindings must follow before the views update. Unlike manage rows
 * there are no mandatory icons. The tests check that the arrow is hidden and that the checkbox
 * shows but is enabled only for schools that are not mandatory.
 */
package mobile.en.com.educationalnetworksmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mobile.en.com.educationalnetworksmobile.R;
import mobile.en.com.models.schoolverification.SchoolModel;

/**
 * The views of layout school_list_item_nbtest and its school variable.
 */
public abstract class SchoolListItemNbtestBinding extends ViewDataBinding {

    public final RelativeLayout cardView;
    public final CheckBox checkbox;
    public final ImageView imgArrow;
    public final RelativeLayout listItemContainer;
    public final RelativeLayout rlHolder;
    public final TextView textAddress;
    public final TextView textTitle;

    protected SchoolModel mSchool;

    protected SchoolListItemNbtestBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RelativeLayout cardView, CheckBox checkbox, ImageView imgArrow, RelativeLayout listItemContainer, RelativeLayout rlHolder, TextView textAddress, TextView textTitle) {
        // The subclass finds these views in root and passes them in; the fields are final, so they
        // never change afterwards.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.checkbox = checkbox;
        this.imgArrow = imgArrow;
        this.listItemContainer = listItemContainer;
        this.rlHolder = rlHolder;
        this.textAddress = textAddress;
        this.textTitle = textTitle;
    }

    public abstract void setSchool(SchoolModel school);

    public static SchoolListItemNbtestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated with attachToRoot false whatever is asked, and attached by hand below; root may
        // be null when no attachment is wanted.
        View view = inflater.inflate(R.layout.school_list_item_nbtest, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // A null DataBindingComponent means no custom binding component is supplied.
        return new SchoolListItemNbtestBindingImpl(null, view);
    }
}
