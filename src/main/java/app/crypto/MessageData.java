/*
 * Holds a message's type with its key and data byte arrays; every getter and setter for the arrays
 * goes through ByteUtils.copy.
 */
package app.crypto;

import app.util.ByteUtils;

public class MessageData {

    /**
     * Stays UNKNOWN until setType is called.
     */
    public MessageType type = MessageType.UNKNOWN;

    /**
     * Public, so direct reads or writes skip the ByteUtils.copy done in the accessors.
     */
    public byte[] keyBytes;
    public byte[] dataBytes;

    public MessageType getType() {
        return this.type;
    }

    public byte[] getKeyBytes() {
        return ByteUtils.copy(keyBytes);
    }

    public byte[] getDataBytes() {
        return ByteUtils.copy(dataBytes);
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public void setKeyBytes(byte[] keyBytes) {
        this.keyBytes = ByteUtils.copy(keyBytes);
    }

    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = ByteUtils.copy(dataBytes);
    }
}
