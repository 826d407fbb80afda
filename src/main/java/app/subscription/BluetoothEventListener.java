package app.subscription;

import app.events.Subscriber;
import app.events.SubscriptionType;
import topics.SubscriptionTopic;

/**
 * Bluetooth related events
 */
public interface BluetoothEventListener extends Subscriber {

    /**
     * Implementers are subscribed under the BLUETOOTH topic unless they override this.
     */
    @Override
    default SubscriptionType getSubscription() {
        return SubscriptionTopic.BLUETOOTH;
    }

}
