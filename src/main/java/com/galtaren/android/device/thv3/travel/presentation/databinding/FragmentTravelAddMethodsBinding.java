/*
 * Gives typed access to four GenericCardItem views under a LinearLayout root. bind looks up the
 * cards in order and throws a NullPointerException naming the first id it cannot find; only when
 * all four are present does it build the binding. Both inflate overloads end in bind, so they
 * share that check.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.galtaren.android.style.view.GenericCardItem;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_travel_add_methods.xml. */
public final class FragmentTravelAddMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GenericCardItem firstCard;

  @NonNull
  public final GenericCardItem secondCard;

  @NonNull
  public final GenericCardItem thirdCard;

  @NonNull
  public final GenericCardItem fourthCard;

  private FragmentTravelAddMethodsBinding(@NonNull LinearLayout rootView, @NonNull GenericCardItem firstCard, @NonNull GenericCardItem secondCard, @NonNull GenericCardItem thirdCard, @NonNull GenericCardItem fourthCard) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelAddMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, delegating to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelAddMethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching. Attaching happens below only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_travel_add_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelAddMethodsBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. For example, if thirdCard is absent, id is
    // R.id.thirdCard when the break happens, and that is the id reported.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, skipping the remaining
    // lookups and the return.
    missingId: {
      id = R.id.firstCard;
      GenericCardItem firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      id = R.id.secondCard;
      GenericCardItem secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }
      id = R.id.thirdCard;
      GenericCardItem thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }
      id = R.id.fourthCard;
      GenericCardItem fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed. The root must also be a LinearLayout, or this
      // cast throws ClassCastException.
      return new FragmentTravelAddMethodsBinding((LinearLayout) rootView, firstCard, secondCard, thirdCard, fourthCard);
    }
    // Turns the failing numeric id into its full resource name, so the exception names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
