/*
 * Binds the fragment_epv3_explore layout, exposing its shop button, sticky header pieces, two
 * guidelines, a WebView and two included sub-layouts, the overlay and a transparent toolbar, each
 * wrapped in its own binding class. inflate creates the tree detached, optionally adds it to the
 * parent, and delegates to bind. bind looks up the eight children in declaration order and stops
 * at the first absent one, so a layout missing several views reports only the earliest in that
 * order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pairing.databinding.ToolbarBinding;

import com.galtaren.android.R;

public final class EpV3ExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton exploreShopButton;

  @NonNull
  public final FrameLayout stickyLayout;

  /**
   * Binding built from the included progress_overlay view rather than the view itself.
   */
  @NonNull
  public final FrameLayoutBinding progressOverlay;

  @NonNull
  public final Guideline stickyGuideline1;

  @NonNull
  public final Guideline stickyGuideline2;

  @NonNull
  public final TextView stickyTitle;

  /**
   * Typed as app.pairing.databinding.ToolbarBinding, a binding from another package, wrapped
   * around the included transparent_toolbar view.
   */
  @NonNull
  public final ToolbarBinding transparentToolbar;

  @NonNull
  public final WebView webView;

  private EpV3ExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton exploreShopButton, @NonNull FrameLayout stickyLayout,
      @NonNull FrameLayoutBinding progressOverlay, @NonNull Guideline stickyGuideline1,
      @NonNull Guideline stickyGuideline2, @NonNull TextView stickyTitle,
      @NonNull ToolbarBinding transparentToolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.exploreShopButton = exploreShopButton;
    this.stickyLayout = stickyLayout;
    this.progressOverlay = progressOverlay;
    this.stickyGuideline1 = stickyGuideline1;
    this.stickyGuideline2 = stickyGuideline2;
    this.stickyTitle = stickyTitle;
    this.transparentToolbar = transparentToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument inflate here; callers must give a parent, which may be null only
   * when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static EpV3ExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epv3_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpV3ExploreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookup order is shop button, sticky layout, overlay, two guidelines, title, toolbar, then
    // WebView; for example, if both sticky_title and webView are absent, the exception names only
    // sticky_title.
    missingId: {
      AppCompatButton exploreShopButton = ViewBindings.findChildViewById(rootView, R.id.epv3_explore_shop_button);
      if (exploreShopButton == null) {
        id = R.id.epv3_explore_shop_button;
        break missingId;
      }

      FrameLayout stickyLayout = ViewBindings.findChildViewById(rootView, R.id.epv3_explore_sticky_layout);
      if (stickyLayout == null) {
        id = R.id.epv3_explore_sticky_layout;
        break missingId;
      }

      View progressOverlay = ViewBindings.findChildViewById(rootView, R.id.progress_overlay);
      if (progressOverlay == null) {
        id = R.id.progress_overlay;
        break missingId;
      }
      // Wrapping happens as soon as the overlay is found, so FrameLayoutBinding.bind runs before
      // the guideline lookups.
      FrameLayoutBinding binding_progressOverlay = FrameLayoutBinding.bind(progressOverlay);

      Guideline stickyGuideline1 = ViewBindings.findChildViewById(rootView, R.id.sticky_guideline_1);
      if (stickyGuideline1 == null) {
        id = R.id.sticky_guideline_1;
        break missingId;
      }

      Guideline stickyGuideline2 = ViewBindings.findChildViewById(rootView, R.id.sticky_guideline_2);
      if (stickyGuideline2 == null) {
        id = R.id.sticky_guideline_2;
        break missingId;
      }

      TextView stickyTitle = ViewBindings.findChildViewById(rootView, R.id.sticky_title);
      if (stickyTitle == null) {
        id = R.id.sticky_title;
        break missingId;
      }

      View transparentToolbar = ViewBindings.findChildViewById(rootView, R.id.transparent_toolbar);
      if (transparentToolbar == null) {
        id = R.id.transparent_toolbar;
        break missingId;
      }
      // Same pattern for the toolbar: the raw view is found first, checked for null, then wrapped.
      ToolbarBinding binding_transparentToolbar = ToolbarBinding.bind(transparentToolbar);

      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new EpV3ExploreBinding((ConstraintLayout) rootView, exploreShopButton, stickyLayout,
          binding_progressOverlay, stickyGuideline1, stickyGuideline2, stickyTitle,
          binding_transparentToolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
