/*
 * Plays a looping alarm sound at full alarm volume and puts things back afterwards. The media
 * player and the volume check are set up once, at construction. startPlaying saves the alarm
 * volume, raises it to the maximum, takes a partial wake lock when the permission allows, and
 * starts playback; stopPlaying undoes each of these steps. The isStarted flag pairs the two calls,
 * so repeats of either one do nothing beyond logging.
 */
package com.galtaren.android.thv3.pingmyphone

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.galtaren.android.R
import app.extensions.getResourceUri
import logging.AppLogger

 class Thv3PingMyPhoneSoundPlayer(
    private val context: Context
) {
    companion object SoundPlayerCompanion {
        /**
         * Keeps the system from playing a sound or vibrating when the volume is changed.
         */
        private const val volumeFlags = AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
    }

    private val mediaPlayer: MediaPlayer = MediaPlayer()
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private var originalVolume = 0
    private var maxVolume = 0
    private val powerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val canChangeVolume: Boolean

    /**
     * True only when the wake lock permission is granted; without it, playback runs with no lock.
     */
    private val needsWakeLock: Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED

    private var wakeLock: PowerManager.WakeLock? = null

    private var isStarted = false

    init {
        mediaPlayer.apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
            )

            isLooping = true

            setDataSource(context, context.getResourceUri(R.raw.pingmyphone_sound))
        }

        // Volume is changed only when the device allows volume changes and the app holds the audio
        // settings permission; otherwise the alarm volume the user set is kept.
        canChangeVolume = !audioManager.isVolumeFixed && ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
        if (canChangeVolume) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        }
    }

    fun startPlaying() {
        AppLogger.debug("start")
        if (isStarted) {
            return
        }
        isStarted = true
        if (canChangeVolume) {
            // For example, an alarm volume of 3 with a maximum of 7 is saved as 3, raised to 7,
            // and set back to 3 in stopPlaying.
            originalVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_ALARM)

            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, volumeFlags)
        }

        if (needsWakeLock) {
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "lv:Thv3PingMyPhoneSoundPlayer_wakeup"
            ).also { it.acquire() }
        }

        if (!mediaPlayer.isPlaying) {
            // prepare() runs on every start because stop() in stopPlaying leaves the player
            // needing preparation before it can start again.
            mediaPlayer.prepare()
            mediaPlayer.start()
        }
    }

    fun stopPlaying() {
        AppLogger.debug("stop")
        if (!isStarted) {
            return
        }
        isStarted = false
        if (canChangeVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, originalVolume, volumeFlags)
        }

        if (needsWakeLock) {
            // release() throws when the lock is not held. That is ignored here.
            kotlin.runCatching {
                wakeLock?.release()
            }
        }

        mediaPlayer.stop()
    }
}
