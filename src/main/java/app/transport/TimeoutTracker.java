package app.transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;

import app.plugin.GaiaPacket2;

/**
 * Waits for the reply to each sent packet, by sequence; a packet whose reply does not come in
 * time is handed to the time-out action.
 */
public class TimeoutTracker {
    private final Consumer<GaiaPacket2> onTimeout;
    private final Map<Integer, Waiting> waiting = new ConcurrentHashMap<>();

    public TimeoutTracker(Consumer<GaiaPacket2> onTimeout) {
        this.onTimeout = onTimeout;
    }

    public void start(GaiaPacket2 packet, long timeoutMillis) {
        int sequence = packet.getSequence();
        long taskId = GaiaClientService.getTaskManager().schedule(() -> {
            Waiting expired = waiting.remove(sequence);
            if (expired != null) {
                onTimeout.accept(expired.packet);
            }
        }, timeoutMillis);
        Waiting previous = waiting.put(sequence, new Waiting(packet, taskId));
        if (previous != null) {
            GaiaClientService.getTaskManager().cancelScheduled(previous.taskId);
        }
    }

    /**
     * Stops waiting for the reply with the given sequence.
     *
     * @return the packet that was sent with it, or null when none was awaited.
     */
    public GaiaPacket2 matchResponse(int sequence) {
        Waiting matched = waiting.remove(sequence);
        if (matched == null) {
            return null;
        }
        GaiaClientService.getTaskManager().cancelScheduled(matched.taskId);
        return matched.packet;
    }

    public void clear() {
        for (Integer sequence : waiting.keySet()) {
            matchResponse(sequence);
        }
    }

    private static final class Waiting {
        final GaiaPacket2 packet;
        final long taskId;

        Waiting(GaiaPacket2 packet, long taskId) {
            this.packet = packet;
            this.taskId = taskId;
        }
    }
}
