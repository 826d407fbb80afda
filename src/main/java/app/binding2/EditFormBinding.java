/*
 * Collects the seventeen child views of the edit_form layout under one holder whose root is a
 * ScrollView: eleven text fields of three edit-text types, two more text-input fields, two image
 * buttons, a RelativeLayout container and a nested card binding. Instances come only from bind,
 * which inflate calls after inflating the layout unattached, so every field is set once and none
 * is null. The load button is the one child not stored as a view: it is found by id like the
 * others, then handed to StrokeButtonCardBinding.bind, and the field exposes that nested binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import app.pairing.databinding.StrokeButtonCardBinding;
import com.galtaren.android.R;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatEditText addressEdit;

  @NonNull
  public final EditText cityEdit;

  @NonNull
  public final EditText countryEdit;

  @NonNull
  public final EditText stateEdit;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatEditText emailEdit;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final AppCompatEditText titleEdit;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final TextInputEditText commentEdit;

  @NonNull
  public final AppCompatEditText noteEdit;

  @NonNull
  public final TextInputEditText descriptionEdit;

  /**
   * Holds the nested card's binding, not the view found under the loadButton id; that raw view is
   * kept in no field, and its contents are reached through this object.
   */
  @NonNull
  public final StrokeButtonCardBinding loadButton;

  @NonNull
  public final EditText zipEdit;

  @NonNull
  public final AppCompatEditText extraEdit;

  /**
   * Parameters follow field declaration order, not the lookup order in bind. Seven share
   * AppCompatEditText, four share EditText, and two each share TextInputEditText and ImageButton,
   * so swapping two arguments of one type still compiles and puts the wrong view in a field.
   */
  private EditFormBinding(@NonNull ScrollView rootView, @NonNull AppCompatEditText addressEdit,
      @NonNull EditText cityEdit, @NonNull EditText countryEdit, @NonNull EditText stateEdit,
      @NonNull RelativeLayout container, @NonNull AppCompatEditText emailEdit,
      @NonNull ImageButton clearButton, @NonNull AppCompatEditText nameEdit,
      @NonNull AppCompatEditText titleEdit, @NonNull AppCompatEditText phoneEdit,
      @NonNull ImageButton saveButton, @NonNull TextInputEditText commentEdit,
      @NonNull AppCompatEditText noteEdit, @NonNull TextInputEditText descriptionEdit,
      @NonNull StrokeButtonCardBinding loadButton, @NonNull EditText zipEdit,
      @NonNull AppCompatEditText extraEdit) {
    this.rootView = rootView;
    this.addressEdit = addressEdit;
    this.cityEdit = cityEdit;
    this.countryEdit = countryEdit;
    this.stateEdit = stateEdit;
    this.container = container;
    this.emailEdit = emailEdit;
    this.clearButton = clearButton;
    this.nameEdit = nameEdit;
    this.titleEdit = titleEdit;
    this.phoneEdit = phoneEdit;
    this.saveButton = saveButton;
    this.commentEdit = commentEdit;
    this.noteEdit = noteEdit;
    this.descriptionEdit = descriptionEdit;
    this.loadButton = loadButton;
    this.zipEdit = zipEdit;
    this.extraEdit = extraEdit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true the root is added by
    // hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported.
    int id;
    // Each null lookup breaks here with id naming that child, and later lookups never run.
    // Example: if nameEdit and zipEdit are both absent, the message names nameEdit, because its
    // lookup is third and zipEdit's is eighth.
    missingId: {
      id = R.id.addressEdit;
      AppCompatEditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.emailEdit;
      AppCompatEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      AppCompatEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.titleEdit;
      AppCompatEditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.cityEdit;
      EditText cityEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityEdit == null) {
        break missingId;
      }

      id = R.id.countryEdit;
      EditText countryEdit = ViewBindings.findChildViewById(rootView, id);
      if (countryEdit == null) {
        break missingId;
      }

      id = R.id.stateEdit;
      EditText stateEdit = ViewBindings.findChildViewById(rootView, id);
      if (stateEdit == null) {
        break missingId;
      }

      id = R.id.zipEdit;
      EditText zipEdit = ViewBindings.findChildViewById(rootView, id);
      if (zipEdit == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      AppCompatEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.noteEdit;
      AppCompatEditText noteEdit = ViewBindings.findChildViewById(rootView, id);
      if (noteEdit == null) {
        break missingId;
      }

      id = R.id.commentEdit;
      TextInputEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      // Declared as a plain View because it only serves as the root for the nested binding; a null
      // result breaks out before the nested bind is attempted.
      View loadButton;
      id = R.id.loadButton;
      loadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }
      // The nested bind runs before container, extraEdit and descriptionEdit are checked, so
      // anything it throws surfaces ahead of a missing-view error for those three.
      StrokeButtonCardBinding binding_loadButton = StrokeButtonCardBinding.bind(loadButton);

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.extraEdit;
      AppCompatEditText extraEdit = ViewBindings.findChildViewById(rootView, id);
      if (extraEdit == null) {
        break missingId;
      }

      id = R.id.descriptionEdit;
      TextInputEditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all lookups succeed, so a root of another type
      // throws ClassCastException, not the missing-view message.
      return new EditFormBinding((ScrollView) rootView, addressEdit, cityEdit, countryEdit,
          stateEdit, container, emailEdit, clearButton, nameEdit, titleEdit, phoneEdit, saveButton,
          commentEdit, noteEdit, descriptionEdit, binding_loadButton, zipEdit, extraEdit);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // line runs only when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
