package app.subscription;

import app.events.Subscriber;
import app.events.SubscriptionType;
import deviceinfo.DeviceInfoResponse;
import features.FeatureInfo;
import topics.SubscriptionTopic;

/**
 * Defaults to the FEATURES topic; all three feature callbacks are abstract and must be
 * implemented.
 */
public interface FeaturesListener extends Subscriber {

    @Override
    default SubscriptionType getSubscription() {
        return SubscriptionTopic.FEATURES;
    }

    void onFeaturesRequest(DeviceInfoResponse info);

    void onFeatureStatus(FeatureInfo info, int status);

    void onFeatureUpdate(FeatureInfo info, DeviceInfoResponse infoRequest);
}
