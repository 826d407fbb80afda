/*
 * Gives typed access to the auth_web_fragment layout: its root ConstraintLayout, a WebView, and
 * two included sub-layouts wrapped in their own bindings. inflate builds the tree without
 * attaching, optionally adds it to the parent, then bind resolves the children in a fixed order,
 * so the first absent id is the one reported.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class AuthWebFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the FrameLayoutBinding made from the included overlay view rather than the view itself.
   */
  @NonNull
  public final FrameLayoutBinding progressOverlay;

  @NonNull
  public final CardToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  private AuthWebFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayoutBinding progressOverlay, @NonNull CardToolbarBinding toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate is offered, so callers always choose the parent and whether
   * to attach; a null parent works only with attachToParent false.
   */
  @NonNull
  public static AuthWebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_web_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthWebFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      View progressOverlay = ViewBindings.findChildViewById(rootView, R.id.progress_overlay);
      if (progressOverlay == null) {
        id = R.id.progress_overlay;
        break missingId;
      }
      // The overlay view is wrapped right after it is found, before the toolbar lookup, so any
      // exception from FrameLayoutBinding.bind comes before later ids are checked.
      FrameLayoutBinding binding_progressOverlay = FrameLayoutBinding.bind(progressOverlay);

      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      CardToolbarBinding binding_toolbar = CardToolbarBinding.bind(toolbar);

      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webview);
      if (webView == null) {
        id = R.id.webview;
        break missingId;
      }

      return new AuthWebFragmentBinding((ConstraintLayout) rootView, binding_progressOverlay,
          binding_toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
