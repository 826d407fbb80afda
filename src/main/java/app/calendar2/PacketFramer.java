/*
 * Builds an outgoing packet by placing the payload after a fixed header, so the result is always
 * three bytes longer than the content.
 */
package app.calendar2;

public class PacketFramer {
    /**
     * 在数据前添加包头：type、commandId、0
     */
    public static byte[] frame(byte type, byte commandId, byte[] content) {
        byte[] head = new byte[]{type, commandId, 0};
        byte[] end = new byte[head.length + content.length];
        System.arraycopy(head, 0, end, 0, head.length);
        // Offset 3 equals head.length, so the payload follows the header with no gap.
        System.arraycopy(content, 0, end, 3, content.length);
        return end;
    }
}
