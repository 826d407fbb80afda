package app.callbacks;

import android.content.Context;

import app.watchface.DoesSupportsWatchfaceConfiguratorUseCase;
import app.watchface.Epv3DetailsSettingsScreenActions;
import app.transport.Transport;
import upgrade.InstallResultCode;

/**
 * Both defaults call getUpgradeHelper on every use, so it must return non-null.
 */
public interface UpgradeDelegate {
    Transport getUpgradeHelper();

    default void setupUpgrade(Epv3DetailsSettingsScreenActions navigator, InstallResultCode resultCode){
        getUpgradeHelper().start(navigator, resultCode);
    }

    /**
     * Arguments are passed through unchanged.
     */
    default void setupUpgradeContext(Context context, DoesSupportsWatchfaceConfiguratorUseCase analyticsHelper){
        getUpgradeHelper().initialize(context, analyticsHelper);
    }

}
