/*
 * Collects the views of FaqLayouts.layoutLoadingList: bind() casts the root to ConstraintLayout,
 * looks up a GradientProgressBar, a RecyclerView, an empty-state TextView and an included toolbar
 * in that order, and stores them in public final fields; inflate() builds the layout and calls
 * bind(). Any child not found ends binding with a NullPointerException naming its resource.
 */
package faq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaren.android.feature.faq.presentation.FaqIds;
import com.galtaren.android.feature.faq.presentation.FaqLayouts;
import com.galtaren.android.style.view.GradientProgressBar;
import app.pairing.databinding.ToolbarBinding;

public final class LoadingListBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout contentLayout;
    public final TextView emptyText;
    public final ToolbarBinding includedBinding;
    public final GradientProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * Holds the same view as contentLayout, both set from the root in bind().
     */
    private final ConstraintLayout rootView;

    private LoadingListBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, GradientProgressBar gradientProgressBar, RecyclerView recyclerView, TextView textView, ToolbarBinding toolbarBinding) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.progressBar = gradientProgressBar;
        this.recyclerView = recyclerView;
        this.emptyText = textView;
        this.includedBinding = toolbarBinding;
    }

    public static LoadingListBinding bind(View view) {
        // Cast before any lookup: a root of another type throws ClassCastException even when every
        // child is present.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = FaqIds.loadingListProgressBar;
        GradientProgressBar gradientProgressBar = (GradientProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (gradientProgressBar != null) {
            id = FaqIds.loadingListRecyclerView;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = FaqIds.loadingListEmptyText;
                TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The toolbar is checked last, so a layout missing both the empty text and the
                    // toolbar reports the empty text.
                    id = FaqIds.includedToolbar;
                    View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (toolbarView != null) {
                        // ToolbarBinding.bind runs inside the argument list, only after every
                        // other lookup has succeeded.
                        return new LoadingListBinding(constraintLayout, constraintLayout, gradientProgressBar, recyclerView, textView, ToolbarBinding.bind(toolbarView));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LoadingListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so bind() gets the layout root; viewGroup may be null only
        // when attachToParent is false.
        View inflate = layoutInflater.inflate(FaqLayouts.layoutLoadingList, viewGroup, false);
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
