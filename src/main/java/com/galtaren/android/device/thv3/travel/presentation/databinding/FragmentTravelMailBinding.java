/*
 * Wraps the inflated fragment_travel_mail layout, reading its four views straight from the root in
 * the private constructor. The static inflate is the only way this class creates an instance.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galtaren.android.device.thv3.travel.presentation.R;

/** Binds res/layout/fragment_travel_mail.xml. */
public final class FragmentTravelMailBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout ui;
  @NonNull public final TextView text;
  @NonNull public final Button button;
  @NonNull public final ProgressBar progressBar;

  private FragmentTravelMailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and all its descendants and returns null for an id it does
    // not find. Each field takes that result as is, and no exception is raised here.
    this.ui = rootView.findViewById(R.id.ui);
    this.text = rootView.findViewById(R.id.text);
    this.button = rootView.findViewById(R.id.button);
    this.progressBar = rootView.findViewById(R.id.progressBar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_travel_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException. When attachToParent
    // is true, the parent must also be non-null for the addView call above.
    return new FragmentTravelMailBinding((LinearLayout) root);
  }
}
