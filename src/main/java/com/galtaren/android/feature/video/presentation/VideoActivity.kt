package com.galtaren.android.feature.video.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import com.google.android.exoplayer2.ui.d_2
import com.google.common.collect.a0_2
import com.galtaren.android.app.ui2.configure
import com.galtaren.android.feature.video.presentation.databinding.ActivityVideoBinding
import r8.c3_2
import r8.s_2
import r8.v1_2

/**
 * A full screen activity that plays a video with ExoPlayer.
 */
class VideoActivity : VideoActivityBase(), c3_2.d_2, d_2.e_2 {

    companion object {
        /**
         * These keys must match the getStringExtra reads in onCreate. createIntent adds identifier
         * and the tracking name on top of the playback extras.
         */
        private fun buildIntent(context: Context?, videoUrl: String?, srtUrl: String?, currentPlayPosition: Int): Intent =
            Intent(context, VideoActivity::class.java)
                .putExtra("extra_url", videoUrl)
                .putExtra("extra_url_srt", srtUrl)
                .putExtra("EXTRA_CURRENT_PLAY_POSITION", currentPlayPosition)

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
     * Lazy, so layoutInflater is not read until the first access in onCreate, after the activity
     * is attached.
     */
    private val binding: ActivityVideoBinding by lazy {
        ActivityVideoBinding.inflate(layoutInflater)
    }

    private var player: s_2? = null

    override fun A0(isLoading: Boolean) {
        super.A0(isLoading)
        if (isLoading) {
            binding.lvVideoLoader.visibility = View.INVISIBLE
        }
    }

    override fun I(state: Int) {
        super.I(state)
        // 4 is the ended playback state
        if (state == 4) {
            finish()
        }
    }

    override fun Z(visibility: Int) {
        if (visibility == View.VISIBLE) {
            binding.closeLayout.root.visibility = View.VISIBLE
        } else {
            binding.closeLayout.root.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first setContentView, or Android throws when the feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        window?.configure()
        setContentView(binding.root)
        binding.closeLayout.closeButton.setOnClickListener {
            finish()
        }
        player = s_2.b_2(baseContext).e()
        player?.j(this)
        binding.playerView.setPlayer(player)
        binding.playerView.setControllerVisibilityListener(this)
        val videoUrl = intent.getStringExtra("extra_url")
        val srtUrl = intent.getStringExtra("extra_url_srt")
        loadVideo(videoUrl, srtUrl)
    }

    override fun onPause() {
        super.onPause()
        if (player?.O() == true) {
            binding.lvVideoLoader.visibility = View.VISIBLE
        } else {
            binding.lvVideoLoader.visibility = View.INVISIBLE
        }
    }

    /**
     * The player is built only in onCreate, so once it is released here, player stays null and
     * every later player?. call does nothing.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * load Video
     *
     * @param videoUrl the video URL
     * @param subtitleUrl the subtitle URL
     */
    private fun loadVideo(videoUrl: String?, subtitleUrl: String?) {
        val mediaItemBuilder: v1_2.c_2 = v1_2.c_2().g(Uri.parse(videoUrl))
        // Subtitles are attached only when a URL was given. The track is always declared as
        // text/vtt, whatever the URL's extension.
        if (subtitleUrl != null) {
            val subtitle: v1_2.l_2 = v1_2.l_2.a_2(Uri.parse(subtitleUrl))
                .k("text/vtt")
                .l(1)
                .i()
            mediaItemBuilder.e(a0_2.C(subtitle))
        }

        player?.i(mediaItemBuilder.a())
        player?.d()
        player?.e()
    }

    /**
     * release Player
     */
    private fun releasePlayer() {
        player?.let {
            it.o(it.C())
            it.release()
        }
        // Nulling the field after release keeps later player?. calls, such as the one in onPause,
        // away from the released instance.
        player = null
    }
}
