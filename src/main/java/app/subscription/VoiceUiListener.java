package app.subscription;

import app.events.Subscriber;
import app.events.SubscriptionType;
import topics.SubscriptionTopic;

/**
 * voice related Ui events
 */
public interface VoiceUiListener extends Subscriber {

    /**
     * Implementers are subscribed under the VOICE_UI topic unless they override this.
     */
    @Override
    default SubscriptionType getSubscription() {
        return SubscriptionTopic.VOICE_UI;
    }

}
