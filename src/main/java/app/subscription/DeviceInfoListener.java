package app.subscription;

import app.events.Subscriber;
import app.events.SubscriptionType;
import deviceinfo.DeviceInfoRequest;
import deviceinfo.DeviceInfoResponse;
import topics.SubscriptionTopic;

/**
 * Defaults to the DEVICE_INFORMATION topic; onDeviceInfoReceived gets an untyped Object that
 * implementers must cast themselves.
 */
public interface DeviceInfoListener extends Subscriber {

    @Override
    default SubscriptionType getSubscription() {
        return SubscriptionTopic.DEVICE_INFORMATION;
    }

    void onDeviceInfoRequest(DeviceInfoRequest infoRequest, DeviceInfoResponse deviceInfoResponse);

    void onDeviceInfoReceived(DeviceInfoRequest request, Object object);

}
