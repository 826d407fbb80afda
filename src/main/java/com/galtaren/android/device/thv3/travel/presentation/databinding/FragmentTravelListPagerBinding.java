/*
 * Wraps the inflated fragment_travel_list_pager layout, holding its tab strip, pager and loading
 * bar. inflate builds the tree and passes it to bind, which resolves three required children by
 * id. If one is missing, construction stops with a NullPointerException.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_travel_list_pager.xml. */
public final class FragmentTravelListPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabPager;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressBar gpbLoading;

  private FragmentTravelListPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabPager, @NonNull ViewPager2 pager, @NonNull ProgressBar gpbLoading) {
    this.rootView = rootView;
    this.tabPager = tabPager;
    this.pager = pager;
    this.gpbLoading = gpbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelListPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelListPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is added with addView only when attachToParent is true,
    // so the returned binding always wraps the inflated root. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_travel_list_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelListPagerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block collects the children in the order tabPager, pager, gpbLoading. The first
    // null breaks out of the block with id still set to that view's id.
    missingId: {
      id = R.id.tabPager;
      TabLayout tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.gpbLoading;
      ProgressBar gpbLoading = ViewBindings.findChildViewById(rootView, id);
      if (gpbLoading == null) {
        break missingId;
      }
      return new FragmentTravelListPagerBinding((ConstraintLayout) rootView, tabPager, pager, gpbLoading);
    }
    // Only reached through a break. The resource name of the missing id goes into the exception
    // message, so the failure points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
