package environment;

import android.content.Context;

import com.galtaren.android.R;

/**
 * Holds the environment the app currently talks to, by its name (DEV, PREPROD or PROD, see
 * EnvironmentEndpoints for its URLs); it starts as the string resource environment_default, and a
 * switch lasts for the process.
 */
public class EnvironmentStore {

    private String currentEnvironment;

    public EnvironmentStore(Context context) {
        EnvironmentEndpoints.INSTANCE.setResources(context.getResources());
        this.currentEnvironment = context.getString(R.string.environment_default);
    }

    public synchronized String getCurrentEnvironment() {
        return currentEnvironment;
    }

    public synchronized void setCurrentEnvironment(String currentEnvironment) {
        this.currentEnvironment = currentEnvironment;
    }
}
