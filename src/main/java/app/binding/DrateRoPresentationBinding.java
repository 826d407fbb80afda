/*
 * Holds typed references to the nineteen required children of the
 * horizon_speaker_presentation_fragment layout: section containers, texts, images, two guidelines,
 * a TabLayout, a ViewPager2 and an included toolbar. inflate inflates that layout detached,
 * attaches it only on request, and hands the root to bind; bind can also wrap a root inflated
 * elsewhere. bind checks the IDs one after another in a fixed order and builds the instance only
 * when all of them are present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galtaren.android.R;
import com.galtaren.android.style.view.AspectRatioImageView;
import app.pairing.databinding.ToolbarBinding;

public final class DrateRoPresentationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout descriptionPart;

  /**
   * Bound to the view with ID horizon_speaker_presentation_shop_button.
   */
  @NonNull
  public final AppCompatButton drateRoPresentationShopButton;

  /**
   * Bound to the view with ID horizon_speaker_presentation_sticky_layout.
   */
  @NonNull
  public final FrameLayout drateRoPresentationStickyLayout;

  @NonNull
  public final TextView immersiveText;

  @NonNull
  public final ConstraintLayout immersiveTextPart;

  @NonNull
  public final AspectRatioImageView mainImage;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ConstraintLayout mainVisual;

  @NonNull
  public final Guideline stickyGuideline1;

  @NonNull
  public final Guideline stickyGuideline2;

  @NonNull
  public final TextView stickyTitle;

  /**
   * A TabLayout held under the name tabPager; it is separate from viewPager, and this class does
   * not connect the two.
   */
  @NonNull
  public final TabLayout tabPager;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Holds a binding of the included toolbar layout, wrapped from the view found under
   * transparent_toolbar.
   */
  @NonNull
  public final ToolbarBinding transparentToolbar;

  @NonNull
  public final AspectRatioImageView videoMiniature;

  @NonNull
  public final ConstraintLayout videoPart;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout viewpagerPart;

  /**
   * Private constructor: only bind creates instances, after every argument has passed its null
   * check, and every field is final and set only here.
   */
  private DrateRoPresentationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout descriptionPart,
      @NonNull AppCompatButton drateRoPresentationShopButton,
      @NonNull FrameLayout drateRoPresentationStickyLayout,
      @NonNull TextView immersiveText, @NonNull ConstraintLayout immersiveTextPart,
      @NonNull AspectRatioImageView mainImage, @NonNull TextView mainTitle,
      @NonNull ConstraintLayout mainVisual, @NonNull Guideline stickyGuideline1,
      @NonNull Guideline stickyGuideline2, @NonNull TextView stickyTitle,
      @NonNull TabLayout tabPager, @NonNull TextView textSubtitle, @NonNull TextView textTitle,
      @NonNull ToolbarBinding transparentToolbar, @NonNull AspectRatioImageView videoMiniature,
      @NonNull ConstraintLayout videoPart, @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout viewpagerPart) {
    this.rootView = rootView;
    this.descriptionPart = descriptionPart;
    this.drateRoPresentationShopButton = drateRoPresentationShopButton;
    this.drateRoPresentationStickyLayout = drateRoPresentationStickyLayout;
    this.immersiveText = immersiveText;
    this.immersiveTextPart = immersiveTextPart;
    this.mainImage = mainImage;
    this.mainTitle = mainTitle;
    this.mainVisual = mainVisual;
    this.stickyGuideline1 = stickyGuideline1;
    this.stickyGuideline2 = stickyGuideline2;
    this.stickyTitle = stickyTitle;
    this.tabPager = tabPager;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.transparentToolbar = transparentToolbar;
    this.videoMiniature = videoMiniature;
    this.videoPart = videoPart;
    this.viewPager = viewPager;
    this.viewpagerPart = viewpagerPart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received.
    return rootView;
  }

  @NonNull
  public static DrateRoPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, only supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.horizon_speaker_presentation_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrateRoPresentationBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so that after a break it still holds the ID that failed.
    int id;
    // Each null result breaks out of this labelled block to the throw at its end; only a pass with
    // no break reaches the return inside it.
    missingId: {
      id = R.id.description_part;
      ConstraintLayout descriptionPart = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPart == null) {
        break missingId;
      }

      // The IDs here differ from the field names; the lookup uses the horizon_speaker_presentation
      // IDs.
      id = R.id.horizon_speaker_presentation_shop_button;
      AppCompatButton drateRoPresentationShopButton = ViewBindings.findChildViewById(rootView, id);
      if (drateRoPresentationShopButton == null) {
        break missingId;
      }

      id = R.id.horizon_speaker_presentation_sticky_layout;
      FrameLayout drateRoPresentationStickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (drateRoPresentationStickyLayout == null) {
        break missingId;
      }

      id = R.id.immersive_text;
      TextView immersiveText = ViewBindings.findChildViewById(rootView, id);
      if (immersiveText == null) {
        break missingId;
      }

      id = R.id.immersive_text_part;
      ConstraintLayout immersiveTextPart = ViewBindings.findChildViewById(rootView, id);
      if (immersiveTextPart == null) {
        break missingId;
      }

      id = R.id.main_image;
      AspectRatioImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.main_visual;
      ConstraintLayout mainVisual = ViewBindings.findChildViewById(rootView, id);
      if (mainVisual == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child, so a layout without them also fails to
      // bind.
      id = R.id.sticky_guideline_1;
      Guideline stickyGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (stickyGuideline1 == null) {
        break missingId;
      }

      id = R.id.sticky_guideline_2;
      Guideline stickyGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (stickyGuideline2 == null) {
        break missingId;
      }

      id = R.id.sticky_title;
      TextView stickyTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickyTitle == null) {
        break missingId;
      }

      id = R.id.tab_pager;
      TabLayout tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.transparent_toolbar;
      // Found as a plain View because it is the root of an included layout that gets its own
      // binding below.
      View transparentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (transparentToolbar == null) {
        break missingId;
      }
      // This runs before video_miniature is checked, so an exception from ToolbarBinding.bind
      // stops bind before the remaining four lookups.
      ToolbarBinding binding_transparentToolbar = ToolbarBinding.bind(transparentToolbar);

      id = R.id.video_miniature;
      AspectRatioImageView videoMiniature = ViewBindings.findChildViewById(rootView, id);
      if (videoMiniature == null) {
        break missingId;
      }

      id = R.id.video_part;
      ConstraintLayout videoPart = ViewBindings.findChildViewById(rootView, id);
      if (videoPart == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewpager_part;
      ConstraintLayout viewpagerPart = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerPart == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new DrateRoPresentationBinding((ConstraintLayout) rootView, descriptionPart,
          drateRoPresentationShopButton, drateRoPresentationStickyLayout,
          immersiveText, immersiveTextPart, mainImage, mainTitle, mainVisual, stickyGuideline1,
          stickyGuideline2, stickyTitle, tabPager, textSubtitle, textTitle,
          binding_transparentToolbar, videoMiniature, videoPart, viewPager, viewpagerPart);
    }
    // Runs only after a break; for example, a missing tab_pager leaves id at R.id.tab_pager, and
    // the message ends with a name of the form package:id/tab_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
