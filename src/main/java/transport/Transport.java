package transport;

import analyser.Analyser;
import analyser.AnalyserMapper;
import analyser.AnalyserType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.UUID;

/**
 * Base class, describing the transport by its analyser type and uuid.
 */
public class Transport {
    @NonNull
    protected final AnalyserType analyserType;

    @NonNull
    protected final UUID uuid;

    public Transport(@NonNull AnalyserType analyserType, @NonNull UUID uuid) {
        this.analyserType = analyserType;
        this.uuid = uuid;
    }

    /**
     * Returns the analyser mapped from the analyser type
     *
     * @return analyser of a transport.
     */
    @NonNull
    public Analyser getAnalyserType() {
        // Maps on every call; the stored field stays the raw AnalyserType.
        return AnalyserMapper.toAnalyser(analyserType);
    }

    /**
     * Returns the id of the transport
     *
     * @return uuid of a transport.
     */
    @NonNull
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        // Exact class match, so a subclass instance never equals a plain Transport even with the
        // same type and uuid.
        if (obj == null || getClass() != obj.getClass()) return false;

        Transport transport = (Transport) obj;
        return analyserType == transport.analyserType &&
                Objects.equals(uuid, transport.uuid);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal transports get equal hash
        // codes.
        return Objects.hash(analyserType, uuid);
    }

    @NonNull
    @Override
    public String toString() {
        return "Transport{" +
                "analyserType=" + analyserType +
                ", uuid=" + uuid +
                '}';
    }
}
