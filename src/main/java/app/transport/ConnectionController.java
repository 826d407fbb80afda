/*
 * Sends payloads with acknowledgement and encryption flags and a status callback, switches upgrade
 * mode, sends upgrade messages and cancels all pending work.
 */
package app.transport;

import app.listener.SendStatusListener;

public interface ConnectionController {

    void send(byte[] payload, boolean acknowledged, boolean encrypt, SendStatusListener callback);

    void sendUpgradeMessage(byte[] message);

    void setUpgradeModeOn();

    void setUpgradeModeOff();

    void cancelAll();
}
