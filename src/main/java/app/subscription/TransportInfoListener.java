/*
 * Subscriber bound to the core TRANSPORT_INFORMATION subscription. The status, protocol version
 * and transport event callbacks do nothing by default, so implementers override only the ones they
 * need. onTransportMessage has no default and must always be implemented.
 */
package app.subscription;

import app.events.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import protocol.ProtocolInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import transport.FlowDirection;

public interface TransportInfoListener extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.TRANSPORT_INFORMATION;
    }

    default void onTransportStatus(FlowDirection direction, boolean isEnabled) {

    }

    default void onProtocolVersion(long protocolVersion) {

    }

    default void onTransportEvent(ProtocolInfo transportInfo, int result) {

    }

    void onTransportMessage(Object object, Reason deviceInfoResponse);

}
