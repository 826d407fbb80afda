/*
 * Binds a ConstraintLayout root that holds one FragmentContainerView found by
 * FaqIds.fragmentContainer; inflate() and inflateWith() build FaqLayouts.layoutFragmentContainer
 * and delegate to bind(), which throws a NullPointerException naming the id when the container is
 * absent.
 */
package faq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.galtaren.android.feature.faq.presentation.FaqIds;
import com.galtaren.android.feature.faq.presentation.FaqLayouts;

public final class FragmentContainerBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        this.rootView = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
    }

    public static FragmentContainerBinding bind(View view) {
        int id = FaqIds.fragmentContainer;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (fragmentContainerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } else {
            // The root is cast only after the child is found, so a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new FragmentContainerBinding((ConstraintLayout) view, fragmentContainerView);
        }
    }

    public static FragmentContainerBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are not applied at inflation.
        return inflateWith(layoutInflater, null, false);
    }

    public static FragmentContainerBinding inflateWith(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(FaqLayouts.layoutFragmentContainer, viewGroup, false);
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
