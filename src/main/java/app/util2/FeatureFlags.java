/*
 * Exposes a static flag that starts as true and has no setter in this class.
 */
package app.util2;

public class FeatureFlags {

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
