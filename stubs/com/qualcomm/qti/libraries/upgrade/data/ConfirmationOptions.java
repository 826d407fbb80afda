// Stands in for the GAIA upgrade library's confirmation answers (com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions).
package com.qualcomm.qti.libraries.upgrade.data;

public enum ConfirmationOptions {
    CONFIRM,
    INTERACTIVE_COMMIT
}
