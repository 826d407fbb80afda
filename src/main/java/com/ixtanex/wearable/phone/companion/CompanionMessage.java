/*
 * In-memory companion message: a header with a string tag and integer flag bits, plus a raw
 * payload, converted to and from the `Companion.Message` protobuf. `fromBytes` keeps only tag,
 * flag and payload and drops the wire timestamp. `toBytes` stamps the current time on each call,
 * so encoding the same object twice can give different bytes.
 */
package com.ixtanex.wearable.phone.companion;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.ixtanex.wearable.phone.companion.proto.Companion;

public class CompanionMessage {
    private final static String TAG = CompanionMessage.class.getSimpleName();

    private Header header;
    private byte[] payload;

    public CompanionMessage(Header header, byte[] payload) {
        this.header = header;
        this.payload = payload;
    }

    /**
     * Returns null rather than throwing when the bytes do not parse, so callers must check.
     */
    public static CompanionMessage fromBytes(byte[] data) {
        try {
            Companion.Message pm = Companion.Message.parseFrom(data);
            Header header = new Header(pm.getHeader().getMessageTag(), pm.getHeader().getMessageFlag());
            return new CompanionMessage(header, pm.getPayload().toByteArray());
        } catch (Exception e) {
            Log.e(TAG, "fromBytes: ", e);
        }
        return null;
    }

    public Header getHeader() {
        return header;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    /**
     * A null payload or tag makes encoding throw, since `ByteString.copyFrom` and protobuf string
     * setters reject null.
     */
    public byte[] toBytes() {
        Companion.Header pmHeader = Companion.Header.newBuilder()
                .setMessageTag(header.tag)
                .setMessageFlag(header.flag)
                .setTimestamp(System.currentTimeMillis())
                .build();
        Companion.Message pm = Companion.Message.newBuilder()
                .setHeader(pmHeader)
                .setPayload(ByteString.copyFrom(payload))
                .build();
        return pm.toByteArray();
    }

    @Override
    public String toString() {
        // Prints every payload byte as a signed decimal, so bytes 0x01 0xFF appear as [1, -1];
        // large payloads give long strings.
        final StringBuffer sb = new StringBuffer("CompanionMessage{");
        sb.append("header=").append(header);
        sb.append(", payload=");
        if (payload == null) {
            sb.append("null");
        } else {
            sb.append('[');
            for (int i = 0; i < payload.length; ++i)
                sb.append(i == 0 ? "" : ", ").append(payload[i]);
            sb.append(']');
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Flag bits combine with OR, for example NEED_ACK | NEED_ENCRYPT = 0x0006; the LOW_PRIORITY
     * bit is read by `CompanionMessageUtils` when ordering.
     */
    public static class Header {
        public static final int MESSAGE_FLAG_NEED_ACK = 0x0002;
        public static final int MESSAGE_FLAG_NEED_ENCRYPT = 0x0004;
        public static final int MESSAGE_FLAG_LOW_PRIORITY = 0x0008;
        private int flag;
        private String tag;

        public Header(String tag, int flag) {
            this.tag = tag;
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public String getTag() {
            return tag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("Header{");
            sb.append("tag='").append(tag).append('\'');
            sb.append(", flag=").append(flag);
            sb.append('}');
            return sb.toString();
        }
    }
}
