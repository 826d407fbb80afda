/*
 * Binds R.layout.loading_button, whose FrameLayout root contains a MaterialButton, a TextView, a
 * ProgressBar and a LinearLayout. inflate creates the views and calls bind, which looks up the
 * four children by id in order. It stops at the first one missing and throws a
 * NullPointerException naming it. The root cast happens last, after every lookup succeeds.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resourceids.R;

public final class LoadingButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView text;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout container;

  private LoadingButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull TextView text, @NonNull ProgressBar progress, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
    this.progress = progress;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with false applies parent's layout params, and addView then
    // attaches the view by hand, which fails on a null parent.
    View root = inflater.inflate(R.layout.loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id variable carries the failing lookup out of the labeled block. For example, if button
    // and buttonText exist but progress is absent, the message names R.id.progress.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      // The text field comes from id buttonText, not from an id named text.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A root that is not a FrameLayout raises ClassCastException here.
      return new LoadingButtonBinding((FrameLayout) rootView, button, text, progress, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
