/*
 * Binds the travel_detail layout, rooted at a CardView, to thirty-four descendant views: seven
 * text views, thirteen TravelSubLabel items, five guidelines, two image views, two grid layouts,
 * two linear layouts, two constraint layouts and one icon button. inflate inflates the layout
 * unattached and hands the root to bind. bind fetches the children by id one after another, in an
 * order unrelated to field or constructor order. Success yields a holder whose fields are all
 * final and non-null; the first missing id ends the lookup with a NullPointerException that names
 * it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.style.view.IconButton;
import com.galtaren.android.style.view.TravelSubLabel;

import com.galtaren.android.R;

public final class TravelDetailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView badgeIcon;

  /**
   * One of thirteen TravelSubLabel fields. They share a type, so only the id chosen in bind tells
   * them apart, and the constructor receives them in an order matching neither their numbering nor
   * their lookup order.
   */
  @NonNull
  public final TravelSubLabel labelEight;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TravelSubLabel labelThree;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TravelSubLabel labelOne;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * One of two GridLayout fields; detailsGrid and gridLayout come from distinct ids, and bind
   * looks this one up eighteenth and gridLayout twenty-ninth.
   */
  @NonNull
  public final GridLayout detailsGrid;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final IconButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Guidelines are looked up and required like the visible children, so a layout that lacks any of
   * the five makes bind throw.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TravelSubLabel labelFour;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TravelSubLabel labelNine;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TravelSubLabel labelSeven;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TravelSubLabel labelTwo;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TravelSubLabel labelThirteen;

  @NonNull
  public final TravelSubLabel labelTwelve;

  @NonNull
  public final TravelSubLabel labelTen;

  @NonNull
  public final TravelSubLabel labelFive;

  @NonNull
  public final TravelSubLabel labelEleven;

  @NonNull
  public final TravelSubLabel labelSix;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Thirty-five positional parameters, the root and then the children in field declaration order;
   * the call in bind must list them in exactly this order. Same-typed clusters mean a slip
   * compiles. Example: the fourth argument is labelEight and the seventh labelThree, and
   * exchanging them would only swap which view each field holds.
   */
  private TravelDetailBinding(@NonNull CardView rootView, @NonNull TextView statusView,
      @NonNull ImageView iconView, @NonNull ImageView badgeIcon, @NonNull TravelSubLabel labelEight,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView titleView,
      @NonNull TravelSubLabel labelThree, @NonNull TextView subtitleView,
      @NonNull TravelSubLabel labelOne, @NonNull LinearLayout headerLayout,
      @NonNull GridLayout detailsGrid, @NonNull TextView captionView, @NonNull IconButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline bottomGuideline,
      @NonNull TravelSubLabel labelFour, @NonNull TextView footerView,
      @NonNull LinearLayout detailsLayout, @NonNull TravelSubLabel labelNine,
      @NonNull Guideline rightGuideline, @NonNull TextView priceView, @NonNull Guideline leftGuideline,
      @NonNull TravelSubLabel labelSeven, @NonNull TextView dateView,
      @NonNull TravelSubLabel labelTwo, @NonNull Guideline topGuideline,
      @NonNull TravelSubLabel labelThirteen, @NonNull TravelSubLabel labelTwelve,
      @NonNull TravelSubLabel labelTen, @NonNull TravelSubLabel labelFive,
      @NonNull TravelSubLabel labelEleven, @NonNull TravelSubLabel labelSix,
      @NonNull Guideline centerGuideline, @NonNull GridLayout gridLayout) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.iconView = iconView;
    this.badgeIcon = badgeIcon;
    this.labelEight = labelEight;
    this.footerLayout = footerLayout;
    this.titleView = titleView;
    this.labelThree = labelThree;
    this.subtitleView = subtitleView;
    this.labelOne = labelOne;
    this.headerLayout = headerLayout;
    this.detailsGrid = detailsGrid;
    this.captionView = captionView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.bottomGuideline = bottomGuideline;
    this.labelFour = labelFour;
    this.footerView = footerView;
    this.detailsLayout = detailsLayout;
    this.labelNine = labelNine;
    this.rightGuideline = rightGuideline;
    this.priceView = priceView;
    this.leftGuideline = leftGuideline;
    this.labelSeven = labelSeven;
    this.dateView = dateView;
    this.labelTwo = labelTwo;
    this.topGuideline = topGuideline;
    this.labelThirteen = labelThirteen;
    this.labelTwelve = labelTwelve;
    this.labelTen = labelTen;
    this.labelFive = labelFive;
    this.labelEleven = labelEleven;
    this.labelSix = labelSix;
    this.centerGuideline = centerGuideline;
    this.gridLayout = gridLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the root is added to parent by hand, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.travel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported.
    int id;
    // Every null lookup breaks out of this labeled block with id naming that child, and the
    // remaining lookups are skipped. Example: with both labelTwo and labelTwelve absent, the
    // message names labelTwo, its lookup being fifteenth against labelTwelve's thirty-second.
    missingId: {
      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      // The five guidelines are checked consecutively in the order center, left, top, bottom,
      // right, which differs from their field order.
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // labelOne to labelFour are looked up together here, labelFive to labelNine after iconView,
      // and labelTen to labelThirteen after gridLayout. Which label a message names follows this
      // sequence, not the number in its name.
      id = R.id.labelOne;
      TravelSubLabel labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TravelSubLabel labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TravelSubLabel labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TravelSubLabel labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // detailsGrid is checked before footerLayout and footerView, so a missing grid hides any
      // absence among the later footer views.
      id = R.id.detailsGrid;
      GridLayout detailsGrid = ViewBindings.findChildViewById(rootView, id);
      if (detailsGrid == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.captionView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      IconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // iconView is looked up twenty-third even though it is the second field, so a missing icon
      // is reported only after the earlier twenty-two succeed.
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TravelSubLabel labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TravelSubLabel labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TravelSubLabel labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.labelEight;
      TravelSubLabel labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.labelNine;
      TravelSubLabel labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.labelTen;
      TravelSubLabel labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.labelEleven;
      TravelSubLabel labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.labelTwelve;
      TravelSubLabel labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = R.id.labelThirteen;
      TravelSubLabel labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      // contentLayout is looked up last, so it is named as missing only when the other
      // thirty-three were all found.
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The CardView cast happens only after all thirty-four lookups succeed, so a root of another
      // type throws ClassCastException rather than the missing-view message.
      return new TravelDetailBinding((CardView) rootView, statusView, iconView, badgeIcon,
          labelEight, footerLayout, titleView, labelThree, subtitleView,
          labelOne, headerLayout, detailsGrid, captionView, actionButton, contentLayout,
          bottomGuideline, labelFour, footerView, detailsLayout, labelNine,
          rightGuideline, priceView, leftGuideline, labelSeven, dateView, labelTwo,
          topGuideline, labelThirteen, labelTwelve, labelTen,
          labelFive, labelEleven, labelSix,
          centerGuideline, gridLayout);
    }
    // Reached only through a break; getResourceName turns the failing id into its entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
