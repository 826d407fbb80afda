/*
 * Binds a list screen laid out in FaqLayouts.layoutIncludedList: bind() resolves an included
 * toolbar through ToolbarBinding, then a GradientProgressBar, a RecyclerView and an empty-state
 * TextView, and keeps them with the root ConstraintLayout in public final fields. inflate() builds
 * the layout and calls bind(); any absent child stops binding with a NullPointerException whose
 * message carries that child's resource name.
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

public final class IncludedListBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout contentLayout;
    public final TextView emptyText;
    public final ToolbarBinding includedBinding;
    public final GradientProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * The same ConstraintLayout as contentLayout; bind() passes the root for both.
     */
    private final ConstraintLayout rootView;

    private IncludedListBinding(ConstraintLayout constraintLayout, ToolbarBinding toolbarBinding, ConstraintLayout constraintLayout2, GradientProgressBar gradientProgressBar, RecyclerView recyclerView, TextView textView) {
        this.rootView = constraintLayout;
        this.includedBinding = toolbarBinding;
        this.contentLayout = constraintLayout2;
        this.progressBar = gradientProgressBar;
        this.recyclerView = recyclerView;
        this.emptyText = textView;
    }

    public static IncludedListBinding bind(View view) {
        int id = FaqIds.includedToolbar;
        // The toolbar is found first and bound at once, before the other children are checked, so
        // its binding is built even when a later lookup then fails.
        View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (toolbarView != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            // The root cast follows the toolbar lookup, so ClassCastException can only occur once
            // the toolbar view has been found.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = FaqIds.includedListProgressBar;
            GradientProgressBar gradientProgressBar = (GradientProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (gradientProgressBar != null) {
                id = FaqIds.includedListRecyclerView;
                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    // Last lookup; when it fails, id still holds FaqIds.includedListEmptyText for
                    // the message.
                    id = FaqIds.includedListEmptyText;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        return new IncludedListBinding(constraintLayout, toolbarBinding, constraintLayout, gradientProgressBar, recyclerView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static IncludedListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only lends layout params; attaching is explicit and requires a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(FaqLayouts.layoutIncludedList, viewGroup, false);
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
