package app.subscription;

import app.events.Subscriber;
import app.events.SubscriptionType;
import topics.SubscriptionTopic;
import upgrade.UpgradeInfo;
import upgradestatus.UpgradeError2;
import upgradestatus.UpgradeProgress2;
import upgradestatus.UpgradeResult;

/**
 * Upgrade related events
 */
public interface UpgradeListener extends Subscriber {

    /**
     * Defaults to the UPGRADE topic; the start, progress, completion and error callbacks are all
     * abstract and required.
     */
    @Override
    default SubscriptionType getSubscription() {
        return SubscriptionTopic.UPGRADE;
    }

    void onUpgradeStarted(UpgradeInfo upgradeInfo, boolean b);

    void onUpgradeProgress(UpgradeProgress2 progress, int i);

    void onUpgradeComplete(UpgradeResult result);

    void onUpgradeError(UpgradeError2 result);
}
