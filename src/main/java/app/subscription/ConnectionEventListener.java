/*
 * Subscriber bound to the core CONNECTION subscription by its default getSubscription.
 * Implementers must handle two callbacks per link: one that carries a connection state and one
 * that carries a transport error.
 */
package app.subscription;

import app.events.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import transport.ConnectionState2;
import transport.TransportError;

public interface ConnectionEventListener extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.CONNECTION;
    }

    void onConnectionResponse(Link request, ConnectionState2 connectionState);
    void onConnectionEvent(Link request, TransportError error);

}
