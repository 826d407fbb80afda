/*
 * Wraps the item_search_breadcrumb layout, whose root view is itself the breadcrumb's TextButton.
 * inflate creates the view and hands it to bind. bind casts the root and stores it twice, as root
 * and as button, so both fields name one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtaren.android.R;
import com.galtaren.android.style.view.TextButton;

/**
 * Binds item_search_breadcrumb: the root is the breadcrumb's button itself.
 */
public final class ItemSearchBreadcrumbBinding implements ViewBinding {
  @NonNull
  private final TextButton rootView;

  @NonNull
  public final TextButton button;

  private ItemSearchBreadcrumbBinding(@NonNull TextButton rootView, @NonNull TextButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public TextButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBreadcrumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the view is built first. It is added by hand below
    // only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_search_breadcrumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBreadcrumbBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a TextButton.
    TextButton button = (TextButton) rootView;
    return new ItemSearchBreadcrumbBinding(button, button);
  }
}
