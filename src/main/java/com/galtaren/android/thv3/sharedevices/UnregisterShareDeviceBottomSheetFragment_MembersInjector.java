package com.galtaren.android.thv3.sharedevices;

public final class UnregisterShareDeviceBottomSheetFragment_MembersInjector implements rz.a_2<UnregisterShareDeviceBottomSheetFragment> {

    /**
     * Assigns errorRendererComponent directly, so that field must stay non-private.
     */
    public static void injectViewModelFactory(UnregisterShareDeviceBottomSheetFragment instance, fp.b_2 errorRendererComponent) {
        instance.errorRendererComponent = errorRendererComponent;
    }
}
