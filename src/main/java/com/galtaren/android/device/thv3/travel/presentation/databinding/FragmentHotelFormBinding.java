/*
 * Gives typed access to the hotel form layout: eight EditText fields, a notification layout, and a
 * card found under savedBannerCard that is exposed as addressBlock. inflate builds the tree and
 * gives it directly to the private constructor, which looks up every view from the root once. With
 * no bind method, inflate is the only entry point, and the root stays a plain View.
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

/** Binds res/layout/fragment_hotel_form.xml. */
public final class FragmentHotelFormBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final EditText etHotelCityField;
  @NonNull public final EditText etHotelNameField;
  @NonNull public final EditText nameInput;
  @NonNull public final EditText etHotelPhoneField;
  @NonNull public final EditText tvHotelCustomerField;
  @NonNull public final EditText tvHotelCheckinDateField;
  @NonNull public final EditText tvHotelCheckoutDateField;
  @NonNull public final EditText line1Input;
  /** The saved banner, shown over the form. */
  @NonNull public final View hotelFormNotificationLayout;
  /** The banner's card, which holds its text and icon. */
  @NonNull public final ViewBinding addressBlock;

  /**
   * All lookups happen here, once per binding, and the results are held in final fields.
   */
  private FragmentHotelFormBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.etHotelCityField = rootView.findViewById(R.id.etHotelCityField);
    this.etHotelNameField = rootView.findViewById(R.id.etHotelNameField);
    this.nameInput = rootView.findViewById(R.id.nameInput);
    this.etHotelPhoneField = rootView.findViewById(R.id.etHotelPhoneField);
    this.tvHotelCustomerField = rootView.findViewById(R.id.tvHotelCustomerField);
    this.tvHotelCheckinDateField = rootView.findViewById(R.id.tvHotelCheckinDateField);
    this.tvHotelCheckoutDateField = rootView.findViewById(R.id.tvHotelCheckoutDateField);
    this.line1Input = rootView.findViewById(R.id.line1Input);
    this.hotelFormNotificationLayout = rootView.findViewById(R.id.hotelFormNotificationLayout);
    // The card is looked up by its own id, separate from hotelFormNotificationLayout.
    View card = rootView.findViewById(R.id.savedBannerCard);
    // Wrapping the captured card in a ViewBinding lambda means addressBlock.getRoot returns this
    // exact view on every call, with no further lookup.
    this.addressBlock = () -> card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotelFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to derive the root's layout params; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_hotel_form, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The constructor receives the root uncast, so this binding works with whatever root type the
    // layout declares.
    return new FragmentHotelFormBinding(root);
  }
}
