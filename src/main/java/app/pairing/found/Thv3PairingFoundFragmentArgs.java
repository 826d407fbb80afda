/*
 * Holds the pairing-found screen's one required navigation argument, the boolean
 * "isLocaleChinese", boxed in a private map under that key. Instances come from fromBundle, which
 * reads and checks a Bundle, or from Builder, which fills its own map and copies it into a new
 * instance. toBundle writes the value back under the same key, and equals, hashCode and toString
 * all read it through isLocaleChinese.
 */
package app.pairing.found;

import android.os.Bundle;

import java.util.HashMap;

public class Thv3PairingFoundFragmentArgs implements androidx.navigation.NavArgs {
    private HashMap arguments;

    private Thv3PairingFoundFragmentArgs() {
        arguments = new HashMap();
    }

    private Thv3PairingFoundFragmentArgs(HashMap map) {
        arguments = new HashMap();
        arguments.putAll(map);
    }

    /**
     * Throws IllegalArgumentException when the key is absent, so every instance this returns holds
     * the flag. The class loader is set on the bundle before it is read.
     */
    public static Thv3PairingFoundFragmentArgs fromBundle(Bundle bundle) {
        Thv3PairingFoundFragmentArgs thv3PairingFoundFragmentArgs = new Thv3PairingFoundFragmentArgs();
        bundle.setClassLoader(Thv3PairingFoundFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isLocaleChinese")) {
            boolean isLocaleChinese = bundle.getBoolean("isLocaleChinese");
            thv3PairingFoundFragmentArgs.arguments.put("isLocaleChinese", Boolean.valueOf(isLocaleChinese));
        } else {
            throw new IllegalArgumentException("Required argument \"isLocaleChinese\" is missing and does not have an android:defaultValue");
        }
        return thv3PairingFoundFragmentArgs;
    }

    public boolean isLocaleChinese() {
        return (Boolean) arguments.get("isLocaleChinese");
    }

    /**
     * Puts the flag only if the map has the key, which fromBundle and Builder always set, so the
     * returned Bundle holds exactly one boolean entry.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("isLocaleChinese")) {
            boolean isLocaleChinese = (Boolean) arguments.get("isLocaleChinese");
            bundle.putBoolean("isLocaleChinese", isLocaleChinese);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only for the same runtime class, the same presence of the key and the same flag
        // value.
        if (obj != null && getClass() == obj.getClass()) {
            Thv3PairingFoundFragmentArgs thv3PairingFoundFragmentArgs = (Thv3PairingFoundFragmentArgs) obj;
            if (arguments.containsKey("isLocaleChinese") != thv3PairingFoundFragmentArgs.arguments.containsKey("isLocaleChinese")) {
                return false;
            }
            return isLocaleChinese() == thv3PairingFoundFragmentArgs.isLocaleChinese();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Gives 32 for true and 31 for false, so values that equals matches always share a hash.
        return 31 + (isLocaleChinese()? 1 : 0);
    }

    @Override
    public String toString() {
        return "Thv3PairingFoundFragmentArgs{isLocaleChinese=" + isLocaleChinese() + "}";
    }

    /**
     * Keeps its own map; build copies it through the private constructor, so calling build twice
     * gives two independent instances.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(boolean isLocaleChinese) {
            arguments.put("isLocaleChinese", Boolean.valueOf(isLocaleChinese));
        }

        public Thv3PairingFoundFragmentArgs build() {
            return new Thv3PairingFoundFragmentArgs(arguments);
        }
    }
}
