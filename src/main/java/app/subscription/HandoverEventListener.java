/*
 * Marker listener that subscribes implementers to the core HANDOVER subscription and declares no
 * callbacks.
 */
package app.subscription;

import app.events.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface HandoverEventListener extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.HANDOVER;
    }

}
