/*
 * Binds the thv3_presentation_item layout, whose ConstraintLayout root holds one required
 * AspectRatioImageView. inflate builds the layout and passes its root to bind, which finds the
 * image below that root and returns both, or throws naming the image id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtaren.android.R;
import com.galtaren.android.style.view.AspectRatioImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThV3PresentationItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AspectRatioImageView thv3PresentationItemImage;

  private ThV3PresentationItemBinding(ConstraintLayout rootLayout,
      AspectRatioImageView thv3PresentationItemImage) {
    this.rootLayout = rootLayout;
    this.thv3PresentationItemImage = thv3PresentationItemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ThV3PresentationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by inflate, so the returned view
    // is always the item root; a true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.thv3_presentation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThV3PresentationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thv3_presentation_item_image;
      AspectRatioImageView thv3PresentationItemImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (thv3PresentationItemImage == null) {
        break missingId;
      }

      // The root is cast only after the image is found, so a root of another type fails here with
      // ClassCastException instead of the missing-view message.
      return new ThV3PresentationItemBinding((ConstraintLayout) rootView,
          thv3PresentationItemImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
