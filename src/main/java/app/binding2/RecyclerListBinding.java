/*
 * Binds an already inflated view whose FrameLayout root contains a title TextView, an
 * AppCompatTextView subtitle and a RecyclerView. There is no inflate method, so callers pass the
 * root to bind. bind finds the three children by id and throws a NullPointerException naming the
 * first missing id.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.R;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TextView title;

  private RecyclerListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull AppCompatTextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.list = list;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is title, subtitle, list, and it decides which id the message names when
      // several are absent. For example, with none present it reports R.id.listTitle.
      id = R.id.listTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.listSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a wrong root type shows up only once all children are
      // found.
      return new RecyclerListBinding((FrameLayout) rootView, list, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
