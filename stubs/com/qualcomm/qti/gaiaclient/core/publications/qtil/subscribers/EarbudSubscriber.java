// Stands in for the GAIA client library's earbud subscriber (com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.EarbudSubscriber).
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface EarbudSubscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return CoreSubscription.EARBUD;
    }

    void onInfo(EarbudInfo info, Object value, boolean inEar);

    void onError(EarbudInfo info, Reason reason);
}
