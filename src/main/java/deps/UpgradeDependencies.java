package deps;

/** What an upgrade component ({@link upgrade2.UpgradeComponentImpl}) is built from. */
public interface UpgradeDependencies {
}
