package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_flight_search_results.xml. */
public final class FragmentFlightSearchResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout clEmptyState;

  @NonNull
  public final RecyclerView searchCriteriaRv;

  private FragmentFlightSearchResultsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList, @NonNull ProgressBar progressBar, @NonNull LinearLayout clEmptyState, @NonNull RecyclerView searchCriteriaRv) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.progressBar = progressBar;
    this.clEmptyState = clEmptyState;
    this.searchCriteriaRv = searchCriteriaRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlightSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlightSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flight_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlightSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.clEmptyState;
      LinearLayout clEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyState == null) {
        break missingId;
      }
      id = R.id.searchCriteriaRv;
      RecyclerView searchCriteriaRv = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteriaRv == null) {
        break missingId;
      }
      return new FragmentFlightSearchResultsBinding((ConstraintLayout) rootView, itemList, progressBar, clEmptyState, searchCriteriaRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
