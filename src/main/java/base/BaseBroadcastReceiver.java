package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Receiver base that has the application component inject the receiver on its first broadcast,
 * using that broadcast's context.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object lock = new Object();

    /**
     * Implemented by the component that the receiver's context leads to.
     */
    public interface Injector {
        void injectReceiver(BaseBroadcastReceiver receiver);
    }

    protected void inject(Context context) {
        // Double-checked so that the receiver is injected only once
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    ((Injector) BroadcastReceiverComponentManager.generatedComponent(context)).injectReceiver(this);
                    injected = true;
                }
            }
        }
    }

    /**
     * Overrides must call this before using injected fields, since they are unset until the first
     * inject.
     */
    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {
        this.inject(context);
    }
}
