/*
 * Binds the activity_sharedevice layout, a ConstraintLayout root holding a single required
 * FragmentContainerView looked up by activity_sharedevice_nav_host_fragment. Inflation creates the
 * tree without attaching, optionally adds it to the given parent, and then bind checks for the
 * child and builds the binding or throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class SharedeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navHost;

  private SharedeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHost) {
    this.rootView = rootView;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because the root is then added with
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_sharedevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // If this lookup returns null the labeled block is left with that id set, and the code after
      // the block builds the error message.
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, R.id.activity_sharedevice_nav_host_fragment);
      if (navHost == null) {
        id = R.id.activity_sharedevice_nav_host_fragment;
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast fails.
      return new SharedeviceBinding((ConstraintLayout) rootView, navHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
