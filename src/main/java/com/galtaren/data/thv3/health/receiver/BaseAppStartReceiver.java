/*
 * Injects the subclass's members at most once per receiver instance, on the first onReceive, from
 * the component reached through that broadcast's context; a subclass overriding onReceive must
 * call super before using injected fields.
 */
package com.galtaren.data.thv3.health.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Receiver base that injects HealthAppStartBroadcastReceiver on its first broadcast, using that broadcast's context.
 */
public abstract class BaseAppStartReceiver extends BroadcastReceiver {
    /**
     * Volatile, so a thread that reads true also sees the fields the injection wrote.
     */
    private volatile boolean injected = false;
    private final Object lock = new Object();

    protected void inject(Context context) {
        // Double-checked so that the receiver is injected only once
        if (!injected) {
            synchronized (lock) {
                if (!injected) {
                    HealthAppStartReceiverInjector injector =
                            (HealthAppStartReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);

                    injector.inject(UnsafeCasts.<HealthAppStartBroadcastReceiver>unsafeCast(this));
                    // Set only after inject returns, so a throwing injection leaves the flag false
                    // and the next broadcast retries.
                    injected = true;
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {
        this.inject(context);
    }
}
