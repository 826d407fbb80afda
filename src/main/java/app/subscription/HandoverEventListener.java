package app.subscription;

import app.events.Subscriber;
import app.events.SubscriptionType;
import topics.SubscriptionTopic;

public interface HandoverEventListener extends Subscriber {

    /**
     * Implementers are subscribed under the HANDOVER topic unless they override this.
     */
    @Override
    default SubscriptionType getSubscription() {
        return SubscriptionTopic.HANDOVER;
    }

}
