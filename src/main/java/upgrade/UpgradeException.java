/*
 * Checked exception carrying an error code and the bytes received when it was raised. No message
 * is passed to the superclass, so getMessage is null, and only toString gives a readable
 * description.
 */
package upgrade;

import logging.ByteFormatter;

public class UpgradeException extends Exception {

    /**
     * @ return : error code 0 이면 받은 byte 를 포함한 설명을, 아니면 일반 메시지를 넘겨 준다.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.errorCode == 0) {
            sb.append(
                    "Build of an UpgradeMessage failed: "
                            + "the byte array does not contain the minimum "
                            + "required information");
            sb.append("\nReceived bytes: ");
            sb.append(ByteFormatter.format(this.receivedBytes));
        } else {
            sb.append("UpgradeException occurs");
        }
        return sb.toString();
    }

    private final int errorCode;
    private final byte[] receivedBytes;


    /**
     * The byte array is kept as passed, without copying.
     */
    public UpgradeException(int errorCode, byte[] receivedBytes) {
        this.errorCode = errorCode;
        this.receivedBytes = receivedBytes;
    }
}
