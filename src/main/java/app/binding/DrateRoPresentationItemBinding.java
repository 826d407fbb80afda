/*
 * Holds typed references to the five required children of the horizon_speaker_presentation_item
 * layout, whose root is a CardView. inflate inflates it detached, attaches it only when asked, and
 * passes the root to bind. bind looks up two guidelines, an image, a subtitle and a title in that
 * order, and throws a NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;
import com.galtaren.android.style.view.AspectRatioImageView;

public final class DrateRoPresentationItemBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to it; getRoot returns it with that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Guideline guidelineSubtitle;

  @NonNull
  public final Guideline guidelineTitle;

  /**
   * Bound to the view with ID horizon_speaker_presentation_item_image.
   */
  @NonNull
  public final AspectRatioImageView drateRoPresentationItemImage;

  @NonNull
  public final TextView drateRoPresentationItemSubtitle;

  @NonNull
  public final TextView drateRoPresentationItemTitle;

  /**
   * Private, so bind is the only way to build an instance; each field is final and set once here.
   */
  private DrateRoPresentationItemBinding(@NonNull CardView rootView,
      @NonNull Guideline guidelineSubtitle, @NonNull Guideline guidelineTitle,
      @NonNull AspectRatioImageView drateRoPresentationItemImage,
      @NonNull TextView drateRoPresentationItemSubtitle,
      @NonNull TextView drateRoPresentationItemTitle) {
    this.rootView = rootView;
    this.guidelineSubtitle = guidelineSubtitle;
    this.guidelineTitle = guidelineTitle;
    this.drateRoPresentationItemImage = drateRoPresentationItemImage;
    this.drateRoPresentationItemSubtitle = drateRoPresentationItemSubtitle;
    this.drateRoPresentationItemTitle = drateRoPresentationItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrateRoPresentationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params for the root; attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.horizon_speaker_presentation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrateRoPresentationItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the throw after a break names the view that was
    // missing.
    int id;
    // Any null lookup breaks to the throw below; the return inside is reached only when all five
    // are found.
    missingId: {
      id = R.id.guideline_subtitle;
      // Guidelines are required like the visible views, so an item layout without them fails to
      // bind.
      Guideline guidelineSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSubtitle == null) {
        break missingId;
      }

      id = R.id.guideline_title;
      Guideline guidelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitle == null) {
        break missingId;
      }

      id = R.id.horizon_speaker_presentation_item_image;
      AspectRatioImageView drateRoPresentationItemImage = ViewBindings.findChildViewById(rootView, id);
      if (drateRoPresentationItemImage == null) {
        break missingId;
      }

      id = R.id.horizon_speaker_presentation_item_subtitle;
      TextView drateRoPresentationItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (drateRoPresentationItemSubtitle == null) {
        break missingId;
      }

      id = R.id.horizon_speaker_presentation_item_title;
      TextView drateRoPresentationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (drateRoPresentationItemTitle == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new DrateRoPresentationItemBinding((CardView) rootView, guidelineSubtitle,
          guidelineTitle, drateRoPresentationItemImage, drateRoPresentationItemSubtitle,
          drateRoPresentationItemTitle);
    }
    // Runs only after a break; for example, a missing guideline_title leaves id at
    // R.id.guideline_title, and the message ends with a name of the form
    // package:id/guideline_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
