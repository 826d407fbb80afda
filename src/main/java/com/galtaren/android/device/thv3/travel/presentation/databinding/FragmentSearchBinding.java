package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_search.xml. */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerBar;

  @NonNull
  public final ProgressBar gpbLoading;

  @NonNull
  public final ImageView ivClearSearch;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View headerBar, @NonNull ProgressBar gpbLoading, @NonNull ImageView ivClearSearch) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.gpbLoading = gpbLoading;
    this.ivClearSearch = ivClearSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.gpbLoading;
      ProgressBar gpbLoading = ViewBindings.findChildViewById(rootView, id);
      if (gpbLoading == null) {
        break missingId;
      }
      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }
      return new FragmentSearchBinding((ConstraintLayout) rootView, headerBar, gpbLoading, ivClearSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
