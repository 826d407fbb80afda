// Stands in for the GAIA client library's link state publisher (com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.ConnectionPublisher).
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;

public class ConnectionPublisher extends Publisher<ConnectionSubscriber> {
    @Override
    public Subscription getSubscription() {
        return CoreSubscription.CONNECTION;
    }

    public void publishConnectionState(Link link, ConnectionState state) {
        forEachSubscriber(subscriber -> subscriber.onConnectionStateChanged(link, state));
    }

    public void publishConnectionError(Link link, BluetoothStatus status) {
        forEachSubscriber(subscriber -> subscriber.onConnectionError(link, status));
    }
}
