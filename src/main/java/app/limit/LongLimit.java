/*
 * Checks a Long against an inclusive upper limit taken from an ExploreDirections annotation; null
 * always passes, and load must run first or the limit stays 0.
 */
package app.limit;

import app.resolver.ValueResolver;

import app.annotation.ExploreDirections;

import app.constraint.Field;

public class LongLimit implements Field<ExploreDirections, Long> {
    public String key;
    public long value;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void load(String field, ExploreDirections annotation) {
        key= ValueResolver.resolveKey(annotation,field);
        value=annotation.value();
    }

    @Override
    public boolean isWithinLimit(Long value_to_check) {
        if (null==value_to_check) {
            return true;
        }
        // The long limit is boxed for compareTo: with value 5, checking 5 passes and 6 fails.
        if (value_to_check.compareTo(value)>0) {
            return false;
        }
        return true;
    }
}
