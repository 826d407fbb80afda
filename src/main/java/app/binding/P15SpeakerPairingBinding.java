/*
 * Binds the activity_p15_horizon_speaker_pairing layout: a LinearLayout root with one required
 * FragmentContainerView, found by the p15SpeakerPairingFragmentContainerView id. Both inflate
 * overloads end in bind, which returns the binding when that child exists and otherwise throws a
 * NullPointerException carrying the id's resource name.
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

public final class P15SpeakerPairingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView pairingContainer;

  private P15SpeakerPairingBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView pairingContainer) {
    this.rootView = rootView;
    this.pairingContainer = pairingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static P15SpeakerPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static P15SpeakerPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root afterwards keeps attachment under attachToParent;
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_p15_horizon_speaker_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P15SpeakerPairingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      FragmentContainerView pairingContainer = ViewBindings.findChildViewById(rootView, R.id.p15SpeakerPairingFragmentContainerView);
      if (pairingContainer == null) {
        id = R.id.p15SpeakerPairingFragmentContainerView;
        break missingId;
      }

      return new P15SpeakerPairingBinding((LinearLayout) rootView, pairingContainer);
    }
    // Turns the integer id into its resource name so the message says which view was absent rather
    // than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
