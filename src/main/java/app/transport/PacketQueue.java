package app.transport;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The packets a plugin keeps back, and the ids of its data that the host holds but has not yet
 * started to send.
 */
public class PacketQueue {
    private final ConcurrentLinkedQueue<QueuedPacket> packets = new ConcurrentLinkedQueue<>();
    private final Set<Long> pending = ConcurrentHashMap.newKeySet();

    public void enqueue(QueuedPacket packet) {
        packets.add(packet);
    }

    public QueuedPacket poll() {
        return packets.poll();
    }

    /** Records data handed to the host under the given id. */
    public void setTimeout(long id) {
        pending.add(id);
    }

    /** The host started (or failed) to send the data with the given id. */
    public void removeTimeout(long id) {
        pending.remove(id);
    }

    /** True when the host holds none of this plugin's data still waiting to be sent. */
    public boolean isReady() {
        return pending.isEmpty();
    }

    /** True when packets wait here and the host holds none of this plugin's data, so the next may go. */
    public boolean isFree() {
        return !packets.isEmpty() && pending.isEmpty();
    }

    public void clear() {
        packets.clear();
        pending.clear();
    }
}
