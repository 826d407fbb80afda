/*
 * Marker listener whose default getSubscription ties any implementer to the core BLUETOOTH
 * subscription. It declares no callbacks of its own.
 */
package app.subscription;

import app.events.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

/**
 * Bluetooth related events
 */
public interface BluetoothEventListener extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.BLUETOOTH;
    }

}
