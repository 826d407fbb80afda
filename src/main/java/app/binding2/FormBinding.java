/*
 * Keeps typed references to the inputs of the form layout: credentials, phone, name and postal
 * address fields. Callers either inflate the layout through inflate, which then calls bind, or
 * call bind on a view they already hold. bind checks every required id in a fixed order and builds
 * the instance only when all are present; otherwise it throws naming the first missing id. The
 * address block comes back as a nested StrokeButtonCardBinding, so its inner views are reached
 * through addressBlock.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import app.pairing.databinding.StrokeButtonCardBinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatEditText zipInput;

  @NonNull
  public final EditText firstNameEdit;

  @NonNull
  public final EditText lastNameEdit;

  @NonNull
  public final AppCompatEditText addressInput;

  @NonNull
  public final StrokeButtonCardBinding addressBlock;

  @NonNull
  public final RelativeLayout addressContainer;

  @NonNull
  public final AppCompatEditText cityInput;

  @NonNull
  public final AppCompatEditText stateInput;

  @NonNull
  public final AppCompatEditText postalInput;

  @NonNull
  public final AppCompatEditText countryInput;

  private FormBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText passwordInput, @NonNull AppCompatEditText phoneInput,
      @NonNull AppCompatEditText zipInput, @NonNull EditText firstNameEdit,
      @NonNull EditText lastNameEdit, @NonNull AppCompatEditText addressInput,
      @NonNull StrokeButtonCardBinding addressBlock, @NonNull RelativeLayout addressContainer,
      @NonNull AppCompatEditText cityInput, @NonNull AppCompatEditText stateInput,
      @NonNull AppCompatEditText postalInput, @NonNull AppCompatEditText countryInput) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.phoneInput = phoneInput;
    this.zipInput = zipInput;
    this.firstNameEdit = firstNameEdit;
    this.lastNameEdit = lastNameEdit;
    this.addressInput = addressInput;
    this.addressBlock = addressBlock;
    this.addressContainer = addressContainer;
    this.cityInput = cityInput;
    this.stateInput = stateInput;
    this.postalInput = postalInput;
    this.countryInput = countryInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the form's own root, which bind requires;
    // attaching, if asked for, happens in a separate step.
    View root = inflater.inflate(R.layout.form, parent, false);
    // parent may be null only when attachToParent is false; otherwise the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failed lookup, it still holds the id that could not
    // be found.
    int id;
    // Any null result jumps past the return to the throw below, so no instance with a missing
    // field is ever built; if, say, both phone_input and city_input are absent, only phone_input
    // is reported because it is checked first.
    missingId: {
      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.zip_input;
      AppCompatEditText zipInput = ViewBindings.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      id = R.id.first_name_edit;
      EditText firstNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdit == null) {
        break missingId;
      }

      id = R.id.last_name_edit;
      EditText lastNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdit == null) {
        break missingId;
      }

      id = R.id.address_input;
      AppCompatEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_block;
      // Looked up as a generic View because it is wrapped in StrokeButtonCardBinding.bind on the
      // next step instead of being stored directly.
      View addressBlock = ViewBindings.findChildViewById(rootView, id);
      if (addressBlock == null) {
        break missingId;
      }
      StrokeButtonCardBinding bindingAddressBlock = StrokeButtonCardBinding.bind(addressBlock);

      id = R.id.address_container;
      RelativeLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.city_input;
      AppCompatEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.state_input;
      AppCompatEditText stateInput = ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.postal_input;
      AppCompatEditText postalInput = ViewBindings.findChildViewById(rootView, id);
      if (postalInput == null) {
        break missingId;
      }

      id = R.id.country_input;
      AppCompatEditText countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new FormBinding((ScrollView) rootView, emailInput, passwordInput, phoneInput, zipInput,
          firstNameEdit, lastNameEdit, addressInput, bindingAddressBlock, addressContainer,
          cityInput, stateInput, postalInput, countryInput);
    }
    // Turns the numeric id left by the failed lookup into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
