/*
 * Binds the blur_view layout to typed fields. inflate inflates the layout unattached, adds the
 * root to the parent when asked, and passes the root to bind. bind looks up the required children
 * by id and throws NullPointerException naming the first one that is missing.
 */
package app.pairing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

import eightbitlab.com.blurview.BlurView;

import com.galtaren.android.R;

public final class BlurViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout overlayContainer;

  private BlurViewBinding(@NonNull FrameLayout rootView, @NonNull BlurView blurView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout overlayContainer) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.contentContainer = contentContainer;
    this.overlayContainer = overlayContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards, so bind always receives the layout's
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.blur_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blur_view;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // No lookup here: overlayContainer is the root itself, so it and getRoot return the same
      // FrameLayout.
      FrameLayout overlayContainer = (FrameLayout) rootView;

      return new BlurViewBinding((FrameLayout) rootView, blurView, contentContainer,
          overlayContainer);
    }
    // id still holds the last id tried, so the message names the missing view, for example
    // R.id.content when blur_view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
