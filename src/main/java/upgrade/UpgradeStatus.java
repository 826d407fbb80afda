/*
 * Shared state of an upgrade: the current UpgradePhase, a progress number, and cancelled and lock
 * flags. Each is held in an atomic, so threads see each other's writes. A new instance starts at
 * START with progress zero and both flags false. The lock can be taken only through
 * compare-and-set.
 */
package upgrade;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class UpgradeStatus {


    public int getProgress() {
        return this.progress.get();
    }

    public UpgradePhase getState() {
        return this.state.get();
    }

    public boolean isCancelled() {
        return this.cancelled.get();
    }

    public boolean isLocked() {
        return this.locked.get();
    }

    /**
     * Succeeds only if locked equalled expect. With false and true, one caller wins until someone
     * sets it back.
     */
    public boolean compareAndSetLocked(boolean expect, boolean newState) {
        return this.locked.compareAndSet(expect, newState);
    }

    /**
     * The value is stored as given; no range is enforced.
     */
    public void setProgress(int newProgress) {
        this.progress.set(newProgress);
    }

    public void setState(UpgradePhase newState) {
        this.state.set(newState);
    }

    public void setCancelled(boolean newValue) {
        this.cancelled.set(newValue);
    }


    private final AtomicReference<UpgradePhase> state;
    private final AtomicBoolean locked;
    private final AtomicInteger progress;
    private final AtomicBoolean cancelled;

    /**
     * constructor : 순수하게 field를 초기화 하기만 한다.
     */
    public UpgradeStatus() {
        this.state = new AtomicReference<>(UpgradePhase.START);
        this.locked = new AtomicBoolean(false);
        this.progress = new AtomicInteger(0);
        this.cancelled = new AtomicBoolean(false);
    }

}
