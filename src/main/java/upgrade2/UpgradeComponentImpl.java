/*
 * Exposes an UpgradeManager, which it builds from the given dependencies and APIs, through the
 * UpgradeComponent interface. Callers must call start separately.
 */
package upgrade2;

import apis.UpgradeApis;
import app.callbacks.UpgradeDelegate;
import deps.UpgradeDependencies;
import feature.FeatureInfo;
import app.plugin.BasePlugin;
import app.transport.Transport;

public final class UpgradeComponentImpl implements UpgradeComponent {

    private final UpgradeManager upgradeManager;

    public UpgradeComponentImpl(UpgradeDependencies deps, UpgradeApis apis) {
        upgradeManager = new UpgradeManager(deps, apis);
    }

    public void start() {
        upgradeManager.start();
    }

    @Override
    public Transport getUpgradeHelper() {
        return upgradeManager.getTransport();
    }

    @Override
    public UpgradeDelegate getUpgradePlugin() {
        // Returns null when the plugin is missing or is not an UpgradeDelegate, so callers must
        // check for null.
        BasePlugin plugin = upgradeManager.getPlugin(FeatureInfo.UPGRADE);

        if (plugin instanceof UpgradeDelegate) {
            return (UpgradeDelegate) plugin;
        }

        return null;
    }
}
