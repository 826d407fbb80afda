/*
 * Splits a byte stream into payloads framed as optional delimiter bytes, then a big-endian length
 * of lengthBytes bytes, then that many payload bytes. decode appends each chunk to one shared
 * buffer and repeatedly calls extractPacket. extractPacket skips bytes until the delimiter lines
 * up, reads the length through bytesToInt, and returns the payload once the whole frame is
 * buffered. Incomplete frames stay buffered across calls, so decode is synchronized.
 */
package app.util2;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PacketDecoder {

    private static final String tag = "b";

    private final ByteBuf buffer = Unpooled.buffer();
    private final int headerLength;
    private final byte[] delimiter;
    private final int delimiterLength;
    private final int lengthBytes;

    public PacketDecoder(byte[] delimiter, int lengthBytes) {
        if (lengthBytes <= 0 || lengthBytes > 4) {
            throw new InvalidParameterException("wrong lengthBytes - " + lengthBytes);
        }

        this.delimiter = delimiter;
        this.lengthBytes = lengthBytes;
        // A null delimiter means frames start directly with the length field and no delimiter
        // realignment takes place.
        this.delimiterLength = delimiter == null ? 0 : delimiter.length;
        this.headerLength = delimiterLength + lengthBytes;
    }

    private static int bytesToInt(byte[] bytes, int toStart, int toLen) {
        // Returns -1 for any out-of-range request, which extractPacket treats as an invalid
        // length.
        if(bytes == null || bytes.length < toStart + toLen || toStart < 0 || toLen <= 0 || toLen > 4) {
            Log.w(tag, "bytesToInt, wrong parameter: length - " + (bytes == null ? -1 : bytes.length) + ", start - " + toStart + ", length - " + toLen);
            return -1;
        }

        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(ByteOrder.BIG_ENDIAN);
        // Left-pads with zeros to four bytes; for example, the two bytes 0x01 0x02 become 00 00 01
        // 02 and decode to 258.
        for (int i = 0; i < 4 - toLen; i++) {
            buf.put((byte)0);
        }
        buf.put(Arrays.copyOfRange(bytes, toStart, toStart + toLen));
        ((Buffer) buf).position(0);
        return buf.getInt();
    }

    private byte[] extractPacket(ByteBuf buf) {
        while (true) {
            // Drops one byte at a time until the buffered prefix agrees with the delimiter.
            while (hasMismatchedDelimiter(buf)) {
                int v = buf.readByte();
                Log.w(tag, "extractPacket: discard - 0x" + Integer.toHexString(v & 0xff));
            }

            buf.discardReadBytes();
            int readableBytes = buf.readableBytes();
            if (readableBytes < headerLength) {
                return null;
            }

            byte[] header = new byte[lengthBytes];
            buf.getBytes(buf.readerIndex() + delimiterLength, header, 0, lengthBytes);
            int len = bytesToInt(header, 0, lengthBytes);
            // A four-byte length with its top bit set reads as negative, and the upper bound keeps
            // headerLength + len from overflowing; either way one byte is skipped and the scan
            // restarts.
            if (len < 0 || len > Integer.MAX_VALUE - headerLength) {
                int v = buf.readByte();
                Log.w(tag, "extractPacket: invalid length - " + len + ", discard - 0x" + Integer.toHexString(v & 0xff));
                continue;
            }
            int packetSize = headerLength + len;
            // Example: a 2-byte delimiter and lengthBytes 2 give headerLength 4; a length of 3
            // needs packetSize 7, so with 5 readable bytes it waits for more input.
            if (readableBytes < packetSize) {
                return null;
            }

            byte[] out = new byte[packetSize];
            buf.readBytes(out);
            buf.discardReadBytes();
            return Arrays.copyOfRange(out, headerLength, packetSize);
        }
    }

    private boolean hasMismatchedDelimiter(ByteBuf in) {
        if (in.readableBytes() > 0 && delimiter != null && delimiter.length > 0) {
            int mLen = in.readableBytes();
            int dLen = delimiter.length;
            // Only the overlapping prefix is compared, so a partial delimiter at the end of the
            // buffer counts as a match and waits for more bytes.
            for (int i = 0; i < Math.min(mLen, dLen); i++) {
                if (in.getByte(in.readerIndex() + i) != delimiter[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized List<byte[]> decode(byte[] message) {
        if (message == null || message.length <= 0) {
            // Null or empty input returns an immutable empty list and leaves the buffer untouched.
            return Collections.emptyList();
        }

        buffer.writeBytes(message);
        LinkedList<byte[]> out = new LinkedList<>();
        byte[] data;
        while ((data = extractPacket(buffer)) != null) {
            out.add(data);
        }

        int readableBytes = buffer.readableBytes();
        // If 10000 or more unparsed bytes remain, everything buffered is dropped, including any
        // partial frame.
        if (readableBytes >= 10000) {
            Log.w(tag, "decode: too much data is buffer after parse, reset buffer!! size - " + readableBytes);
            buffer.clear();
        }

        return out;
    }
}
