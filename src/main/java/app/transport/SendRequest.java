/*
 * Holds one send's arguments in the same order as ConnectionController.send: payload,
 * acknowledgement flag, encryption flag and status callback.
 */
package app.transport;

import app.listener.SendStatusListener;

public class SendRequest {

    /**
     * Stored and returned as given, so later changes to the array by its owner show through.
     */
    private final byte[] payload;
    private final SendStatusListener callback;
    private final boolean acknowledged;
    private final boolean encrypt;

    public SendRequest(byte[] payload, boolean acknowledged, boolean encrypt, SendStatusListener callback) {
        this.payload = payload;
        this.encrypt = encrypt;
        this.acknowledged = acknowledged;
        this.callback = callback;
    }

    public byte[] getPayload() {
        return payload;
    }

    public SendStatusListener getCallback() {
        return callback;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
