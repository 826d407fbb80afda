/*
 * Turns the activity_epv3_pairing layout into a typed holder of its views. Both inflate overloads
 * inflate the layout and then hand the root to bind. bind looks up the nav host and the included
 * toolbar by id, and wraps the toolbar in its own EuToolbarBinding. If a view is missing, bind
 * throws a NullPointerException naming that view's resource, so a layout edit that drops or
 * renames an id fails as soon as the layout is bound.
 */
package databinding;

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

/**
 * Holds the views of activity_epv3_pairing: the pairing graph's host and the toolbar above it.
 */
public final class ActivityEpv3PairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final EuToolbarBinding toolbarLayout;

  private ActivityEpv3PairingBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull EuToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpv3PairingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and its layout params are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpv3PairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout root itself rather than the
    // parent. Adding the root by hand afterwards keeps that true, and a true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_epv3_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpv3PairingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, R.id.nav_host_fragment);
      if (navHostFragment == null) {
        id = R.id.nav_host_fragment;
        break missingId;
      }

      // The include's id replaces the id of the included layout's root.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
      if (toolbarLayout == null) {
        id = R.id.toolbar_layout;
        break missingId;
      }
      EuToolbarBinding binding_toolbarLayout = EuToolbarBinding.bind(toolbarLayout);

      // The layout's root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityEpv3PairingBinding((LinearLayout) rootView, navHostFragment, binding_toolbarLayout);
    }
    // getResourceName gives the id in package:type/name form, so the message names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
