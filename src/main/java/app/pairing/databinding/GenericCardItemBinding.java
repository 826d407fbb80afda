/*
 * Holds the views of one generic card row, each found once by id so that callers reach them as
 * fields. inflate builds the row from generic_card_item and hands its root to bind. bind looks up
 * the ten child views and either returns a binding that holds all of them or throws, naming the
 * first id it could not find, so a returned binding carries no null view.
 */
package app.pairing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

/**
 * Binds generic_card_item, the row that GenericCardItem shows.
 */
public final class GenericCardItemBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns; it is kept apart from the public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView genericCardItemArrow;

  @NonNull
  public final ImageView genericCardItemLeftIcon;

  @NonNull
  public final FrameLayout genericCardItemOptionPart;

  @NonNull
  public final AppCompatRadioButton genericCardItemRadio;

  @NonNull
  public final ImageView genericCardItemRightIcon;

  @NonNull
  public final SwitchCompat genericCardItemSwitch;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private GenericCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView detailText,
      @NonNull ImageView genericCardItemArrow, @NonNull ImageView genericCardItemLeftIcon,
      @NonNull FrameLayout genericCardItemOptionPart,
      @NonNull AppCompatRadioButton genericCardItemRadio,
      @NonNull ImageView genericCardItemRightIcon, @NonNull SwitchCompat genericCardItemSwitch,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
    this.genericCardItemArrow = genericCardItemArrow;
    this.genericCardItemLeftIcon = genericCardItemLeftIcon;
    this.genericCardItemOptionPart = genericCardItemOptionPart;
    this.genericCardItemRadio = genericCardItemRadio;
    this.genericCardItemRightIcon = genericCardItemRightIcon;
    this.genericCardItemSwitch = genericCardItemSwitch;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes from the file are not applied until the view is added somewhere.
   */
  @NonNull
  public static GenericCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout params, but attachment is always false here, so the view
    // is added by hand below only when asked.
    View root = inflater.inflate(R.layout.generic_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a row that lacks a view throws after it has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static GenericCardItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if subtitle is absent, the first eight lookups pass and the message names the
    // subtitle resource.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below, skipping the
    // constructor.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.genericCardItemArrow;
      ImageView genericCardItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (genericCardItemArrow == null) {
        break missingId;
      }

      id = R.id.genericCardItemLeftIcon;
      ImageView genericCardItemLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (genericCardItemLeftIcon == null) {
        break missingId;
      }

      id = R.id.genericCardItemOptionPart;
      FrameLayout genericCardItemOptionPart = ViewBindings.findChildViewById(rootView, id);
      if (genericCardItemOptionPart == null) {
        break missingId;
      }

      id = R.id.genericCardItemRadio;
      AppCompatRadioButton genericCardItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (genericCardItemRadio == null) {
        break missingId;
      }

      id = R.id.genericCardItemRightIcon;
      ImageView genericCardItemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (genericCardItemRightIcon == null) {
        break missingId;
      }

      id = R.id.genericCardItemSwitch;
      SwitchCompat genericCardItemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (genericCardItemSwitch == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The root is cast to ConstraintLayout, so a
      // row whose root is another type fails here with a ClassCastException.
      return new GenericCardItemBinding((ConstraintLayout) rootView, contentLayout, detailText,
          genericCardItemArrow, genericCardItemLeftIcon, genericCardItemOptionPart,
          genericCardItemRadio, genericCardItemRightIcon, genericCardItemSwitch, subtitle, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
