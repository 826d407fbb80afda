package app.subscription;

import app.events.Subscriber;
import app.events.SubscriptionType;
import deviceinfo.DeviceInfoResponse;
import deviceinfo.TransportInfo;
import topics.SubscriptionTopic;
import transport.FlowDirection;

/**
 * Defaults to the TRANSPORT_INFORMATION topic. Only onTransportMessage is abstract; the other
 * callbacks are no-ops, so override just what you need.
 */
public interface TransportInfoListener extends Subscriber {

    @Override
    default SubscriptionType getSubscription() {
        return SubscriptionTopic.TRANSPORT_INFORMATION;
    }

    default void onTransportStatus(FlowDirection direction, boolean isEnabled) {

    }

    default void onProtocolVersion(long protocolVersion) {

    }

    default void onTransportEvent(TransportInfo transportInfo, int result) {

    }

    void onTransportMessage(Object object, DeviceInfoResponse deviceInfoResponse);

}
