/*
 * Binds the activity_mini_speaker layout, whose root is a LinearLayout holding one required
 * FragmentContainerView found by the mini_speaker_nav_host id. The inflate overloads build the
 * tree and pass it to bind, which either returns the binding or throws naming the missing id.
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

public final class DradeFenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView navHost;

  private DradeFenBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHost) {
    this.rootView = rootView;
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DradeFenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DradeFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added to parent
    // by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_mini_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DradeFenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, R.id.mini_speaker_nav_host);
      if (navHost == null) {
        id = R.id.mini_speaker_nav_host;
        break missingId;
      }

      // Casting to LinearLayout means the layout's root must be a LinearLayout, or
      // ClassCastException is thrown.
      return new DradeFenBinding((LinearLayout) rootView, navHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
