/*
 * Four possible end results of an upgrade, with no values attached.
 */
package upgrade;

public enum UpgradeOutcome {
    SILENT_COMMIT, COMPLETE, UPGRADE_IN_PROGRESS_WITH_DIFFERENT_ID, ABORTED;

    private UpgradeOutcome() {
    }
}
