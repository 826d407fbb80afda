/*
 * Subscriber bound to the core UPGRADE subscription. It declares callbacks for an upgrade's start
 * with its options, progress reports, completion with an outcome, and failure. All four are
 * abstract, so every implementer must handle each one.
 */
package app.subscription;

import app.events.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import upgrade.UpgradeOutcome;

/**
 * Upgrade related events
 */
public interface UpgradeListener extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.UPGRADE;
    }

    void onUpgradeStarted(UpdateOptions upgradeInfo, boolean b);

    void onUpgradeProgress(UpgradeProgress progress, int i);

    void onUpgradeComplete(UpgradeOutcome result);

    void onUpgradeError(UpgradeFail result);
}
