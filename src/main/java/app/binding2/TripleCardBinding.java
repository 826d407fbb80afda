/*
 * Binds the triple_card layout, a ConstraintLayout root with three GenericCardItem children, to
 * named fields, either by inflating it unattached or from an existing view tree passed to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.style.view.GenericCardItem;

import com.galtaren.android.R;

public final class TripleCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenericCardItem firstCard;

  @NonNull
  public final GenericCardItem thirdCard;

  @NonNull
  public final GenericCardItem secondCard;

  /**
   * The parameters run first, third, second; all three share one type, so passing them in another
   * order would compile and put the wrong card in a field.
   */
  private TripleCardBinding(@NonNull ConstraintLayout rootView, @NonNull GenericCardItem firstCard,
      @NonNull GenericCardItem thirdCard, @NonNull GenericCardItem secondCard) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.thirdCard = thirdCard;
    this.secondCard = secondCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true adds the root to parent by hand, so parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.triple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported.
    int id;
    // Lookup runs first, third, second, so if both the second and third cards are absent the
    // message names the tripleThirdCard id.
    missingId: {
      id = R.id.tripleFirstCard;
      GenericCardItem firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.tripleThirdCard;
      GenericCardItem thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.tripleSecondCard;
      GenericCardItem secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root of another type throws
      // ClassCastException.
      return new TripleCardBinding((ConstraintLayout) rootView, firstCard, thirdCard, secondCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
