// Stands in for the GAIA client library's debug subscriber (com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.DebugSubscriber).
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.data.DebugInfo;
import com.qualcomm.qti.gaiaclient.core.data.DownloadLogsState;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.LogSize;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface DebugSubscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return CoreSubscription.DEBUG;
    }

    void onDownloadProgress(DownloadLogsState state, double factor);

    void onError(DebugInfo info, Reason reason);

    void onLogSize(LogSize size);
}
