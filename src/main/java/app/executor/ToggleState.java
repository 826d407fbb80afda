/*
 * Holds a boolean flag backed by an AtomicBoolean, next to a plain timestamp that stays -1 until
 * setTimestamp is called. compareAndSetFlag lets exactly one caller switch the flag away from an
 * expected value.
 */
package app.executor;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToggleState {
    private final AtomicBoolean flag = new AtomicBoolean(false);
    private long timestamp = -1;

    public boolean compareAndSetFlag(boolean expectedValue, boolean newValue) {
        return flag.compareAndSet(expectedValue, newValue);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFlagSet() {
        return flag.get();
    }

    public void setTimestamp(long newTimestamp) {
        this.timestamp = newTimestamp;
    }

    public void setFlag(boolean value) {
        this.flag.set(value);
    }
}
