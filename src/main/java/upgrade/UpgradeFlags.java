/*
 * Groups five independent boolean flags of an upgrade run and a retry counter. Each is held in its
 * own atomic, so threads see each other's writes without locking. All flags start false and the
 * counter starts at zero. Nothing here keeps the flags consistent with one another; callers decide
 * their meaning and combinations.
 */
package upgrade;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class UpgradeFlags {

    public int getRetryCount() {
        return this.retryCount.get();
    }

    /**
     * Counts up without a limit until resetRetryCount sets it back to zero.
     */
    public void incrementRetryCount() {
        this.retryCount.incrementAndGet();
    }

    public boolean isPaused() {
        return this.paused.get();
    }

    public boolean isRunning() {
        return this.running.get();
    }

    public boolean isStopped() {
        return this.stopped.get();
    }

    public boolean isClosed() {
        return this.closed.get();
    }


    public void resetRetryCount() {
        this.retryCount.set(0);
    }

    public void setPaused(boolean paused) {
        this.paused.set(paused);
    }

    /**
     * Changes running only when it currently equals expect, and reports whether it did. If two
     * threads both call it with false and true, exactly one gets true.
     */
    public boolean compareAndSetRunning(boolean expect, boolean newState) {
        return this.running.compareAndSet(expect, newState);
    }

    public void setStopped(boolean stopped) {
        this.stopped.set(stopped);
    }

    public void setClosed(boolean closed) {
        this.closed.set(closed);
    }

    public void setReady(boolean ready) {
        this.ready.set(ready);
    }

    public boolean isReady() {
        return this.ready.get();
    }


    private final AtomicBoolean running;
    private final AtomicBoolean paused;
    private final AtomicBoolean stopped;
    private final AtomicInteger retryCount;
    private final AtomicBoolean ready;
    private final AtomicBoolean closed;


    public UpgradeFlags() {
        this.running = new AtomicBoolean(false);
        this.paused = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.retryCount = new AtomicInteger(0);
        this.ready = new AtomicBoolean(false);
        this.closed = new AtomicBoolean(false);
        return;
    }
}
