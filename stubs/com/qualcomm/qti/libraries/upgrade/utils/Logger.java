// Stands in for the GAIA upgrade library's logger switch (com.qualcomm.qti.libraries.upgrade.utils.Logger).
package com.qualcomm.qti.libraries.upgrade.utils;

public final class Logger {
    /** Switches the upgrade library's logging. */
    public static boolean loggable = true;

    private Logger() {}
}
