/*
 * Binds the activity_user_profile layout, a LinearLayout root with one required
 * FragmentContainerView found by fcv_nav_host. Either inflate overload builds the tree and ends in
 * bind, which returns the binding or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvNavHost;

  private UserProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvNavHost) {
    this.rootView = rootView;
    this.fcvNavHost = fcvNavHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the flag below; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The label lets a failed lookup skip construction and fall through to the shared error path
    // with id set.
    missingId: {
      FragmentContainerView fcvNavHost = ViewBindings.findChildViewById(rootView, R.id.fcv_nav_host);
      if (fcvNavHost == null) {
        id = R.id.fcv_nav_host;
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast.
      return new UserProfileBinding((LinearLayout) rootView, fcvNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
