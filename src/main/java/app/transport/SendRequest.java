package app.transport;

import callback.RequestCallback;

/**
 * All fields are final, but the payload array is kept by reference. Later changes made by the
 * caller show through getPayload.
 */
public class SendRequest {

    private final byte[] payload;
    private final RequestCallback callback;
    private final boolean acknowledged;
    private final boolean encrypt;

    public SendRequest(byte[] payload, boolean acknowledged, boolean encrypt, RequestCallback callback) {
        this.payload = payload;
        this.encrypt = encrypt;
        this.acknowledged = acknowledged;
        this.callback = callback;
    }

    public byte[] getPayload() {
        return payload;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
