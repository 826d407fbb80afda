package environment;

import android.content.Context;

import com.galtaren.android.R;

/**
 * Holds the environment the app currently talks to. An environment is named by its backend's base
 * URL; it starts as the string resource environment_base_url, and a switch lasts for the process.
 */
public class EnvironmentStore {

    private String currentEnvironment;

    public EnvironmentStore(Context context) {
        this.currentEnvironment = context.getString(R.string.environment_base_url);
    }

    public synchronized String getCurrentEnvironment() {
        return currentEnvironment;
    }

    public synchronized void setCurrentEnvironment(String currentEnvironment) {
        this.currentEnvironment = currentEnvironment;
    }
}
