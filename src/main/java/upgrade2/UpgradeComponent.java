package upgrade2;

import app.callbacks.UpgradeDelegate;
import app.transport.Transport;

/**
 * upgrade component
 */

public interface UpgradeComponent {
    /**
     * upgrade helper
     *
     * @return {@code Transport}
     */
    Transport getUpgradeHelper();

    /**
     * upgrade plugin
     *
     * @return {@code UpgradeDelegate}
     */
    UpgradeDelegate getUpgradePlugin();
}
