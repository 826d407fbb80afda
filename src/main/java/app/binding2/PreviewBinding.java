/*
 * Binds R.layout.preview: a ConstraintLayout root holding a nested ConstraintLayout, two
 * GradientIcon views, a plain divider View and a PreviewView. inflate builds the hierarchy and
 * hands it to bind, which resolves the five children by id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find. Only when all five exist is the root
 * cast and the binding built.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.style.view.GradientIcon;

import resourceids.R;

public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * layout is a child found under id previewLayout, not the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final GradientIcon icon;

  @NonNull
  public final GradientIcon secondIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final PreviewView preview;

  private PreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull GradientIcon icon, @NonNull GradientIcon secondIcon, @NonNull View divider,
      @NonNull PreviewView preview) {
    this.rootView = rootView;
    this.layout = layout;
    this.icon = icon;
    this.secondIcon = secondIcon;
    this.divider = divider;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves it pointing at the missing view. For example,
    // with icon present but secondIcon absent, the message names R.id.secondIcon.
    missingId: {
      id = R.id.previewLayout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.icon;
      GradientIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      GradientIcon secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.previewView;
      // preview is found under id previewView.
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PreviewBinding((ConstraintLayout) rootView, layout, icon, secondIcon, divider,
          preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
