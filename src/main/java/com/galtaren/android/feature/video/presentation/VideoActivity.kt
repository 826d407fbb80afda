/*
 * Plays one video full screen from URLs in the launching intent, with an optional WebVTT subtitle
 * track, and closes when playback ends or the close button is pressed. The companion builds that
 * intent. onCreate builds the player, registers the activity as its listener and as the view's
 * controller listener, loads the media and seeks to the requested start. onStop saves the position
 * and releases the player, and onStart rebuilds it from the same extras and seeks back. The close
 * button follows the controller's visibility.
 */
package com.galtaren.android.feature.video.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.common.collect.ImmutableList
import app.extensions.configure
import com.galtaren.android.feature.video.presentation.databinding.ActivityVideoBinding
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/**
 * A full screen activity that plays a video with ExoPlayer.
 */
class VideoActivity : VideoActivityBase(), Player.Listener, StyledPlayerView.ControllerVisibilityListener {

    companion object {
        /**
         * These keys must match the ones read in onCreate and onStart; the start position goes in
         * as an Int of milliseconds and is widened to Long when read.
         */
        private fun buildIntent(context: Context?, videoUrl: String?, srtUrl: String?, currentPlayPosition: Int): Intent =
            Intent(context, VideoActivity::class.java)
                .putExtra("extra_url", videoUrl)
                .putExtra("extra_url_srt", srtUrl)
                .putExtra("EXTRA_CURRENT_PLAY_POSITION", currentPlayPosition)

        /**
         * The public entry point, adding identifier and tracking-name extras on top of
         * buildIntent's.
         */
        fun createIntent(
            context: Context?,
            videoUrl: String?,
            srtUrl: String?,
            identifier: String?,
            videoTrackingName: String?,
            currentPlayPosition: Int
        ): Intent =
            buildIntent(context, videoUrl, srtUrl, currentPlayPosition)
                .putExtra("identifier", identifier)
                .putExtra("VIDEO_TRACKING_NAME", videoTrackingName)
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityVideoBinding by lazy {
        ActivityVideoBinding.inflate(layoutInflater)
    }

    /**
     * Null between onStop and the next onStart, which is how onStart knows it must rebuild the
     * player.
     */
    private var player: ExoPlayer? = null

    /**
     * Milliseconds, saved in onStop and used when onStart rebuilds the player; it stays 0 until
     * the first stop.
     */
    private var playbackPosition: Long = 0L

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
        if (isLoading) {
            binding.lvVideoLoader.visibility = View.INVISIBLE
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        // 4 is the ended playback state
        if (state == 4) {
            finish()
        }
    }

    /**
     * Keeps the close button in step with the playback controls, shown and hidden together.
     */
    override fun onVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            binding.closeLayout.root.visibility = View.VISIBLE
        } else {
            binding.closeLayout.root.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        window?.configure()
        setContentView(binding.root)
        binding.closeLayout.closeButton.setOnClickListener {
            finish()
        }
        // Built here, so the first onStart finds a player already present and leaves it alone.
        player = ExoPlayer.Builder(baseContext).build()
        player?.addListener(this)
        binding.playerView.setPlayer(player)
        binding.playerView.setControllerVisibilityListener(this)
        val videoUrl = intent.getStringExtra("extra_url")
        val srtUrl = intent.getStringExtra("extra_url_srt")
        loadVideo(videoUrl, srtUrl)
        // The seek runs after prepare and play, so playback starts at the intent's position, or at
        // 0 when that extra is absent.
        player?.seekTo(intent.getIntExtra("EXTRA_CURRENT_PLAY_POSITION", 0).toLong())
    }

    override fun onStart() {
        super.onStart()
        // This is only true after onStop released the player.
        if (player == null) {
            player = ExoPlayer.Builder(baseContext).build()
            player?.addListener(this)
            binding.playerView.setPlayer(player)
            loadVideo(intent.getStringExtra("extra_url"), intent.getStringExtra("extra_url_srt"))
            player?.seekTo(playbackPosition)
        }
    }

    override fun onPause() {
        super.onPause()
        if (player?.isPlaying == true) {
            binding.lvVideoLoader.visibility = View.VISIBLE
        } else {
            binding.lvVideoLoader.visibility = View.INVISIBLE
        }
    }

    /**
     * The player is released here and built again in onStart, resuming from the saved position.
     */
    override fun onStop() {
        super.onStop()
        // With no player present, the previously saved position is kept.
        playbackPosition = player?.currentPosition ?: playbackPosition
        releasePlayer()
    }

    /**
     * load Video
     *
     * @param videoUrl the video URL
     * @param subtitleUrl the subtitle URL
     */
    private fun loadVideo(videoUrl: String?, subtitleUrl: String?) {
        val mediaItemBuilder: MediaItem.Builder = MediaItem.Builder().setUri(Uri.parse(videoUrl))
        // Subtitles are attached only when a subtitle URL was passed, and the track is always
        // declared as WebVTT.
        if (subtitleUrl != null) {
            val subtitle: MediaItem.SubtitleConfiguration = MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                .setMimeType("text/vtt")
                .setSelectionFlags(1)
                .build()
            mediaItemBuilder.setSubtitleConfigurations(ImmutableList.of(subtitle))
        }

        // These calls do nothing while player is null.
        player?.setMediaItem(mediaItemBuilder.build())
        player?.prepare()
        player?.play()
    }

    /**
     * release Player
     */
    private fun releasePlayer() {
        player?.let {
            it.seekTo(it.currentPosition)
            it.release()
        }
        player = null
    }
}
