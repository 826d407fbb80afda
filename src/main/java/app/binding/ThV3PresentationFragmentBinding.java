/*
 * Holds typed references to the views of the thv3_presentation_fragment layout, so callers need no
 * repeated findViewById calls. inflate builds the layout from its resource and hands the root to
 * bind. bind looks up each required child by id, casts it to its declared type, and passes them
 * all by position to the private constructor. The transparent toolbar child is wrapped in its own
 * ToolbarBinding rather than stored as a raw view. If any child is missing, bind stops at the
 * first absent id and throws a NullPointerException naming that resource, so a partly filled
 * binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galtaren.android.R;
import com.galtaren.android.style.view.AspectRatioImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.pairing.databinding.ToolbarBinding;

/**
 * Instances come only from inflate or bind, since the constructor is private; every field is final
 * and set once, so a binding stays tied to the view tree it was built from.
 */
public final class ThV3PresentationFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout; getRoot returns it typed as ConstraintLayout, so callers need no cast.
   */
  private final ConstraintLayout rootLayout;

  public final AspectRatioImageView celebrityOneImage;

  public final ConstraintLayout celebrityPart;

  public final AspectRatioImageView celebrityTwoImage;

  public final ConstraintLayout detailsPart;

  public final TextView detailsPartOneExplanations;

  public final TextView detailsPartOneTitle;

  public final ConstraintLayout detailsPartOneViewpager;

  public final TextView detailsPartTwoExplanations;

  public final TextView detailsPartTwoTitle;

  public final ConstraintLayout detailsPartTwoViewpager;

  public final ConstraintLayout mainPart;

  public final TextView mainPartExplanations;

  public final AspectRatioImageView mainPartImage;

  public final TextView mainPartTitle;

  public final TextView partOneExplanations;

  public final TabLayout partOneTabPager;

  public final TextView partOneTitle;

  /**
   * Nothing in this class sets an adapter or links it to partOneTabPager; the binding only holds
   * the reference.
   */
  public final ViewPager2 partOneViewPager;

  public final TextView partTwoExplanations;

  public final TabLayout partTwoTabPager;

  public final TextView partTwoTitle;

  public final ViewPager2 partTwoViewPager;

  public final Guideline stickyGuideline1;

  public final Guideline stickyGuideline2;

  public final TextView stickyTitle;

  public final AppCompatButton shopButton;

  public final FrameLayout stickyLayout;

  /**
   * Nested binding for the included toolbar view; that view's own children are reached through
   * this object, not through fields of this class.
   */
  public final ToolbarBinding transparentToolbar;

  public final AspectRatioImageView videoMiniature;

  public final ConstraintLayout videoPart;

  /**
   * Arguments are matched only by position and many share a type (eleven are TextView), so a
   * reordered call in bind still compiles but puts, say, a title view into an explanations field;
   * this order and the call in bind must change together.
   */
  private ThV3PresentationFragmentBinding(ConstraintLayout rootLayout, AspectRatioImageView celebrityOneImage, ConstraintLayout celebrityPart, AspectRatioImageView celebrityTwoImage, ConstraintLayout detailsPart, TextView detailsPartOneExplanations, TextView detailsPartOneTitle, ConstraintLayout detailsPartOneViewpager, TextView detailsPartTwoExplanations, TextView detailsPartTwoTitle, ConstraintLayout detailsPartTwoViewpager, ConstraintLayout mainPart, TextView mainPartExplanations, AspectRatioImageView mainPartImage, TextView mainPartTitle, TextView partOneExplanations, TabLayout partOneTabPager, TextView partOneTitle, ViewPager2 partOneViewPager, TextView partTwoExplanations, TabLayout partTwoTabPager, TextView partTwoTitle, ViewPager2 partTwoViewPager, Guideline stickyGuideline1Param,Guideline stickyGuideline2Param, TextView stickyTitleParam, AppCompatButton shopButtonParam, FrameLayout stickyLayoutParam, ToolbarBinding transparentToolbarParam, AspectRatioImageView videoMiniatureParam, ConstraintLayout videoPartParam) {
    this.rootLayout = rootLayout;
    this.celebrityOneImage = celebrityOneImage;
    this.celebrityPart = celebrityPart;
    this.celebrityTwoImage = celebrityTwoImage;
    this.detailsPart = detailsPart;
    this.detailsPartOneExplanations = detailsPartOneExplanations;
    this.detailsPartOneTitle = detailsPartOneTitle;
    this.detailsPartOneViewpager = detailsPartOneViewpager;
    this.detailsPartTwoExplanations = detailsPartTwoExplanations;
    this.detailsPartTwoTitle = detailsPartTwoTitle;
    this.detailsPartTwoViewpager = detailsPartTwoViewpager;
    this.mainPart = mainPart;
    this.mainPartExplanations = mainPartExplanations;
    this.mainPartImage = mainPartImage;
    this.mainPartTitle = mainPartTitle;
    this.partOneExplanations = partOneExplanations;
    this.partOneTabPager = partOneTabPager;
    this.partOneTitle = partOneTitle;
    this.partOneViewPager = partOneViewPager;
    this.partTwoExplanations = partTwoExplanations;
    this.partTwoTabPager = partTwoTabPager;
    this.partTwoTitle = partTwoTitle;
    this.partTwoViewPager = partTwoViewPager;
    this.stickyGuideline1 = stickyGuideline1Param;
    this.stickyGuideline2 = stickyGuideline2Param;
    this.stickyTitle = stickyTitleParam;
    this.shopButton = shopButtonParam;
    this.stickyLayout = stickyLayoutParam;
    this.transparentToolbar = transparentToolbarParam;
    this.videoMiniature = videoMiniatureParam;
    this.videoPart = videoPartParam;
  }

  /**
   * Returns the same root that was passed to bind, with no new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * parent may be null only when attachToParent is false, because with true it is used directly
   * for addView.
   */
  @NonNull
  public static ThV3PresentationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false lets a non-null parent supply layout parameters while
    // the returned view is always the inflated root, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.thv3_presentation_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing child the view has
      // already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below rootView through ViewBindings.findChildViewById, and each result is cast
   * to its field's type, so a view with the right id but a different class throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ThV3PresentationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id set for the error below.
    missingId: {
      // For instance, if celebrity_one is found but celebrity_part is not, id holds the
      // celebrity_part id when the block is left, the message names that resource, and views later
      // in the order are never checked.
      id = R.id.celebrity_one;
      AspectRatioImageView celebrityOneImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (celebrityOneImage == null) {
        break missingId;
      }

      id = R.id.celebrity_part;
      ConstraintLayout celebrityPart = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (celebrityPart == null) {
        break missingId;
      }

      id = R.id.celebrity_two;
      AspectRatioImageView celebrityTwoImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (celebrityTwoImage == null) {
        break missingId;
      }

      id = R.id.details_part;
      ConstraintLayout detailsPart = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsPart == null) {
        break missingId;
      }

      id = R.id.details_part_one_explanations;
      TextView detailsPartOneExplanations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsPartOneExplanations == null) {
        break missingId;
      }

      id = R.id.details_part_one_title;
      TextView detailsPartOneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsPartOneTitle == null) {
        break missingId;
      }

      id = R.id.details_part_one_viewpager;
      ConstraintLayout detailsPartOneViewpager = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsPartOneViewpager == null) {
        break missingId;
      }

      id = R.id.details_part_two_explanations;
      TextView detailsPartTwoExplanations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsPartTwoExplanations == null) {
        break missingId;
      }

      id = R.id.details_part_two_title;
      TextView detailsPartTwoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsPartTwoTitle == null) {
        break missingId;
      }

      id = R.id.details_part_two_viewpager;
      ConstraintLayout detailsPartTwoViewpager = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsPartTwoViewpager == null) {
        break missingId;
      }

      id = R.id.main_part;
      ConstraintLayout mainPart = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainPart == null) {
        break missingId;
      }

      id = R.id.main_part_explanations;
      TextView mainPartExplanations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainPartExplanations == null) {
        break missingId;
      }

      id = R.id.main_part_img;
      AspectRatioImageView mainPartImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainPartImage == null) {
        break missingId;
      }

      id = R.id.main_part_title;
      TextView mainPartTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainPartTitle == null) {
        break missingId;
      }

      id = R.id.part_one_explanations;
      TextView partOneExplanations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partOneExplanations == null) {
        break missingId;
      }

      id = R.id.part_one_tab_pager;
      TabLayout partOneTabPager = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (partOneTabPager == null) {
        break missingId;
      }

      id = R.id.part_one_title;
      TextView partOneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partOneTitle == null) {
        break missingId;
      }

      id = R.id.part_one_view_pager;
      ViewPager2 partOneViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (partOneViewPager == null) {
        break missingId;
      }

      id = R.id.part_two_explanations;
      TextView partTwoExplanations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partTwoExplanations == null) {
        break missingId;
      }

      id = R.id.part_two_tab_pager;
      TabLayout partTwoTabPager = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (partTwoTabPager == null) {
        break missingId;
      }

      id = R.id.part_two_title;
      TextView partTwoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partTwoTitle == null) {
        break missingId;
      }

      id = R.id.part_two_view_pager;
      ViewPager2 partTwoViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (partTwoViewPager == null) {
        break missingId;
      }

      // The two guidelines are looked up and required like any other child, even though a
      // Guideline only positions other views inside a ConstraintLayout.
      id = R.id.sticky_guideline_1;
      Guideline stickyGuidelineParam1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (stickyGuidelineParam1 == null) {
        break missingId;
      }

      id = R.id.sticky_guideline_2;
      Guideline stickyGuidelineParam2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (stickyGuidelineParam2 == null) {
        break missingId;
      }

      id = R.id.sticky_title;
      TextView stickyTitleParam = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stickyTitleParam == null) {
        break missingId;
      }

      id = R.id.thv3_presentation_shop_button;
      AppCompatButton shopButtonParam = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (shopButtonParam == null) {
        break missingId;
      }

      id = R.id.thv3_presentation_sticky_layout;
      FrameLayout stickyLayoutParam = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (stickyLayoutParam == null) {
        break missingId;
      }

      // Kept as an uncast View and checked for null before being handed to ToolbarBinding.bind;
      // any exception from that call propagates directly and skips the missing-id message below.
      id = R.id.transparent_toolbar;
      View transparentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (transparentToolbar == null) {
        break missingId;
      }
      ToolbarBinding transparentToolbarParam = ToolbarBinding.bind(transparentToolbar);

      id = R.id.video_miniature;
      AspectRatioImageView videoMiniature = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoMiniature == null) {
        break missingId;
      }

      id = R.id.video_part;
      ConstraintLayout videoPart = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoPart == null) {
        break missingId;
      }

      // Reached only when all thirty child lookups succeeded; the cast of rootView here is the
      // only check on the root's own type, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after every child was found.
      return new ThV3PresentationFragmentBinding((ConstraintLayout) rootView, celebrityOneImage,
          celebrityPart, celebrityTwoImage, detailsPart, detailsPartOneExplanations,
          detailsPartOneTitle, detailsPartOneViewpager, detailsPartTwoExplanations,
          detailsPartTwoTitle, detailsPartTwoViewpager, mainPart, mainPartExplanations,
          mainPartImage, mainPartTitle, partOneExplanations, partOneTabPager, partOneTitle,
          partOneViewPager, partTwoExplanations, partTwoTabPager, partTwoTitle, partTwoViewPager,
          stickyGuidelineParam1, stickyGuidelineParam2, stickyTitleParam, shopButtonParam, stickyLayoutParam,
          transparentToolbarParam, videoMiniature, videoPart);
    }
    // Only reached by a break, so id is always the first id whose lookup returned null;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
