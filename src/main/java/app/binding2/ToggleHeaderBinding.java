/*
 * Binds the toggle_header layout: two included layouts exposed as nested bindings, a row of views,
 * two buttons inside a toggle group, and a title. inflate inflates the layout and passes its root
 * to bind; bind resolves all seven required children in order and throws with the first missing
 * id's resource name if any is absent. The field names do not line up with the ids they are read
 * from, so check bind before renaming either side.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class ToggleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from id header_list and wrapped as a RecyclerListBinding.
   */
  @NonNull
  public final RecyclerListBinding headerBar;

  /**
   * Filled from id header_bar and wrapped as a SearchBarBinding.
   */
  @NonNull
  public final SearchBarBinding headerContent;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButtonToggleGroup buttonGroup;

  @NonNull
  public final TextView titleText;

  private ToggleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerListBinding headerBar, @NonNull SearchBarBinding headerContent,
      @NonNull LinearLayout actionRow, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButtonToggleGroup buttonGroup, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.headerContent = headerContent;
    this.actionRow = actionRow;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.buttonGroup = buttonGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toggle_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nested lookups come first, so a missing header_list is reported ahead of any other
      // missing view.
      id = R.id.header_list;
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      RecyclerListBinding bindingHeaderBar = RecyclerListBinding.bind(headerBar);

      id = R.id.header_bar;
      View headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }
      SearchBarBinding bindingHeaderContent = SearchBarBinding.bind(headerContent);

      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.button_group;
      MaterialButtonToggleGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a LinearLayout for the cast to
      // succeed.
      return new ToggleHeaderBinding((LinearLayout) rootView, bindingHeaderBar, bindingHeaderContent,
          actionRow, primaryButton, secondaryButton, buttonGroup, titleText);
    }
    // The id variable still holds the lookup that failed, so its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
