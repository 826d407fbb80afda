/*
 * Binds the text_button_card layout, rooted at a CardView, to an inner LinearLayout, a
 * FrameLayout, two text buttons and a progress bar. bind finds five children by id and takes
 * cardView from the root itself, so the holder carries the root under two names. inflate inflates
 * unattached and then defers to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.style.view.TextButton;

import resourceids.R;

public final class TextButtonCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, assigned from the cast in bind rather than found by id, so
   * getRoot and this field return one view and no missing-view error can name it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextButton primaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextButton secondaryButton;

  private TextButtonCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout innerLayout, @NonNull FrameLayout frameLayout,
      @NonNull TextButton primaryButton, @NonNull ProgressBar progressBar,
      @NonNull TextButton secondaryButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.innerLayout = innerLayout;
    this.frameLayout = frameLayout;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true adds the root to parent by hand and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.text_button_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextButtonCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported.
    int id;
    // Lookups run primaryButton, secondaryButton, innerLayout, frameLayout, progressBar; the first
    // null breaks out with id set to that child, and the later ones are skipped.
    missingId: {
      id = R.id.primaryButton;
      TextButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      TextButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a CardView throws ClassCastException
      // once both buttons are found, even if innerLayout, frameLayout or progressBar is also
      // absent.
      CardView cardView = (CardView) rootView;

      id = R.id.innerLayout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same reference, which becomes
      // rootView and cardView.
      return new TextButtonCardBinding((CardView) rootView, cardView, innerLayout, frameLayout,
          primaryButton, progressBar, secondaryButton);
    }
    // id still holds whichever of the five lookups failed first, and getResourceName gives its
    // entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
