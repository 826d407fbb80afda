package app.transport;

import packet.PacketCallback;

public interface ConnectionController {

    /**
     * Acknowledgement and encryption are chosen per payload, matching the flags SendRequest
     * carries.
     */
    void send(byte[] payload, boolean acknowledged, boolean encrypt, PacketCallback callback);

    void sendUpgradeMessage(byte[] message);

    void setUpgradeModeOn();

    void setUpgradeModeOff();

    void cancelAll();
}
