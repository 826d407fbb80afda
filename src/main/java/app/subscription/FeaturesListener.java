/*
 * Subscriber bound to the core FEATURES subscription. Implementers receive a callback with only a
 * Reason for a features request, a per-feature integer status, and a per-feature update paired
 * with a Reason.
 */
package app.subscription;

import app.events.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface FeaturesListener extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.FEATURES;
    }

    void onFeaturesRequest(Reason info);

    void onFeatureStatus(QTILFeature info, int status);

    void onFeatureUpdate(QTILFeature info, Reason infoRequest);
}
