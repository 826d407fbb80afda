/*
 * Binds the list_item_pairing layout, whose root is a CardView, to fifteen typed view fields. The
 * one-argument inflate delegates with no parent. The three-argument inflate inflates unattached,
 * adds the root to the parent on request and passes it to bind. bind looks up fourteen children by
 * id, in a fixed order, inside a labeled block. The first null breaks out, and the id then left in
 * id names the missing view in the thrown NullPointerException. The last field, cardView, is the
 * root itself.
 */
package app.pairing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtaren.android.style.view.GradientIcon;
import com.galtaren.android.style.view.GradientProgressBar;

import com.galtaren.android.R;

public final class ListItemPairingBinding implements ViewBinding {
  /**
   * getRoot returns this, and cardView holds the same object.
   */
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final GradientIcon gradientIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final GradientProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final AppCompatRadioButton selectButton;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final CardView cardView;

  private ListItemPairingBinding(@NonNull CardView rootCard, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull GradientIcon gradientIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull GradientProgressBar progressBar,
      @NonNull TextView subtitle, @NonNull FrameLayout container,
      @NonNull ConstraintLayout rowLayout, @NonNull AppCompatRadioButton selectButton,
      @NonNull ImageView thumbnail, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView statusText, @NonNull SwitchCompat toggle, @NonNull TextView detailText,
      @NonNull CardView cardView) {
    this.rootCard = rootCard;
    this.icon = icon;
    this.title = title;
    this.gradientIcon = gradientIcon;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.container = container;
    this.rowLayout = rowLayout;
    this.selectButton = selectButton;
    this.thumbnail = thumbnail;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
    this.toggle = toggle;
    this.detailText = detailText;
    this.cardView = cardView;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static ListItemPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item is inflated without layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by hand below so bind gets the item
    // root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPairingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each break skips to the throw below, with id still set to the view just
    // looked up.
    missingId: {
      // findChildViewById searches only below the root, so the root's own id never satisfies a
      // lookup.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Field names differ from ids here and below: item_title fills title, item_content fills
      // contentLayout, item_state fills statusText and item_detail fills detailText.
      id = R.id.item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.gradient_icon;
      GradientIcon gradientIcon = ViewBindings.findChildViewById(rootView, id);
      if (gradientIcon == null) {
        break missingId;
      }

      id = R.id.item_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      GradientProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.row_layout;
      ConstraintLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.select_button;
      AppCompatRadioButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.item_footer;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.item_state;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.item_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // cardView is not looked up; it is the root cast again, so cardView and getRoot() are the
      // same object.
      CardView cardView = (CardView) rootView;

      return new ListItemPairingBinding((CardView) rootView, icon, title, gradientIcon,
          contentLayout, progressBar, subtitle, container, rowLayout, selectButton, thumbnail,
          footerLayout, statusText, toggle, detailText, cardView);
    }
    // Example: if every view up to thumbnail is found but item_footer is missing, id is
    // R.id.item_footer, the later lookups never run, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
