/*
 * Wraps a layout whose CardView root holds one required Toolbar: bind finds the toolbar below the
 * given root and returns both, or throws naming the toolbar id if it is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.galtaren.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardToolbarBinding implements ViewBinding {
  private final CardView rootCard;

  public final Toolbar myLvToolbar;

  private CardToolbarBinding(CardView rootCard, Toolbar toolbar) {
    this.rootCard = rootCard;
    this.myLvToolbar = toolbar;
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
      id = R.id.my_lv_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when the toolbar was found; casting rootView here throws ClassCastException
      // if the root is not a CardView.
      return new CardToolbarBinding((CardView) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
