package com.galtaren.android.fendatro.pairing.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import c00.b_2;
import c00.d_2;

import app.permissions.BluetoothPermissionActivity;

/**
 * Base for P15DrateRoPairingActivity. It injects via a context listener and holds the
 * retained component holder from onCreate to onDestroy.
 */
public abstract class PairingHiltActivity extends BluetoothPermissionActivity implements b_2 {
    private volatile zz.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private zz.h_2 retainedComponentHolder;

    PairingHiltActivity() {
        // Registered in the constructor so it is in place before any context becomes available.
        registerContextListener();
    }

    // Injects as soon as a context becomes available.
    private void registerContextListener() {
        H0(new d.b_2() {
            @Override
            public void a(Context context) {
                PairingHiltActivity.this.inject();
            }
        });
    }

    private void initViewModelComponent() {
        // If the application does not implement b_2, the holder stays null and onDestroy skips it.
        // Extras are passed only when b() on the holder is true.
        if ((getApplication() instanceof b_2) && (this.retainedComponentHolder = getComponentManager().b()).b()) {
            this.retainedComponentHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final zz.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected zz.a_2 createComponentManager() {
        return new zz.a_2(this);
    }

    protected void inject() {
        // Guards against injecting twice if the listener fires more than once.
        if (!this.injected) {
            this.injected = true;
            ((PairingActivityInjector) f0()).injectPairingActivity((P15DrateRoPairingActivity) d_2.a(this));
        }
    }

    @Override
    public final Object f0() {
        return getComponentManager().f0();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yz.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initViewModelComponent never assigned a holder.
        zz.h_2 componentLifecycleHandle = this.retainedComponentHolder;
        if (componentLifecycleHandle != null) {
            componentLifecycleHandle.a();
        }
    }
}
