/*
 * Keeps direct references to the views of the card_form layout so callers reach each field without
 * repeated lookups. Both inflate and bind end in bind, which looks up every required child by id
 * and either returns a fully populated instance or throws. The included address block is exposed
 * as its own StrokeButtonCardBinding rather than a plain view. The constructor is private and
 * reached only from bind, so every public field is non-null once an instance exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.pairing.databinding.StrokeButtonCardBinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class CardFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final EditText firstField;

  @NonNull
  public final EditText secondField;

  @NonNull
  public final AppCompatEditText thirdField;

  /**
   * Filled from the view with id card_address_block, not from an id named after this field.
   */
  @NonNull
  public final StrokeButtonCardBinding addressBlock;

  @NonNull
  public final RelativeLayout layoutRow;

  @NonNull
  public final AppCompatEditText line1Input;

  @NonNull
  public final AppCompatEditText line2Input;

  @NonNull
  public final AppCompatEditText cityInput;

  @NonNull
  public final AppCompatEditText postalInput;

  private CardFormBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull AppCompatEditText nameInput, @NonNull EditText firstField,
      @NonNull EditText secondField, @NonNull AppCompatEditText thirdField,
      @NonNull StrokeButtonCardBinding addressBlock, @NonNull RelativeLayout layoutRow,
      @NonNull AppCompatEditText line1Input, @NonNull AppCompatEditText line2Input,
      @NonNull AppCompatEditText cityInput, @NonNull AppCompatEditText postalInput) {
    this.rootView = rootView;
    this.card = card;
    this.nameInput = nameInput;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    this.addressBlock = addressBlock;
    this.layoutRow = layoutRow;
    this.line1Input = line1Input;
    this.line2Input = line2Input;
    this.cityInput = cityInput;
    this.postalInput = postalInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the parent supply only layout parameters, and
    // inflate then returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.card_form, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // A null lookup breaks out of this labelled block, skipping the return and falling through to
    // the throw; checks run in this fixed order, so when several views are missing only the
    // earliest one is reported.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.name_input;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.first_field;
      EditText firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = R.id.second_field;
      EditText secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = R.id.third_field;
      AppCompatEditText thirdField = ViewBindings.findChildViewById(rootView, id);
      if (thirdField == null) {
        break missingId;
      }

      id = R.id.card_address_block;
      // Found as a plain View and passed to StrokeButtonCardBinding.bind, which builds the nested
      // binding from it.
      View addressBlock = ViewBindings.findChildViewById(rootView, id);
      if (addressBlock == null) {
        break missingId;
      }
      StrokeButtonCardBinding bindingAddressBlock = StrokeButtonCardBinding.bind(addressBlock);

      id = R.id.layout_row;
      RelativeLayout layoutRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow == null) {
        break missingId;
      }

      id = R.id.line1_input;
      AppCompatEditText line1Input = ViewBindings.findChildViewById(rootView, id);
      if (line1Input == null) {
        break missingId;
      }

      id = R.id.line2_input;
      AppCompatEditText line2Input = ViewBindings.findChildViewById(rootView, id);
      if (line2Input == null) {
        break missingId;
      }

      id = R.id.card_city_input;
      AppCompatEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.card_postal_input;
      AppCompatEditText postalInput = ViewBindings.findChildViewById(rootView, id);
      if (postalInput == null) {
        break missingId;
      }

      return new CardFormBinding((ConstraintLayout) rootView, card, nameInput, firstField,
          secondField, thirdField, bindingAddressBlock, layoutRow, line1Input, line2Input,
          cityInput, postalInput);
    }
    // getResourceName returns the full package:type/entry form, so a missing name input gives a
    // message ending in ":id/name_input" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
