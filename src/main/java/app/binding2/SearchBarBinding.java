/*
 * Binds an already inflated view whose LinearLayout root holds a CardView, an AppCompatEditText, a
 * ProgressBar, an AppCompatImageView, a FrameLayout and a SearchBarRecyclerView. There is no
 * inflate method, so callers pass the root to bind. bind looks up six children by id in order and
 * throws a NullPointerException naming the first one missing. The root is exposed twice, as
 * rootView and as content.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.device.thv3.travel.presentation.search.SearchBarRecyclerView;

import com.galtaren.android.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SearchBarRecyclerView resultsList;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatImageView searchIcon;

  /**
   * The parameter order is not the lookup order, and content and rootView receive the same object
   * from bind.
   */
  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull FrameLayout container, @NonNull ProgressBar loading,
      @NonNull SearchBarRecyclerView resultsList, @NonNull CardView searchCard,
      @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageView searchIcon) {
    this.rootView = rootView;
    this.content = content;
    this.container = container;
    this.loading = loading;
    this.resultsList = resultsList;
    this.searchCard = searchCard;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id holds the current lookup at each break. For example, if searchCard and searchInput exist
    // but loading does not, the message names R.id.loading.
    missingId: {
      id = R.id.searchCard;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // content is the root itself, cast between lookups. A root that is not a LinearLayout throws
      // ClassCastException here, after the first four lookups have passed but before container and
      // resultsList are checked.
      LinearLayout content = (LinearLayout) rootView;

      // The result is stored in the container field, although it is looked up by
      // R.id.searchContainer.
      id = R.id.searchContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // resultsList is the last lookup, so it is reported only when every earlier id is present.
      id = R.id.resultsList;
      SearchBarRecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      return new SearchBarBinding((LinearLayout) rootView, content, container, loading, resultsList, searchCard, searchInput, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
