/*
 * Caps how many keys run at once with a semaphore, tracking running keys in active and parked
 * continuations in pending. A caller proceeds when acquireOrQueue returns true and later calls
 * release with the same key. release frees the permit and reposts the parked continuations on the
 * given handler.
 */
package app.util2;

import android.os.Handler;

import com.ixtanex.wearable.phone.companion.SafeRunnable;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public class KeyedConcurrencyLimiter<T> {

    // pending opt
    private final Map<T, Runnable> pending = new ConcurrentHashMap<>();
    // opting
    private final Set<T> active = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Semaphore permits;

    public KeyedConcurrencyLimiter(int concurrency) {
        permits = new Semaphore(concurrency);
    }

    // true for start
    public synchronized boolean acquireOrQueue(T key, Runnable continuation) {
        // Dropping any old entry first means an admitted key is never also queued, and a new queue
        // entry replaces the earlier continuation.
        pending.remove(key);

        // An already active key returns true without taking a second permit.
        if (active.contains(key)) {
            return true;
        }

        if (permits.tryAcquire()) {
            active.add(key);
            return true;
        }

        pending.put(key, continuation);
        return false;
    }

    public boolean release(T key, Handler mainHandler) {
        boolean released;
        synchronized (this) {
            synchronized (this) {
                if (active.contains(key)) {
                    active.remove(key);
                    permits.release();
                    released = true;
                } else {
                    released = false;
                }
                pending.remove(key);
            }
            if (released) {
                // Posted entries stay in pending until their key calls acquireOrQueue or release
                // again. Example: with concurrency 1, A active and B and C queued, releasing A
                // posts both; if each calls acquireOrQueue, one takes the permit and the other
                // queues again.
                for (Runnable continuation : pending.values()) {
                    mainHandler.post(new SafeRunnable(continuation));
                }
            }
        }

        return released;
    }
}
