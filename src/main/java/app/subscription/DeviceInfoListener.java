/*
 * Subscriber bound to the core DEVICE_INFORMATION subscription. Implementers receive one callback
 * that pairs a device info item with a Reason, and another that pairs it with an untyped value
 * object.
 */
package app.subscription;

import app.events.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface DeviceInfoListener extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.DEVICE_INFORMATION;
    }

    void onDeviceInfoRequest(DeviceInfo infoRequest, Reason deviceInfoResponse);

    void onDeviceInfoReceived(DeviceInfo request, Object object);

}
