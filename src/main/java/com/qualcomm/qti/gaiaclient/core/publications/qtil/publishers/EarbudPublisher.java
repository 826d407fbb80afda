/*
 * Delivers earbud info and errors to EarbudSubscriber listeners under CoreSubscription.EARBUD.
 * Each publish method calls one subscriber callback with its own arguments through the inherited
 * forEachSubscriber.
 */
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.EarbudSubscriber;

public class EarbudPublisher extends Publisher<EarbudSubscriber> {
    @Override
    public Subscription getSubscription() {
        return CoreSubscription.EARBUD;
    }

    public void publishError(EarbudInfo info, Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onError(info, reason));
    }

    /**
     * value is an untyped Object read according to info, and inEar travels alongside it unchanged.
     */
    public void publishInfo(EarbudInfo info, Object value, boolean inEar) {
        forEachSubscriber(subscriber -> subscriber.onInfo(info, value, inEar));
    }
}
