package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.galtaren.android.R;

import n5.a_2;
import n5.b_2;

/**
 * Has no inflate: bind only wraps an existing view, which must be a CardView containing a Toolbar
 * under my_lv_toolbar.
 */
public final class CardToolbarBinding implements a_2 {
  private final CardView rootCard;

  public final Toolbar toolbar;

  private CardToolbarBinding(CardView rootCard, Toolbar toolbar) {
    this.rootCard = rootCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static CardToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id_2.my_lv_toolbar;
      Toolbar toolbar = (Toolbar) b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CardToolbarBinding((CardView) rootView, toolbar);
    }
    // The only id tried is my_lv_toolbar, so any failure names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
