package app.transport;

import app.listener.SendStatusListener;

/**
 * The link that plugins and channels send their data through.
 */
public interface PluginHost {
    boolean isConnected();

    /**
     * Hands data over for sending on the given channel.
     *
     * @return the id of the data at the host, or -1 when the host refused it.
     */
    long sendData(byte[] data, int channelId, SendStatusListener listener);

    void cancelData(boolean ready);

    void holdData(boolean ready);

    void resumeData(boolean ready);
}
