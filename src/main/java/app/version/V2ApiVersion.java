/*
 * Parses the raw payload of a version response into protocol, major and minor API versions,
 * deriving the GAIA version from those fields. Only the GAIA and protocol versions have getters;
 * the major and minor API versions appear only in toString.
 */
package app.version;

import app.util.ByteUtils;

public class V2ApiVersion {
    private final long protocolVersion;
    private final int apiVersionMajor;
    private final int apiVersionMinor;
    private final int gaiaVersion;

    public V2ApiVersion(byte[] data) {
        // Reads the first three bytes in order: protocol version at offset 0, major at offset 1,
        // minor at offset 2.
        protocolVersion = ByteUtils.readByte(data, 0);
        apiVersionMajor = ByteUtils.readByte(data, 1);
        apiVersionMinor = ByteUtils.readByte(data, 2);
        // the GAIA version follows the major API version
        gaiaVersion = apiVersionMajor;
    }

    public int getGaiaVersion() {
        return gaiaVersion;
    }

    public long getProtocolVersion() {
        return protocolVersion;
    }

    @Override
    public String toString() {
        return "V2ApiVersion{" +
                "gaiaVersion=" + gaiaVersion +
                ", protocolVersion=" + protocolVersion +
                ", apiVersionMajor=" + apiVersionMajor +
                ", apiVersionMinor=" + apiVersionMinor +
                '}';
    }
}
