/*
 * Lets an implementer supply one Transport, and gives two default methods that forward start and
 * initialize calls to it, fetching it through getUpgradeHelper on every call.
 */
package app.callbacks;

import android.content.Context;

import app.transport.Transport;
import session.InitConfig;
import session.SessionConfig;
import upgrade.InstallResultCode;

public interface UpgradeDelegate {
    Transport getUpgradeHelper();

    default void setupUpgrade(SessionConfig navigator, InstallResultCode resultCode){
        getUpgradeHelper().start(navigator, resultCode);
    }

    default void setupUpgradeContext(Context context, InitConfig analyticsHelper){
        getUpgradeHelper().initialize(context, analyticsHelper);
    }

}
