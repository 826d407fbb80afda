/*
 * Gives typed access to the train form layout: thirteen EditText fields, two ImageButtons, a
 * notification layout, and a card found under savedBannerCard that is exposed as innerBinding.
 * inflate builds the tree and passes it straight to the private constructor, which finds every
 * view by id from the root in a single pass. No bind method exists, so inflate is the only way to
 * create the binding, and the root is held as a plain View.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_train_form.xml. */
public final class FragmentTrainFormBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final EditText etDepartureCityField;
  @NonNull public final EditText etDepartureStationField;
  @NonNull public final EditText etArrivalCityField;
  @NonNull public final EditText etArrivalStationField;
  @NonNull public final EditText ownerNameField;
  @NonNull public final EditText trainNumberField;
  @NonNull public final EditText reservationField;
  @NonNull public final EditText departureDateField;
  @NonNull public final EditText departureTimeField;
  @NonNull public final EditText arrivalDateField;
  @NonNull public final EditText arrivalTimeField;
  @NonNull public final EditText seatField;
  @NonNull public final EditText wagonField;
  /**
   * These two ImageButtons are the only views in this binding that are not EditText fields, apart
   * from the notification layout and the card.
   */
  @NonNull public final ImageButton ibDepartureStationSearch;
  @NonNull public final ImageButton ibArrivalStationSearch;
  /** The saved banner, shown over the form. */
  @NonNull public final View trainFormNotificationLayout;
  /** The banner's card, which holds its text and icon. */
  @NonNull public final ViewBinding innerBinding;

  /**
   * Each lookup below searches the whole tree from the root. Any fields sharing an id name with
   * another form binding resolve only within this layout's own tree.
   */
  private FragmentTrainFormBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.etDepartureCityField = rootView.findViewById(R.id.etDepartureCityField);
    this.etDepartureStationField = rootView.findViewById(R.id.etDepartureStationField);
    this.etArrivalCityField = rootView.findViewById(R.id.etArrivalCityField);
    this.etArrivalStationField = rootView.findViewById(R.id.etArrivalStationField);
    this.ownerNameField = rootView.findViewById(R.id.ownerNameField);
    this.trainNumberField = rootView.findViewById(R.id.trainNumberField);
    this.reservationField = rootView.findViewById(R.id.reservationField);
    this.departureDateField = rootView.findViewById(R.id.departureDateField);
    this.departureTimeField = rootView.findViewById(R.id.departureTimeField);
    this.arrivalDateField = rootView.findViewById(R.id.arrivalDateField);
    this.arrivalTimeField = rootView.findViewById(R.id.arrivalTimeField);
    this.seatField = rootView.findViewById(R.id.seatField);
    this.wagonField = rootView.findViewById(R.id.wagonField);
    this.ibDepartureStationSearch = rootView.findViewById(R.id.ibDepartureStationSearch);
    this.ibArrivalStationSearch = rootView.findViewById(R.id.ibArrivalStationSearch);
    this.trainFormNotificationLayout = rootView.findViewById(R.id.trainFormNotificationLayout);
    // The card id is separate from trainFormNotificationLayout, and only the card is wrapped.
    View card = rootView.findViewById(R.id.savedBannerCard);
    // The lambda fills in ViewBinding's one method, getRoot, with the card captured here, so
    // innerBinding always hands back this same view and never looks it up again.
    this.innerBinding = () -> card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params; attachToParent
    // stays false at this call so the add below is the only one.
    View root = inflater.inflate(R.layout.fragment_train_form, parent, false);
    // When this is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes to the constructor without a cast, so it is not required to be any particular
    // View subclass.
    return new FragmentTrainFormBinding(root);
  }
}
