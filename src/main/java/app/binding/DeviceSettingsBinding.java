/*
 * Holds typed references to the three required children of the fragment_thv3_settings_sharedevice
 * layout. An instance is built either by inflate, which inflates the layout and passes its root to
 * bind, or by calling bind on an existing root. bind looks up the children in order and throws,
 * naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;
import com.galtaren.android.style.view.GenericCardItem;
import app.pairing.databinding.ToolbarBinding;

public final class DeviceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenericCardItem serialNumber;

  /**
   * Holds a binding of the included toolbar layout, not a view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final GenericCardItem unregisterCard;

  private DeviceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenericCardItem serialNumber, @NonNull ToolbarBinding toolbar,
      @NonNull GenericCardItem unregisterCard) {
    this.rootView = rootView;
    this.serialNumber = serialNumber;
    this.toolbar = toolbar;
    this.unregisterCard = unregisterCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_thv3_settings_sharedevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.serial_number;
      GenericCardItem serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped straight away, so ToolbarBinding.bind validates its children before
      // unregister_card is looked up; an exception there ends bind before that lookup.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.unregister_card;
      GenericCardItem unregisterCard = ViewBindings.findChildViewById(rootView, id);
      if (unregisterCard == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new DeviceSettingsBinding((ConstraintLayout) rootView, serialNumber, binding_toolbar,
          unregisterCard);
    }
    // Runs only after a break; for example, a missing serial_number leaves id at
    // R.id.serial_number, and the message ends with a name of the form package:id/serial_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
