package app.transport;

/**
 * Options of one send: the channel, whether a reply is awaited and for how long, whether it may
 * pass a plugin on hold, and who is told once it went out.
 */
public class ResultCallback {
    private int channelId;
    private boolean expectsResponse = true;
    private boolean priority;
    private long responseTimeout;
    private SentListener sentListener;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean expectsResponse() {
        return expectsResponse;
    }

    public void setExpectsResponse(boolean expectsResponse) {
        this.expectsResponse = expectsResponse;
    }

    public boolean isPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public long getResponseTimeout() {
        return responseTimeout;
    }

    public void setTimeout(long timeout) {
        this.responseTimeout = timeout;
    }

    public SentListener getSentListener() {
        return sentListener;
    }

    public void setSentListener(SentListener sentListener) {
        this.sentListener = sentListener;
    }
}
