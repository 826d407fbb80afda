// Stands in for the GAIA client library's upgrade failure (com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/** Why an upgrade stopped. */
public class UpgradeFail {
    public enum Error {
        NOT_CONNECTED("The device is not connected"),
        FILE_ERROR("The upgrade file could not be read"),
        REFUSED("The device refused the image"),
        IN_PROGRESS("An upgrade is already running");

        private final String string;

        Error(String string) {
            this.string = string;
        }

        public String getString() { return string; }
    }

    private final Error error;

    public UpgradeFail(Error error) {
        this.error = error;
    }

    public Error getError() { return error; }
}
