/*
 * Five transfer states with no attached values, told apart only by constant.
 */
package upgrade;

public enum TransferState {

    TRANSFER_COMPLETE, COMMIT, IN_PROGRESS, WARNING_FILE_IS_DIFFERENT, BATTERY_LOW_ON_DEVICE;

    private TransferState() {

    }

}
