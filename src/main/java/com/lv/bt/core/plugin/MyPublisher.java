package com.lv.bt.core.plugin;

import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * Publishes the payloads of the raw vendor (MyRawVendor), as received, to its subscribers.
 */
public class MyPublisher extends Publisher<MyPublisher.RawDataSubscriber> {
    /** The key that pairs this publisher with the raw data subscribers. */
    public static final Subscription RAW_DATA = new Subscription() { };

    public interface RawDataSubscriber extends Subscriber {
        @Override
        default Subscription getSubscription() {
            return RAW_DATA;
        }

        void onRawData(byte[] data);
    }

    @Override
    public Subscription getSubscription() {
        return RAW_DATA;
    }

    public void publishSomething(byte[] data) {
        forEachSubscriber(subscriber -> subscriber.onRawData(data));
    }
}
