/*
 * Holds typed references to the views of the fragment_thv3_details_sharedevice layout, so callers
 * can reach them without their own ID lookups. A caller either uses inflate, which inflates the
 * layout and hands the new root to bind, or calls bind directly on a root it already has. bind
 * checks eleven required child IDs in a fixed order and builds an instance only when every one is
 * found; otherwise it throws. The nested toolbar is wrapped in its own ToolbarWithIconsBinding,
 * which checks that layout's children itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;
import com.galtaren.android.style.view.GenericCardItem;
import app.pairing.databinding.ToolbarWithIconsBinding;

public final class DeviceDetailsBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GenericCardItem buttonSettings;

  @NonNull
  public final FrameLayout deviceImage;

  @NonNull
  public final ImageView deviceImageView;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final TextView linkedObjectText;

  /**
   * Bound to the view with ID mylv_logo, not an ID matching the field name.
   */
  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout settings;

  @NonNull
  public final TextView subtitleSettings;

  @NonNull
  public final ConstraintLayout thv3LinkedObjectLayout;

  /**
   * Holds a binding for the included toolbar layout, not a view; that binding's root is the view
   * found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarWithIconsBinding toolbar;

  /**
   * Private, so bind is the only way to build an instance, and every argument has passed its null
   * check there; all fields are final and set only here.
   */
  private DeviceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GenericCardItem buttonSettings, @NonNull FrameLayout deviceImage,
      @NonNull ImageView deviceImageView, @NonNull TextView deviceTitle,
      @NonNull TextView linkedObjectText, @NonNull ImageView appLogo,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout settings,
      @NonNull TextView subtitleSettings, @NonNull ConstraintLayout thv3LinkedObjectLayout,
      @NonNull ToolbarWithIconsBinding toolbar) {
    this.rootView = rootView;
    this.buttonSettings = buttonSettings;
    this.deviceImage = deviceImage;
    this.deviceImageView = deviceImageView;
    this.deviceTitle = deviceTitle;
    this.linkedObjectText = linkedObjectText;
    this.appLogo = appLogo;
    this.scrollView = scrollView;
    this.settings = settings;
    this.subtitleSettings = subtitleSettings;
    this.thv3LinkedObjectLayout = thv3LinkedObjectLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params for the root, and
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_thv3_details_sharedevice, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break it still names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw below; a full pass returns from inside it.
    missingId: {
      id = R.id.button_settings;
      // Lookups run in this fixed order, so when several views are missing only the earliest one
      // here is reported.
      GenericCardItem buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.device_image;
      FrameLayout deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_image_view;
      ImageView deviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageView == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.linked_object_text;
      TextView linkedObjectText = ViewBindings.findChildViewById(rootView, id);
      if (linkedObjectText == null) {
        break missingId;
      }

      id = R.id.mylv_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings;
      ConstraintLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.subtitle_settings;
      TextView subtitleSettings = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSettings == null) {
        break missingId;
      }

      id = R.id.thv3_linked_object_layout;
      ConstraintLayout thv3LinkedObjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (thv3LinkedObjectLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout;
      // ToolbarWithIconsBinding.bind then checks that layout's own children and throws on its own
      // if one is missing.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarWithIconsBinding binding_toolbar = ToolbarWithIconsBinding.bind(toolbar);

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DeviceDetailsBinding((ConstraintLayout) rootView, buttonSettings, deviceImage,
          deviceImageView, deviceTitle, linkedObjectText, appLogo, scrollView, settings,
          subtitleSettings, thv3LinkedObjectLayout, binding_toolbar);
    }
    // getResourceName turns the int ID into its full resource name; for example, a break at
    // device_image yields a name of the form package:id/device_image, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
