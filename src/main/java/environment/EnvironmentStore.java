package environment;

import android.content.Context;

import com.galtaren.android.R;

/**
 * Holds the environment the app currently talks to. An environment is named by its backend's base
 * URL; it starts as the string resource environment_base_url, and a switch lasts for the process.
 */
public class EnvironmentStore {

    private String currentEnvironment;

    // Client credentials of the sign-in service, read from string resources like the base URL.
    private final String consumerKey;
    private final String consumerSecret;

    public EnvironmentStore(Context context) {
        this.currentEnvironment = context.getString(R.string.environment_base_url);
        this.consumerKey = context.getString(R.string.environment_consumer_key);
        this.consumerSecret = context.getString(R.string.environment_consumer_secret);
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public synchronized String getCurrentEnvironment() {
        return currentEnvironment;
    }

    public synchronized void setCurrentEnvironment(String currentEnvironment) {
        this.currentEnvironment = currentEnvironment;
    }
}
