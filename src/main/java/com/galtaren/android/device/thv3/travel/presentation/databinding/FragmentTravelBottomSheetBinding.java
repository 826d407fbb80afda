/*
 * Wraps the inflated fragment_travel_bottom_sheet layout. inflate creates the view tree and hands
 * it to bind, which looks up four required child views by id and stores them, with the root, in a
 * new instance. bind throws a NullPointerException naming the first id it cannot find, so a caller
 * either gets every field set or no object at all.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_travel_bottom_sheet.xml. */
public final class FragmentTravelBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clBottomSheet;

  @NonNull
  public final ProgressBar gpbLoading;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private FragmentTravelBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clBottomSheet, @NonNull ProgressBar gpbLoading, @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.clBottomSheet = clBottomSheet;
    this.gpbLoading = gpbLoading;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the parent only supplies layout parameters and
    // the inflated root, not the parent, is returned. When attachToParent is true the root is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_travel_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id still holds the id of the view
    // that was not found. The checks run in field order, starting with clBottomSheet.
    missingId: {
      id = R.id.clBottomSheet;
      LinearLayout clBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSheet == null) {
        break missingId;
      }
      id = R.id.gpbLoading;
      ProgressBar gpbLoading = ViewBindings.findChildViewById(rootView, id);
      if (gpbLoading == null) {
        break missingId;
      }
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new FragmentTravelBottomSheetBinding((FrameLayout) rootView, clBottomSheet, gpbLoading, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
