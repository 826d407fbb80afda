/*
 * Marker listener that ties implementers to the core VOICE_UI subscription and declares no
 * callbacks of its own.
 */
package app.subscription;

import app.events.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

/**
 * voice related Ui events
 */
public interface VoiceUiListener extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.VOICE_UI;
    }

}
