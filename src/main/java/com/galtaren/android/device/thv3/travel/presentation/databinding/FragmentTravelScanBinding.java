/*
 * Wraps the inflated fragment_travel_scan layout: a camera PreviewView, a scanArea view and two
 * image views. inflate builds the tree and passes it to bind, which must find all four children by
 * id before it creates the binding. Otherwise it throws a NullPointerException naming the first
 * one it did not find.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_travel_scan.xml. */
public final class FragmentTravelScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final View scanArea;

  @NonNull
  public final ImageView torch;

  @NonNull
  public final ImageView gallery;

  private FragmentTravelScanBinding(@NonNull ConstraintLayout rootView, @NonNull PreviewView preview, @NonNull View scanArea, @NonNull ImageView torch, @NonNull ImageView gallery) {
    this.rootView = rootView;
    this.preview = preview;
    this.scanArea = scanArea;
    this.torch = torch;
    this.gallery = gallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root instead of the parent. The optional
    // addView below attaches the root only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_travel_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      id = R.id.scanArea;
      // scanArea is looked up as a plain View, so a view of any type with this id is accepted.
      View scanArea = ViewBindings.findChildViewById(rootView, id);
      if (scanArea == null) {
        break missingId;
      }
      id = R.id.torch;
      ImageView torch = ViewBindings.findChildViewById(rootView, id);
      if (torch == null) {
        break missingId;
      }
      id = R.id.gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentTravelScanBinding((ConstraintLayout) rootView, preview, scanArea, torch, gallery);
    }
    // id is the last value assigned before the break, so the message names the missing view. For
    // example, if preview and scanArea were found but torch was not, the message names torch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
