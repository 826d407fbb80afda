/*
 * Wraps one inflated item_search_result row, holding a GenericCardItem and the TextView tvAbbrev.
 * inflate passes the new root to bind, which looks up both children and creates the binding only
 * after both are found.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;
import com.galtaren.android.style.view.GenericCardItem;

/** Binds res/layout/item_search_result.xml: a search result row. */
public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GenericCardItem item;

  @NonNull
  public final TextView tvAbbrev;

  private ItemSearchResultBinding(@NonNull FrameLayout rootView, @NonNull GenericCardItem item, @NonNull TextView tvAbbrev) {
    this.rootView = rootView;
    this.item = item;
    this.tvAbbrev = tvAbbrev;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added by addView only on request. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // Both lookups run before the single null check, so the exception does not say whether item or
    // tvAbbrev was missing.
    GenericCardItem item = ViewBindings.findChildViewById(rootView, R.id.item);
    TextView tvAbbrev = ViewBindings.findChildViewById(rootView, R.id.tvAbbrev);
    if (item == null || tvAbbrev == null) {
      throw new NullPointerException("Missing required view in item_search_result");
    }
    // The root is cast to FrameLayout, so a different root type fails here with
    // ClassCastException.
    return new ItemSearchResultBinding((FrameLayout) rootView, item, tvAbbrev);
  }
}
