package app.transport;

/**
 * Told once the packet of a request has gone out.
 */
public interface SentListener {
    void onSent();
}
