/*
 * Gives typed access to three CardView views under a LinearLayout root. bind checks the cards one
 * by one and fails with a NullPointerException at the first one it cannot find, naming that id;
 * the binding is built only when all three exist. The one-argument and three-argument inflate
 * methods both finish in bind, so every path goes through the same check.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_travel_add_types.xml. */
public final class FragmentTravelAddTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final CardView thirdCard;

  private FragmentTravelAddTypesBinding(@NonNull LinearLayout rootView, @NonNull CardView firstCard, @NonNull CardView secondCard, @NonNull CardView thirdCard) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelAddTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses no parent, so nothing is attached and the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelAddTypesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; the actual add is the
    // separate step below, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_travel_add_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelAddTypesBinding bind(@NonNull View rootView) {
    // Records which id is being searched, so the error path can name the first missing card; later
    // cards are never checked after a miss.
    int id;
    missingId: {
      id = R.id.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      id = R.id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }
      id = R.id.thirdCard;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }
      // All three cards were found by this point. A root that is not a LinearLayout still fails
      // here with ClassCastException.
      return new FragmentTravelAddTypesBinding((LinearLayout) rootView, firstCard, secondCard, thirdCard);
    }
    // The message carries the resource name of the id that failed, for example secondCard's full
    // name if that card alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
