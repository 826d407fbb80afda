package upgrade2;

import java.util.EnumMap;
import java.util.Map;

import apis.UpgradeApis;
import app.plugin.BasePlugin;
import app.transport.DefaultTransport;
import app.transport.Transport;
import config.TransportConfig;
import deps.UpgradeDependencies;
import feature.FeatureInfo;

/** One upgrade component's transport and the plugins of its features, which start with it. */
final class UpgradeManager {
    private final UpgradeDependencies deps;
    private final UpgradeApis apis;
    private final Transport transport = new DefaultTransport(new TransportConfig());
    private final Map<FeatureInfo, BasePlugin> plugins = new EnumMap<>(FeatureInfo.class);

    UpgradeManager(UpgradeDependencies deps, UpgradeApis apis) {
        this.deps = deps;
        this.apis = apis;
    }

    void start() {
        for (BasePlugin plugin : plugins.values()) plugin.start();
    }

    Transport getTransport() {
        return transport;
    }

    /** The plugin of the feature, or null when the component has none for it. */
    BasePlugin getPlugin(FeatureInfo feature) {
        return plugins.get(feature);
    }
}
