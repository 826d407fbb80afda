/*
 * Binds the header_action layout, which is made of two included layouts, each exposed as its own
 * binding. bind looks both up under the root, wraps them, and throws with the missing id's name if
 * either is absent; inflate only inflates the layout and then delegates to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class HeaderActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchBarBinding headerBar;

  @NonNull
  public final RecyclerListBinding actionRow;

  private HeaderActionBinding(@NonNull LinearLayout rootView, @NonNull SearchBarBinding headerBar,
      @NonNull RecyclerListBinding actionRow) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.actionRow = actionRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_bar;
      // Wrapped in a SearchBarBinding before the second lookup, so a missing action_list is
      // detected only after the header has already been bound.
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      SearchBarBinding bindingHeaderBar = SearchBarBinding.bind(headerBar);

      id = R.id.action_list;
      // The actionRow field is filled from the view with id action_list.
      View actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }
      RecyclerListBinding bindingActionRow = RecyclerListBinding.bind(actionRow);

      return new HeaderActionBinding((LinearLayout) rootView, bindingHeaderBar, bindingActionRow);
    }
    // The id variable names whichever of the two lookups failed, header_bar being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
