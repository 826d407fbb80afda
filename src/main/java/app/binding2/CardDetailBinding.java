/*
 * Holds typed references to the fourteen views of R.layout.card_detail, whose root is a CardView.
 * inflate creates the hierarchy and then calls bind, which casts the root and looks up thirteen
 * children by id in a fixed order. The first lookup that returns null stops binding with a
 * NullPointerException naming that id, so a binding object exists only when every view was found.
 * The root is stored twice, as rootView and as card.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.R;

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView note;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView value;

  /**
   * Parameters come in lookup order, not field order, and many share the TextView type, so
   * swapping two of them would still compile while wiring the wrong views.
   */
  private CardDetailBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText,
      @NonNull TextView footerText, @NonNull View separator, @NonNull TextView label,
      @NonNull TextView value, @NonNull TextView caption, @NonNull ImageView iconStart,
      @NonNull ImageView iconEnd, @NonNull TextView note, @NonNull TextView status,
      @NonNull TextView count) {
    this.rootView = rootView;
    this.card = card;
    this.caption = caption;
    this.count = count;
    this.detailText = detailText;
    this.footerText = footerText;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.label = label;
    this.note = note;
    this.separator = separator;
    this.status = status;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.value = value;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with false applies parent's layout params without attaching, and
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so when a break jumps past the block it still holds the id
    // that failed. For example, if titleText and subtitleText are found but detailText is not, id
    // equals R.id.detailText at the break and the exception message names that resource.
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than with the missing-view message.
      CardView card = (CardView) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.iconStart;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.iconEnd;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // card is passed as both the rootView and card arguments, so getRoot() and card return the
      // same object.
      return new CardDetailBinding(card, card, titleText, subtitleText, detailText, footerText, separator, label, value, caption, iconStart, iconEnd, note, status, count);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
