// Stands in for the GAIA client library's upgrade update (com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

import java.util.Collections;
import java.util.List;

/** One upgrade update: a state, an upload percentage, or a confirmation request with its options. */
public class UpgradeProgress {
    private final UpgradeInfoType type;
    private final UpgradeState state;
    private final double uploadProgress;
    private final UpgradeConfirmation confirmation;
    private final List<ConfirmationOptions> options;

    private UpgradeProgress(UpgradeInfoType type, UpgradeState state, double uploadProgress,
                            UpgradeConfirmation confirmation, List<ConfirmationOptions> options) {
        this.type = type;
        this.state = state;
        this.uploadProgress = uploadProgress;
        this.confirmation = confirmation;
        this.options = options;
    }

    public static UpgradeProgress state(UpgradeState state) {
        return new UpgradeProgress(UpgradeInfoType.STATE, state, 0, null, Collections.emptyList());
    }

    public static UpgradeProgress upload(double percentage) {
        return new UpgradeProgress(UpgradeInfoType.UPLOAD_PROGRESS, UpgradeState.TRANSFER_PROGRESS,
                percentage, null, Collections.emptyList());
    }

    public static UpgradeProgress confirmation(UpgradeConfirmation confirmation, List<ConfirmationOptions> options) {
        return new UpgradeProgress(UpgradeInfoType.CONFIRMATION, null, 0, confirmation, options);
    }

    public UpgradeInfoType getType() { return type; }

    public UpgradeState getState() { return state; }

    public double getUploadProgress() { return uploadProgress; }

    public UpgradeConfirmation getConfirmation() { return confirmation; }

    public List<ConfirmationOptions> getOptions() { return options; }
}
