package app.feature;

/**
 * A device feature's information, handed to an {@link app.callbacks.ResultListener} with its callback.
 */
public class FeatureInfo {
}
