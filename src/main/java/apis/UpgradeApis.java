package apis;

/** The services that an upgrade component ({@link upgrade2.UpgradeComponentImpl}) is built with. */
public interface UpgradeApis {
}
