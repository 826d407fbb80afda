/*
 * Gives typed access to the toolbar_transparent layout: its root, a toolbar and a title view.
 * inflate creates the views and, only on request, adds them to a parent. bind then looks up each
 * child by id in a fixed order and stops at the first one that is absent. Both inflate overloads
 * end in bind, so every instance passes the same checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

/**
 * Holds the views of toolbar_transparent: a toolbar with no background and its own title view.
 */
public final class ToolbarTransparentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transparentToolbarTitle;

  private ToolbarTransparentBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView transparentToolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.transparentToolbarTitle = transparentToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root instead of the parent, which is what
    // bind expects. Attaching happens separately just below.
    View root = inflater.inflate(R.layout.toolbar_transparent, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTransparentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The toolbar is checked first, so when both views are absent the error names the toolbar's
      // id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // The title is looked up by transparent_toolbar_title rather than toolbar_title. A root that
      // only has a toolbar_title child therefore fails at this step.
      TextView transparentToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.transparent_toolbar_title);
      if (transparentToolbarTitle == null) {
        id = R.id.transparent_toolbar_title;
        break missingId;
      }

      // Casting to FrameLayout means a root of another view type ends in ClassCastException.
      return new ToolbarTransparentBinding((FrameLayout) rootView, toolbar, transparentToolbarTitle);
    }
    // The numeric id is resolved to its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
