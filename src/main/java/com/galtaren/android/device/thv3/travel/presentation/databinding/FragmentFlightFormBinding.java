/*
 * Gives typed access to the flight form layout: eleven EditText fields, a notification layout, and
 * a card found under savedBannerCard that is exposed as addressBlock. inflate builds the tree and
 * passes it straight to the private constructor, which finds every view by id from the root in one
 * pass. There is no bind method, so inflate is the only way to create this binding. The root is
 * kept as a plain View, so no root type is required.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_flight_form.xml. */
public final class FragmentFlightFormBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final EditText etDepartureAirportField;
  @NonNull public final EditText etArrivalAirportField;
  @NonNull public final EditText ownerNameField;
  @NonNull public final EditText addressInput;
  @NonNull public final EditText postalInput;
  @NonNull public final EditText countryInput;
  @NonNull public final EditText gateField;
  @NonNull public final EditText departureDateField;
  @NonNull public final EditText departureTimeField;
  @NonNull public final EditText arrivalDateField;
  @NonNull public final EditText arrivalTimeField;
  /** The saved banner, shown over the form. */
  @NonNull public final View flightFormNotificationLayout;
  /** The banner's card, which holds its text and icon. */
  @NonNull public final ViewBinding addressBlock;

  /**
   * Each field is filled by one lookup here and never refreshed afterwards.
   */
  private FragmentFlightFormBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.etDepartureAirportField = rootView.findViewById(R.id.etDepartureAirportField);
    this.etArrivalAirportField = rootView.findViewById(R.id.etArrivalAirportField);
    this.ownerNameField = rootView.findViewById(R.id.ownerNameField);
    this.addressInput = rootView.findViewById(R.id.addressInput);
    this.postalInput = rootView.findViewById(R.id.postalInput);
    this.countryInput = rootView.findViewById(R.id.countryInput);
    this.gateField = rootView.findViewById(R.id.gateField);
    this.departureDateField = rootView.findViewById(R.id.departureDateField);
    this.departureTimeField = rootView.findViewById(R.id.departureTimeField);
    this.arrivalDateField = rootView.findViewById(R.id.arrivalDateField);
    this.arrivalTimeField = rootView.findViewById(R.id.arrivalTimeField);
    this.flightFormNotificationLayout = rootView.findViewById(R.id.flightFormNotificationLayout);
    // savedBannerCard is a separate id from flightFormNotificationLayout, and only the card is
    // wrapped below.
    View card = rootView.findViewById(R.id.savedBannerCard);
    // The lambda implements ViewBinding's single getRoot method and captures the card found above.
    // Every getRoot call returns that same view without a new lookup.
    this.addressBlock = () -> card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlightFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching happens in the next step,
    // and when attachToParent is true parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_flight_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With no bind step, the root is not cast or checked, so any View is accepted.
    return new FragmentFlightFormBinding(root);
  }
}
