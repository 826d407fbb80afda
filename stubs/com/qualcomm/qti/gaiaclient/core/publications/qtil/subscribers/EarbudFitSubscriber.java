// Stands in for the GAIA client library's earbud fit subscriber (com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.EarbudFitSubscriber).
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.FitInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudsFitResults;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface EarbudFitSubscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return CoreSubscription.EARBUD_FIT;
    }

    void onFitError(FitInfo info, Reason reason);

    void onFitResults(EarbudsFitResults results);
}
