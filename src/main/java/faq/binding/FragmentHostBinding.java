/*
 * Binds the FaqLayouts.layoutFragmentHost tree: bind() requires a FragmentContainerView with id
 * FaqIds.fragmentHost beneath the root and pairs it with the root cast to ConstraintLayout;
 * inflate() is inflateWith() with no parent and no attaching.
 */
package faq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.galtaren.android.feature.faq.presentation.FaqIds;
import com.galtaren.android.feature.faq.presentation.FaqLayouts;

public final class FragmentHostBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot(); it is the view passed to bind(), not one of its children.
     */
    private final ConstraintLayout rootView;
    public final FragmentContainerView fragmentContainer;

    private FragmentHostBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        this.rootView = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
    }

    public static FragmentHostBinding bind(View view) {
        int id = FaqIds.fragmentHost;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (fragmentContainerView == null) {
            // getResourceName itself throws Resources.NotFoundException if the id has no name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } else {
            return new FragmentHostBinding((ConstraintLayout) view, fragmentContainerView);
        }
    }

    public static FragmentHostBinding inflate(LayoutInflater layoutInflater) {
        return inflateWith(layoutInflater, null, false);
    }

    public static FragmentHostBinding inflateWith(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so bind() always receives the inflated layout root;
        // adding to viewGroup is done by hand and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(FaqLayouts.layoutFragmentHost, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
