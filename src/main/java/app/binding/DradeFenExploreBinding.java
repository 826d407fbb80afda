/*
 * Holds typed references to the required views of the fragment_mini_speaker_explore layout,
 * including a WebView, two guidelines, a shop button and two included layouts. inflate inflates
 * that layout detached, adds it to the parent only on request, and passes the root to bind; bind
 * can also be called on an existing root. bind looks up each ID in a fixed order and builds an
 * instance only when all eight are found. It wraps the progress overlay in FrameLayoutBinding and
 * the toolbar in ToolbarBinding. The first missing ID is reported through a NullPointerException.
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

import com.galtaren.android.R;
import app.pairing.databinding.ToolbarBinding;

public final class DradeFenExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding that wraps the overlay root rather than the view itself; reach the FrameLayout
   * through its getRoot.
   */
  @NonNull
  public final FrameLayoutBinding dradeFenExploreProgressOverlay;

  @NonNull
  public final AppCompatButton dradeFenExploreShopButton;

  @NonNull
  public final Guideline dradeFenExploreStickyGuideline1;

  @NonNull
  public final Guideline dradeFenExploreStickyGuideline2;

  @NonNull
  public final FrameLayout dradeFenExploreStickyLayout;

  @NonNull
  public final TextView dradeFenExploreStickyTitle;

  /**
   * Holds a binding of the included toolbar layout; its children are checked by
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding dradeFenExploreTransparentToolbar;

  @NonNull
  public final WebView dradeFenExploreWebView;

  /**
   * Private, so only bind creates instances, after each argument has passed its null check.
   */
  private DradeFenExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayoutBinding dradeFenExploreProgressOverlay,
      @NonNull AppCompatButton dradeFenExploreShopButton,
      @NonNull Guideline dradeFenExploreStickyGuideline1,
      @NonNull Guideline dradeFenExploreStickyGuideline2,
      @NonNull FrameLayout dradeFenExploreStickyLayout,
      @NonNull TextView dradeFenExploreStickyTitle,
      @NonNull ToolbarBinding dradeFenExploreTransparentToolbar,
      @NonNull WebView dradeFenExploreWebView) {
    this.rootView = rootView;
    this.dradeFenExploreProgressOverlay = dradeFenExploreProgressOverlay;
    this.dradeFenExploreShopButton = dradeFenExploreShopButton;
    this.dradeFenExploreStickyGuideline1 = dradeFenExploreStickyGuideline1;
    this.dradeFenExploreStickyGuideline2 = dradeFenExploreStickyGuideline2;
    this.dradeFenExploreStickyLayout = dradeFenExploreStickyLayout;
    this.dradeFenExploreStickyTitle = dradeFenExploreStickyTitle;
    this.dradeFenExploreTransparentToolbar = dradeFenExploreTransparentToolbar;
    this.dradeFenExploreWebView = dradeFenExploreWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DradeFenExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the view is attached below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mini_speaker_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DradeFenExploreBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the message after a break names the view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labelled block to the throw; a full pass returns from
    // inside it.
    missingId: {
      id = R.id.dradeFenExploreProgressOverlay;
      View dradeFenExploreProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dradeFenExploreProgressOverlay == null) {
        break missingId;
      }
      // FrameLayoutBinding.bind casts the found view to FrameLayout, so a different view type
      // under this ID throws ClassCastException instead of the missing-ID exception.
      FrameLayoutBinding binding_dradeFenExploreProgressOverlay = FrameLayoutBinding.bind(dradeFenExploreProgressOverlay);

      id = R.id.dradeFenExploreShopButton;
      AppCompatButton dradeFenExploreShopButton = ViewBindings.findChildViewById(rootView, id);
      if (dradeFenExploreShopButton == null) {
        break missingId;
      }

      id = R.id.dradeFenExploreStickyGuideline1;
      Guideline dradeFenExploreStickyGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (dradeFenExploreStickyGuideline1 == null) {
        break missingId;
      }

      id = R.id.dradeFenExploreStickyGuideline2;
      Guideline dradeFenExploreStickyGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (dradeFenExploreStickyGuideline2 == null) {
        break missingId;
      }

      id = R.id.dradeFenExploreStickyLayout;
      FrameLayout dradeFenExploreStickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dradeFenExploreStickyLayout == null) {
        break missingId;
      }

      id = R.id.dradeFenExploreStickyTitle;
      TextView dradeFenExploreStickyTitle = ViewBindings.findChildViewById(rootView, id);
      if (dradeFenExploreStickyTitle == null) {
        break missingId;
      }

      id = R.id.dradeFenExploreTransparentToolbar;
      View dradeFenExploreTransparentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dradeFenExploreTransparentToolbar == null) {
        break missingId;
      }
      // This runs before the web view lookup, so an exception from ToolbarBinding.bind ends bind
      // before dradeFenExploreWebView is checked.
      ToolbarBinding binding_dradeFenExploreTransparentToolbar = ToolbarBinding.bind(dradeFenExploreTransparentToolbar);

      id = R.id.dradeFenExploreWebView;
      WebView dradeFenExploreWebView = ViewBindings.findChildViewById(rootView, id);
      if (dradeFenExploreWebView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new DradeFenExploreBinding((ConstraintLayout) rootView,
          binding_dradeFenExploreProgressOverlay, dradeFenExploreShopButton,
          dradeFenExploreStickyGuideline1, dradeFenExploreStickyGuideline2,
          dradeFenExploreStickyLayout, dradeFenExploreStickyTitle,
          binding_dradeFenExploreTransparentToolbar, dradeFenExploreWebView);
    }
    // Runs only after a break; for example, a missing shop button leaves id at
    // R.id.dradeFenExploreShopButton, and the message ends with a name of the form
    // package:id/dradeFenExploreShopButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
