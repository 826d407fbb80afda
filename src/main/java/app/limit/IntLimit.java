/*
 * Checks an Integer against an upper limit taken from an ExploreDirections annotation; load must
 * run first, because until then value is 0 and only non-positive numbers pass.
 */
package app.limit;

import app.resolver.ValueResolver;

import app.annotation.ExploreDirections;

import app.constraint.Field;

public class IntLimit implements Field<ExploreDirections, Integer> {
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
    public boolean isWithinLimit(Integer value_to_check) {
        if (null==value_to_check) {
            return true;
        }
        // limits at or above Integer.MAX_VALUE accept every int
        if (value>=0x7fffffff) {
            return  true;
        }
        // Converts the long limit to an Integer through its decimal text, then checks inclusively:
        // with value 100, a check of 100 passes and 101 fails.
        Integer limit=Integer.parseInt(""+value);
        if (value_to_check.compareTo(limit)>0) {
            return false;
        }
        return true;
    }
}
