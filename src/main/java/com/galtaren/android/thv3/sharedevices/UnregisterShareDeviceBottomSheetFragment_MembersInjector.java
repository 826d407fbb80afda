package com.galtaren.android.thv3.sharedevices;

import dagger.MembersInjector;

public final class UnregisterShareDeviceBottomSheetFragment_MembersInjector implements MembersInjector<UnregisterShareDeviceBottomSheetFragment> {

    /**
     * Assigns errorRendererComponent directly, so that field must stay non-private.
     */
    public static void injectViewModelFactory(UnregisterShareDeviceBottomSheetFragment instance, app.ui.dialog.ErrorListener errorRendererComponent) {
        instance.errorRendererComponent = errorRendererComponent;
    }
}
