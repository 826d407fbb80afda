/*
 * Callback that receives a FeatureInfo paired with a DualCallback.
 */
package app.callbacks;

import app.feature.FeatureInfo;

public interface ResultListener {
    void onResult(FeatureInfo featureInfo, DualCallback listener);
}
