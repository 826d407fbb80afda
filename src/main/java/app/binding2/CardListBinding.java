/*
 * Holds references to the four card items of the card_list layout beneath its ScrollView root.
 * inflate always inflates unattached and then passes the root to bind, so both entry points share
 * one lookup. That lookup either returns a holder with every field set or throws naming the first
 * absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.style.view.GenericCardItem;

import com.galtaren.android.R;

public final class CardListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GenericCardItem firstCard;

  @NonNull
  public final GenericCardItem secondCard;

  @NonNull
  public final GenericCardItem thirdCard;

  @NonNull
  public final GenericCardItem fourthCard;

  private CardListBinding(@NonNull ScrollView rootView, @NonNull GenericCardItem firstCard,
      @NonNull GenericCardItem secondCard, @NonNull GenericCardItem thirdCard,
      @NonNull GenericCardItem fourthCard) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent still supplies layout params;
    // attaching is done by hand below, so attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that child's id, so
    // the code after the block runs only on failure; success returns from inside it.
    missingId: {
      id = R.id.listFirstCard;
      GenericCardItem firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.listSecondCard;
      GenericCardItem secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.listThirdCard;
      GenericCardItem thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.listFourthCard;
      GenericCardItem fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root that is not a ScrollView throws
      // ClassCastException rather than the missing-view message.
      return new CardListBinding((ScrollView) rootView, firstCard, secondCard, thirdCard,
          fourthCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
