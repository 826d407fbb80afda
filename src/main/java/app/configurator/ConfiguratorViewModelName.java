/*
 * Returns the fully qualified class name of the configurator view model.
 */
package app.configurator;

public final class ConfiguratorViewModelName {
    public static String getViewModelClassName() {
        return "com.galtaren.android.thv3.configurator.Thv3MyWatchfaceConfiguratorViewModel";
    }
}
