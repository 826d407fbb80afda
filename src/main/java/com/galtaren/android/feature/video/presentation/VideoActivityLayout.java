/*
 * Holds one public int constant, layoutId, and nothing else.
 */
package com.galtaren.android.feature.video.presentation;

public final class VideoActivityLayout {
  public static final int layoutId = 2131558434;
}
