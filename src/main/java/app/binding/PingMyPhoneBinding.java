/*
 * Holds typed references to the close button and the title text of the thv3_ping_my_phone_activity
 * layout. The one-argument inflate builds a detached root, while the three-argument one can attach
 * it to a parent. Both end in bind, which checks both IDs in order and throws, naming the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;
import com.galtaren.android.style.view.GradientButton;

public final class PingMyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientButton closeButton;

  @NonNull
  public final TextView titleText;

  private PingMyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientButton closeButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PingMyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to build layout params from, so the root's own
    // layout params from the XML are not applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PingMyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.thv3_ping_my_phone_activity, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PingMyPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the IDs: closeButton is looked up under
      // thv3PingMyPhoneCloseButton and titleText under thv3PingMyPhoneTitleTextView.
      id = R.id.thv3PingMyPhoneCloseButton;
      GradientButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.thv3PingMyPhoneTitleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PingMyPhoneBinding((ConstraintLayout) rootView, closeButton, titleText);
    }
    // Reached only after a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
