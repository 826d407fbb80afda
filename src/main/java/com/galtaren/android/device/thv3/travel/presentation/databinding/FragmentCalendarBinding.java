/*
 * Gives typed access to the calendar layout's views: a header group with a SearchBarRecyclerView
 * and a CardView, a time row made of a LinearLayout, a TextView and a toggle group with two
 * MaterialButtons, and a group holding a RecyclerView. inflate builds the tree and hands it to
 * bind, which wraps the root. The constructor then looks up each view by id, and the two nested
 * group classes do their own lookups from that same root. Callers read the public fields once
 * inflate or bind returns.
 */
package com.galtaren.android.device.thv3.travel.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galtaren.android.device.thv3.travel.presentation.R;
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBarRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/** Binds res/layout/fragment_calendar.xml. */
public final class FragmentCalendarBinding implements ViewBinding {
  /** The search trail above the calendar. */
  public static final class SearchHeader {
    @NonNull public final SearchBarRecyclerView breadcrumbView;
    @NonNull public final CardView cvSearchField;

    /**
     * Receives the fragment's whole root, not a sub-view, so both ids are searched across the
     * entire calendar layout.
     */
    SearchHeader(View root) {
      breadcrumbView = root.findViewById(R.id.breadcrumbView);
      cvSearchField = root.findViewById(R.id.cvSearchField);
    }
  }

  /** The list of months. */
  public static final class SearchResultsLayout {
    @NonNull public final RecyclerView searchResultsLayoutRecyclerView;

    /**
     * Also searches from the fragment's root, so the RecyclerView id only has to be unique within
     * the whole layout.
     */
    SearchResultsLayout(View root) {
      searchResultsLayoutRecyclerView = root.findViewById(R.id.searchResultsLayoutRecyclerView);
    }
  }

  @NonNull private final LinearLayout rootView;
  @NonNull public final SearchHeader searchHeader;
  @NonNull public final LinearLayout llTimePicker;
  @NonNull public final TextView tvTime;
  @NonNull public final MaterialButtonToggleGroup mbtgTimeAmPm;
  @NonNull public final MaterialButton mbTimeAm;
  @NonNull public final MaterialButton mbTimePm;
  @NonNull public final SearchResultsLayout searchResultsLayout;

  /**
   * Every lookup runs once here, and the final fields keep those references for the binding's
   * whole life.
   */
  private FragmentCalendarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.searchHeader = new SearchHeader(rootView);
    this.llTimePicker = rootView.findViewById(R.id.llTimePicker);
    this.tvTime = rootView.findViewById(R.id.tvTime);
    this.mbtgTimeAmPm = rootView.findViewById(R.id.mbtgTimeAmPm);
    this.mbTimeAm = rootView.findViewById(R.id.mbTimeAm);
    this.mbTimePm = rootView.findViewById(R.id.mbTimePm);
    this.searchResultsLayout = new SearchResultsLayout(rootView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the inflater build layout params
    // from parent without adding the view. The add is left to the explicit step below, so the view
    // is added at most once.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
    return new FragmentCalendarBinding((LinearLayout) rootView);
  }
}
