/*
 * Holds the fully qualified view model class name that the matching Key factory returns.
 */
package app.ixtalix;

public final class DradeFenAudioSourceViewModelName {
    public static String getClassName() {
        return "com.galtaren.android.dradefen.details.settings.audiosources.DradeFenAudioSourceViewModel";
    }
}
