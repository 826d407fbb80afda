/*
 * Binds the activity_sync_error layout, giving typed fields for a retry TextButton and an error
 * TextView under a ConstraintLayout root. Each inflate call hands the new tree to bind, which
 * finds both children in order and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;
import com.galtaren.android.style.view.TextButton;

public final class SyncErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup in bind is generic, so if the view with retry_button is not a TextButton the
   * assignment there throws ClassCastException.
   */
  @NonNull
  public final TextButton retryButton;

  @NonNull
  public final TextView syncErrorText;

  private SyncErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextButton retryButton,
      @NonNull TextView syncErrorText) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.syncErrorText = syncErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by hand so the parent is touched only when attachToParent is true, and
    // then it must not be null.
    View root = inflater.inflate(R.layout.activity_sync_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      TextButton retryButton = ViewBindings.findChildViewById(rootView, R.id.retry_button);
      if (retryButton == null) {
        id = R.id.retry_button;
        break missingId;
      }

      // Checked only after retry_button is found; with both missing, the message names
      // retry_button.
      TextView syncErrorText = ViewBindings.findChildViewById(rootView, R.id.sync_error_text);
      if (syncErrorText == null) {
        id = R.id.sync_error_text;
        break missingId;
      }

      return new SyncErrorBinding((ConstraintLayout) rootView, retryButton, syncErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
