/*
 * Relays debug events to subscribers registered under CoreSubscription.DEBUG. Each publish method
 * hands its arguments unchanged to one DebugSubscriber callback through the inherited
 * forEachSubscriber. Callers can report log download progress, errors and log size without knowing
 * who listens.
 */
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.data.DebugInfo;
import com.qualcomm.qti.gaiaclient.core.data.DownloadLogsState;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.LogSize;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.DebugSubscriber;

public class DebugPublisher extends Publisher<DebugSubscriber> {
    @Override
    public Subscription getSubscription() {
        return CoreSubscription.DEBUG;
    }

    /**
     * State and factor pass through untouched, and no range check is made on factor here.
     */
    public void publishDownloadProgress(DownloadLogsState state, double factor) {
        forEachSubscriber(subscriber -> subscriber.onDownloadProgress(state, factor));
    }

    public void publishError(DebugInfo info, Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onError(info, reason));
    }

    public void publishLogSize(LogSize size) {
        forEachSubscriber(subscriber -> subscriber.onLogSize(size));
    }
}
