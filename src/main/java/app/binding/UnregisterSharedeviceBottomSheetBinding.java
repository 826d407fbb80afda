/*
 * Holds typed references to the five required views of the
 * fragment_unregister_sharedevice_bottom_sheet layout, whose root is a CardView: a close image,
 * title and content texts, a GradientProgressBar and a GradientButton. inflate inflates the layout
 * detached, attaches it only on request, and hands the root to bind; bind may also wrap an
 * existing root. bind checks each ID in a fixed order and builds the instance only when all of
 * them are present. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;
import com.galtaren.android.style.view.GradientButton;
import com.galtaren.android.style.view.GradientProgressBar;

public final class UnregisterSharedeviceBottomSheetBinding implements ViewBinding {
  /**
   * Typed as CardView to match the cast in bind; getRoot returns it with that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView unregisterSharedeviceBottomSheetCloseButton;

  @NonNull
  public final TextView unregisterSharedeviceBottomSheetContentTextView;

  @NonNull
  public final GradientProgressBar unregisterSharedeviceBottomSheetProgressBar;

  @NonNull
  public final TextView unregisterSharedeviceBottomSheetTitleTextView;

  @NonNull
  public final GradientButton unregisterSharedeviceBottomSheetUnregisterButton;

  /**
   * Private, so only bind creates instances; every field is final and assigned once here.
   */
  private UnregisterSharedeviceBottomSheetBinding(@NonNull CardView rootView,
      @NonNull ImageView unregisterSharedeviceBottomSheetCloseButton,
      @NonNull TextView unregisterSharedeviceBottomSheetContentTextView,
      @NonNull GradientProgressBar unregisterSharedeviceBottomSheetProgressBar,
      @NonNull TextView unregisterSharedeviceBottomSheetTitleTextView,
      @NonNull GradientButton unregisterSharedeviceBottomSheetUnregisterButton) {
    this.rootView = rootView;
    this.unregisterSharedeviceBottomSheetCloseButton = unregisterSharedeviceBottomSheetCloseButton;
    this.unregisterSharedeviceBottomSheetContentTextView = unregisterSharedeviceBottomSheetContentTextView;
    this.unregisterSharedeviceBottomSheetProgressBar = unregisterSharedeviceBottomSheetProgressBar;
    this.unregisterSharedeviceBottomSheetTitleTextView = unregisterSharedeviceBottomSheetTitleTextView;
    this.unregisterSharedeviceBottomSheetUnregisterButton = unregisterSharedeviceBottomSheetUnregisterButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnregisterSharedeviceBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, only supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_unregister_sharedevice_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnregisterSharedeviceBottomSheetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the view that was not found.
    int id;
    // A null lookup breaks out of this labelled block to the throw below; a full pass returns from
    // inside it.
    missingId: {
      id = R.id.unregisterSharedeviceBottomSheetCloseButton;
      // The generic lookup is cast to the local's type here, so a view of another type under this
      // ID throws ClassCastException rather than the missing-ID exception.
      ImageView unregisterSharedeviceBottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSharedeviceBottomSheetCloseButton == null) {
        break missingId;
      }

      id = R.id.unregisterSharedeviceBottomSheetContentTextView;
      TextView unregisterSharedeviceBottomSheetContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSharedeviceBottomSheetContentTextView == null) {
        break missingId;
      }

      id = R.id.unregisterSharedeviceBottomSheetProgressBar;
      GradientProgressBar unregisterSharedeviceBottomSheetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSharedeviceBottomSheetProgressBar == null) {
        break missingId;
      }

      id = R.id.unregisterSharedeviceBottomSheetTitleTextView;
      TextView unregisterSharedeviceBottomSheetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSharedeviceBottomSheetTitleTextView == null) {
        break missingId;
      }

      id = R.id.unregisterSharedeviceBottomSheetUnregisterButton;
      GradientButton unregisterSharedeviceBottomSheetUnregisterButton = ViewBindings.findChildViewById(rootView, id);
      if (unregisterSharedeviceBottomSheetUnregisterButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a CardView, or the cast
      // throws ClassCastException.
      return new UnregisterSharedeviceBottomSheetBinding((CardView) rootView,
          unregisterSharedeviceBottomSheetCloseButton,
          unregisterSharedeviceBottomSheetContentTextView,
          unregisterSharedeviceBottomSheetProgressBar,
          unregisterSharedeviceBottomSheetTitleTextView,
          unregisterSharedeviceBottomSheetUnregisterButton);
    }
    // For example, a missing progress bar leaves id at
    // R.id.unregisterSharedeviceBottomSheetProgressBar, and the message ends with a name of the
    // form package:id/unregisterSharedeviceBottomSheetProgressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
