// Stand-in for Firebase Crashlytics' CustomKeysAndValues (com.google.firebase:firebase-crashlytics, not served): an ordered set of custom keys.
package com.google.firebase.crashlytics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomKeysAndValues {

    final Map<String, String> keysAndValues;

    private CustomKeysAndValues(Builder builder) {
        keysAndValues = Collections.unmodifiableMap(new LinkedHashMap<>(builder.keysAndValues));
    }

    public static final class Builder {
        private final Map<String, String> keysAndValues = new LinkedHashMap<>();

        /** A later value for the same key replaces the earlier one. */
        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            keysAndValues.put(key, Boolean.toString(value));
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(this);
        }
    }
}
