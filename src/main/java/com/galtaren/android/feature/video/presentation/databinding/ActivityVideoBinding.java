/*
 * Binds the views of activity_video to typed fields once, failing at bind time if any of them is
 * absent, so later code reads them without further lookups. inflate creates the layout and hands
 * it to bind. bind checks all three views and wraps the close layout in its own nested binding.
 */
package com.galtaren.android.feature.video.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Holds the views of activity_video: the player, its loader and the close button's layout.
 */
public final class ActivityVideoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CloseLayoutBinding closeLayout;

  public final View lvVideoLoader;

  public final StyledPlayerView playerView;

  private ActivityVideoBinding(FrameLayout rootView, CloseLayoutBinding closeLayout, View lvVideoLoader,
      StyledPlayerView playerView) {
    this.rootView = rootView;
    this.closeLayout = closeLayout;
    this.lvVideoLoader = lvVideoLoader;
    this.playerView = playerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent, with attachToRoot false, returns the inflated root unattached, so the
   * caller decides where it goes.
   */
  public static ActivityVideoBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_video, null, false));
  }

  public static ActivityVideoBinding bind(View rootView) {
    // findChildViewById searches the views below rootView, not rootView itself.
    FrameLayout closeLayout = ViewBindings.findChildViewById(rootView, R.id.close_layout);
    View lvVideoLoader = ViewBindings.findChildViewById(rootView, R.id.lv_video_loader);
    StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
    // The chained test picks the first missing view in the order close_layout, lv_video_loader,
    // player_view. A result of 0 means all three were found, because resource ids are never 0. If
    // only player_view is missing, id becomes R.id.player_view and the exception names it.
    int id = closeLayout == null ? R.id.close_layout : lvVideoLoader == null ? R.id.lv_video_loader
        : playerView == null ? R.id.player_view : 0;
    if (id != 0) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast throws ClassCastException unless the root of activity_video is a FrameLayout.
    // The close layout's view becomes the root of the nested binding.
    return new ActivityVideoBinding((FrameLayout) rootView, CloseLayoutBinding.bind(closeLayout), lvVideoLoader, playerView);
  }

  /** The close button's layout, included in activity_video. */
  public static final class CloseLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView closeButton;

    private CloseLayoutBinding(FrameLayout rootView, ImageView closeButton) {
      this.rootView = rootView;
      this.closeButton = closeButton;
    }

    @Override
    public FrameLayout getRoot() {
      return rootView;
    }

    public static CloseLayoutBinding bind(FrameLayout rootView) {
      ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.close_button)));
      }
      return new CloseLayoutBinding(rootView, closeButton);
    }
  }
}
