/*
 * Forwards earbud fit outcomes to EarbudFitSubscriber listeners under CoreSubscription.EARBUD_FIT.
 * Failures go to onFitError and results to onFitResults, with arguments passed through unchanged
 * by the inherited forEachSubscriber.
 */
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.data.FitInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudsFitResults;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.EarbudFitSubscriber;

public class EarbudFitPublisher extends Publisher<EarbudFitSubscriber> {
    @Override
    public Subscription getSubscription() {
        return CoreSubscription.EARBUD_FIT;
    }

    public void publishError(FitInfo info, Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onFitError(info, reason));
    }

    /**
     * The same results object reaches every subscriber, so one that changes it alters what later
     * subscribers see.
     */
    public void publishFitResults(EarbudsFitResults results) {
        forEachSubscriber(subscriber -> subscriber.onFitResults(results));
    }
}
