/*
 * Gives typed access to the travel detail layout under a ConstraintLayout root. It covers an
 * ImageView and four TextViews, a travelDetailsTransport pair and a travelDetailsHotel pair each
 * made of a LinearLayout and a GridLayout, three more TextViews, thirteen TravelSubLabel views and
 * one Button. bind checks all 26 required child views in a fixed order and stops at the first
 * missing one, throwing with its resource name. Only when all are found does it call the
 * constructor, which just stores them. Both inflate overloads go through bind, so every instance
 * has passed that check.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import com.galtaren.android.style.view.TravelSubLabel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_travel.xml. */
public final class FragmentTravelBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class, and getRoot returns this
   * same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout travelDetailsTransportLayout;

  @NonNull
  public final GridLayout travelDetailsTransportInfoGridLayout;

  @NonNull
  public final LinearLayout travelDetailsHotelLayout;

  @NonNull
  public final GridLayout travelDetailsHotelInfoGridLayout;

  @NonNull
  public final TextView travelDetailsHotelName;

  @NonNull
  public final TextView travelDetailsHotelAddress;

  @NonNull
  public final TextView travelDetailsHotelPhone;

  /**
   * From here on, thirteen fields share the TravelSubLabel type. bind fetches each one with that
   * type, and the constructor stores them in the order they are declared.
   */
  @NonNull
  public final TravelSubLabel travelDetailsHotelOwner;

  @NonNull
  public final TravelSubLabel travelDetailsHotelBookingReference;

  @NonNull
  public final TravelSubLabel travelDetailsHotelCheckIn;

  @NonNull
  public final TravelSubLabel travelDetailsHotelCheckOut;

  @NonNull
  public final TravelSubLabel labelFive;

  @NonNull
  public final TravelSubLabel labelSix;

  @NonNull
  public final TravelSubLabel labelSeven;

  @NonNull
  public final TravelSubLabel labelEight;

  @NonNull
  public final TravelSubLabel labelNine;

  @NonNull
  public final TravelSubLabel labelTen;

  @NonNull
  public final TravelSubLabel labelEleven;

  @NonNull
  public final TravelSubLabel labelTwelve;

  @NonNull
  public final TravelSubLabel labelThirteen;

  /**
   * actionButton is the only Button in this binding and the last view that bind requires.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so each argument
   * is already non-null and the body stores them without checks.
   */
  private FragmentTravelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeIcon, @NonNull TextView priceView, @NonNull TextView subtitleView, @NonNull TextView dateView, @NonNull TextView titleView, @NonNull LinearLayout travelDetailsTransportLayout, @NonNull GridLayout travelDetailsTransportInfoGridLayout, @NonNull LinearLayout travelDetailsHotelLayout, @NonNull GridLayout travelDetailsHotelInfoGridLayout, @NonNull TextView travelDetailsHotelName, @NonNull TextView travelDetailsHotelAddress, @NonNull TextView travelDetailsHotelPhone, @NonNull TravelSubLabel travelDetailsHotelOwner, @NonNull TravelSubLabel travelDetailsHotelBookingReference, @NonNull TravelSubLabel travelDetailsHotelCheckIn, @NonNull TravelSubLabel travelDetailsHotelCheckOut, @NonNull TravelSubLabel labelFive, @NonNull TravelSubLabel labelSix, @NonNull TravelSubLabel labelSeven, @NonNull TravelSubLabel labelEight, @NonNull TravelSubLabel labelNine, @NonNull TravelSubLabel labelTen, @NonNull TravelSubLabel labelEleven, @NonNull TravelSubLabel labelTwelve, @NonNull TravelSubLabel labelThirteen, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.priceView = priceView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.titleView = titleView;
    this.travelDetailsTransportLayout = travelDetailsTransportLayout;
    this.travelDetailsTransportInfoGridLayout = travelDetailsTransportInfoGridLayout;
    this.travelDetailsHotelLayout = travelDetailsHotelLayout;
    this.travelDetailsHotelInfoGridLayout = travelDetailsHotelInfoGridLayout;
    this.travelDetailsHotelName = travelDetailsHotelName;
    this.travelDetailsHotelAddress = travelDetailsHotelAddress;
    this.travelDetailsHotelPhone = travelDetailsHotelPhone;
    this.travelDetailsHotelOwner = travelDetailsHotelOwner;
    this.travelDetailsHotelBookingReference = travelDetailsHotelBookingReference;
    this.travelDetailsHotelCheckIn = travelDetailsHotelCheckIn;
    this.travelDetailsHotelCheckOut = travelDetailsHotelCheckOut;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as bind cast it, so callers get a ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static FragmentTravelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the layout params on the root element of the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build the root's layout params. Attaching is left to the
    // explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_travel, parent, false);
    // When true, parent must be non-null, since it is dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind means that an inflated layout missing any required view fails in the same
    // way as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentTravelBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // This labeled block is left by break on the first failed lookup, which skips every remaining
    // lookup and the return, and falls through to the error path below.
    missingId: {
      // Lookups follow a fixed order, and only the first missing view is reported. For example, if
      // priceView and dateView were both absent, the error would name priceView only.
      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }
      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The generic lookup returns whatever type the local variable declares. A view of another
      // class under one of these ids would therefore fail with ClassCastException, not with the
      // missing-view error.
      id = R.id.travelDetailsTransportLayout;
      LinearLayout travelDetailsTransportLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsTransportLayout == null) {
        break missingId;
      }
      id = R.id.travelDetailsTransportInfoGridLayout;
      GridLayout travelDetailsTransportInfoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsTransportInfoGridLayout == null) {
        break missingId;
      }
      id = R.id.travelDetailsHotelLayout;
      LinearLayout travelDetailsHotelLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelLayout == null) {
        break missingId;
      }
      id = R.id.travelDetailsHotelInfoGridLayout;
      GridLayout travelDetailsHotelInfoGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelInfoGridLayout == null) {
        break missingId;
      }
      id = R.id.travelDetailsHotelName;
      TextView travelDetailsHotelName = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelName == null) {
        break missingId;
      }
      id = R.id.travelDetailsHotelAddress;
      TextView travelDetailsHotelAddress = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelAddress == null) {
        break missingId;
      }
      id = R.id.travelDetailsHotelPhone;
      TextView travelDetailsHotelPhone = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelPhone == null) {
        break missingId;
      }
      // The TravelSubLabel lookups start here and run through labelThirteen, thirteen in all, and
      // each is as required as the plain views above.
      id = R.id.travelDetailsHotelOwner;
      TravelSubLabel travelDetailsHotelOwner = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelOwner == null) {
        break missingId;
      }
      id = R.id.travelDetailsHotelBookingReference;
      TravelSubLabel travelDetailsHotelBookingReference = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelBookingReference == null) {
        break missingId;
      }
      id = R.id.travelDetailsHotelCheckIn;
      TravelSubLabel travelDetailsHotelCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelCheckIn == null) {
        break missingId;
      }
      id = R.id.travelDetailsHotelCheckOut;
      TravelSubLabel travelDetailsHotelCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailsHotelCheckOut == null) {
        break missingId;
      }
      // labelFive through labelThirteen are nine lookups of the same form as the four hotel labels
      // before them.
      id = R.id.labelFive;
      TravelSubLabel labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }
      id = R.id.labelSix;
      TravelSubLabel labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }
      id = R.id.labelSeven;
      TravelSubLabel labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }
      id = R.id.labelEight;
      TravelSubLabel labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }
      id = R.id.labelNine;
      TravelSubLabel labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }
      id = R.id.labelTen;
      TravelSubLabel labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }
      id = R.id.labelEleven;
      TravelSubLabel labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }
      id = R.id.labelTwelve;
      TravelSubLabel labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }
      id = R.id.labelThirteen;
      TravelSubLabel labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }
      // actionButton is the last lookup, so reaching the return below means all 26 views were
      // found.
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The cast to ConstraintLayout happens only after every lookup succeeds. A root of another
      // type can pass all the checks and still fail here with ClassCastException.
      return new FragmentTravelBinding((ConstraintLayout) rootView, badgeIcon, priceView, subtitleView, dateView, titleView, travelDetailsTransportLayout, travelDetailsTransportInfoGridLayout, travelDetailsHotelLayout, travelDetailsHotelInfoGridLayout, travelDetailsHotelName, travelDetailsHotelAddress, travelDetailsHotelPhone, travelDetailsHotelOwner, travelDetailsHotelBookingReference, travelDetailsHotelCheckIn, travelDetailsHotelCheckOut, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen, actionButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. An example is
    // the name of R.id.labelSix when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a thrown NullPointerException, so callers of bind and of both
    // inflate overloads see it as an exception, never as a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
