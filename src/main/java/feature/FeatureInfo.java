package feature;

/** The features whose plugin an upgrade component hands out. */
public enum FeatureInfo {
    UPGRADE
}
