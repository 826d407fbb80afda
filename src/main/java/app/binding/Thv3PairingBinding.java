/*
 * Binds the activity_thv3_pairing layout, giving typed fields for a progress FrameLayout, a nav
 * host container, a notification RelativeLayout and an included card wrapped in
 * StrokeButtonCardBinding, all under a ConstraintLayout root. The inflate overloads build the tree
 * and defer to bind, which resolves the four children in a fixed order and returns the binding or
 * throws naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pairing.databinding.StrokeButtonCardBinding;

import com.galtaren.android.R;

public final class Thv3PairingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final FragmentContainerView navHost;

  /**
   * Binding object from the app.pairing.databinding package, built over the included
   * thv3PairingNotificationInclude view.
   */
  @NonNull
  public final StrokeButtonCardBinding notificationInclude;

  @NonNull
  public final RelativeLayout notificationLayout;

  private Thv3PairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout progressBarLayout, @NonNull FragmentContainerView navHost,
      @NonNull StrokeButtonCardBinding notificationInclude,
      @NonNull RelativeLayout notificationLayout) {
    this.rootView = rootView;
    this.progressBarLayout = progressBarLayout;
    this.navHost = navHost;
    this.notificationInclude = notificationInclude;
    this.notificationLayout = notificationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Thv3PairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that inflates detached, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Thv3PairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so attachment follows attachToParent only; a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_thv3_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Thv3PairingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Order is progress layout, nav host, include, then notification layout; if the include and
    // the notification layout are both absent, only thv3PairingNotificationInclude is named.
    missingId: {
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, R.id.progress_bar_layout);
      if (progressBarLayout == null) {
        id = R.id.progress_bar_layout;
        break missingId;
      }

      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, R.id.thv3_pairing_nav_host);
      if (navHost == null) {
        id = R.id.thv3_pairing_nav_host;
        break missingId;
      }

      View notificationInclude = ViewBindings.findChildViewById(rootView, R.id.thv3PairingNotificationInclude);
      if (notificationInclude == null) {
        id = R.id.thv3PairingNotificationInclude;
        break missingId;
      }
      // The include is wrapped before the notification layout lookup runs.
      StrokeButtonCardBinding binding_notificationInclude = StrokeButtonCardBinding.bind(notificationInclude);

      RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, R.id.thv3PairingNotificationLayout);
      if (notificationLayout == null) {
        id = R.id.thv3PairingNotificationLayout;
        break missingId;
      }

      // Needs a ConstraintLayout root for the cast to succeed.
      return new Thv3PairingBinding((ConstraintLayout) rootView, progressBarLayout, navHost,
          binding_notificationInclude, notificationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
