package app.subscription;

import app.events.Subscriber;
import app.events.SubscriptionType;
import topics.SubscriptionTopic;
import transport.ConnectionRequest;
import transport.ConnectionState2;
import transport.TransportError;

/**
 * Defaults to the CONNECTION topic. One callback reports the resulting connection state, the other
 * a transport error.
 */
public interface ConnectionEventListener extends Subscriber {

    @Override
    default SubscriptionType getSubscription() {
        return SubscriptionTopic.CONNECTION;
    }

    void onConnectionResponse(ConnectionRequest request, ConnectionState2 connectionState);
    void onConnectionEvent(ConnectionRequest request, TransportError error);

}
