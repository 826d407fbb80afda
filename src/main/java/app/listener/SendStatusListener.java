package app.listener;

/**
 * Told by the plugin host how one piece of data handed to it fares: taken out to be sent, failed,
 * or sent.
 */
public interface SendStatusListener {
    void onSending();

    void onFailed();

    void onSent();
}
