/*
 * Component interface that injects dependencies into the configurator fragment.
 */
package app.configurator;

import com.galtaren.android.thv3.configurator.Thv3MyWatchfaceConfiguratorFragment;

public interface ConfiguratorFragmentInjector {
    void inject(Thv3MyWatchfaceConfiguratorFragment fragment);
}
