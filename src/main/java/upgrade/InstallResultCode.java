/*
 * Result codes with numeric values. CONFIRM and INTERACTIVE_COMMIT both use 0, so a value alone
 * cannot tell them apart.
 */
package upgrade;

public enum InstallResultCode {

    CANCEL(255), ABORT(1), CONFIRM(0), INTERACTIVE_COMMIT(0), SILENT_COMMIT(2);

    public int getValue() {
        return this.value;
    }

    private final int value;

    private InstallResultCode(int value) {
        this.value = value;
    }

}
