package replica.media;

/**
 * Track attributes sent to the watch (artist, album, title, duration in seconds as text); one is
 * cached per peer so only changed attributes are sent again.
 */
public class TrackInfo {

    private String artist;
    private String album;
    private String title;
    private String duration;

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "TrackInfo{" +
            "artist='" + artist + '\'' +
            ", album='" + album + '\'' +
            ", title='" + title + '\'' +
            ", duration='" + duration + '\'' +
            '}';
    }
}
