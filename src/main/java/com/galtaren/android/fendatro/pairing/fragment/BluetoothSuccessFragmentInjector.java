package com.galtaren.android.fendatro.pairing.fragment;

/**
 * DrateRoBluetoothSuccessFragment's inject() casts generatedComponent() to this type and calls it once.
 */
public interface BluetoothSuccessFragmentInjector {
    void injectBluetoothSuccessFragment(DrateRoBluetoothSuccessFragment bluetoothSuccessFragment);
}
