package replica.media;

import android.media.session.MediaController;
import android.media.session.PlaybackState;

/**
 * A change of one media session: its new playback state or its new track, either may be null.
 */
public class MediaEvent {

    private final PlaybackState playbackState;
    private final TrackInfo trackInfo;
    private final MediaController controller;

    public MediaEvent(PlaybackState playbackState, TrackInfo trackInfo, MediaController controller) {
        this.playbackState = playbackState;
        this.trackInfo = trackInfo;
        this.controller = controller;
    }

    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public MediaController getController() {
        return controller;
    }
}
