/*
 * Broadcasts device information results and errors to DeviceInformationSubscriber instances under
 * CoreSubscription.DEVICE_INFORMATION, forwarding each call's arguments as given through the
 * inherited forEachSubscriber.
 */
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.DeviceInformationSubscriber;

public class DeviceInformationPublisher extends Publisher<DeviceInformationSubscriber> {
    @Override
    public Subscription getSubscription() {
        return CoreSubscription.DEVICE_INFORMATION;
    }

    public void publishError(DeviceInfo info, Reason reason) {
        forEachSubscriber(subscriber -> subscriber.onError(info, reason));
    }

    /**
     * value is typed Object, so each subscriber must interpret it according to info, and nothing
     * here checks that the two match.
     */
    public void publishInfo(DeviceInfo info, Object value) {
        forEachSubscriber(subscriber -> subscriber.onInfo(info, value));
    }
}
