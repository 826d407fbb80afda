package com.galtaren.android.myhome;

public final class MyHomeViewModelKey implements d00.c_2 {
    public static String getViewModelKey() {
        // The key comes only from the name string, so renaming that string changes it.
        return d00.b_2.c(MyHomeViewModelName.getViewModelName());
    }
}
