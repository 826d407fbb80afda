/*
 * Binds the activity_thv3_details layout: a LinearLayout root with a nav host container and an
 * included toolbar wrapped in ToolbarBinding. inflate creates the tree, attaches it only on
 * request, and passes it to bind, which checks the nav host before the toolbar and throws naming
 * the first missing id.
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

import app.pairing.databinding.ToolbarBinding;

import com.galtaren.android.R;

public final class Thv3DetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView navHost;

  /**
   * Exposes the ToolbarBinding made from the included toolbar view rather than the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private Thv3DetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView navHost, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.navHost = navHost;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Thv3DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Thv3DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_thv3_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Thv3DetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, R.id.thv3_details_nav_host);
      if (navHost == null) {
        id = R.id.thv3_details_nav_host;
        break missingId;
      }

      // Found as a plain View and wrapped by ToolbarBinding.bind only after the null check, so a
      // missing toolbar reports the toolbar id from this class.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new Thv3DetailsBinding((LinearLayout) rootView, navHost, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
