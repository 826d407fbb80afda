// Stands in for HMS Core, the Huawei Mobile Services app of the phone (package com.huawei.hwid): installed or not as the phone's package manager says, the HUAWEI ID signed in on it, the scopes it granted this app, its sign-in screen's answer and the Health Kit data stored through it.
package standin.hms;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HmsCore {
    public static final String PACKAGE = "com.huawei.hwid";
    /** Extras of the sign-in screen's result: the HUAWEI ID and the scopes it granted. */
    public static final String EXTRA_ID_TOKEN = "com.huawei.hms.support.account.ID_TOKEN";
    public static final String EXTRA_DISPLAY_NAME = "com.huawei.hms.support.account.DISPLAY_NAME";
    public static final String EXTRA_GRANTED_SCOPES = "com.huawei.hms.support.account.GRANTED_SCOPES";

    /** The phone owner's HUAWEI ID, which the sign-in screen signs in. */
    public static final String ACCOUNT_ID = "hwid-0001";
    public static final String ACCOUNT_NAME = "Huawei ID user";

    private static boolean signedIn;
    private static final Set<String> grantedScopes = new LinkedHashSet<>();
    private static final List<String> stored = new CopyOnWriteArrayList<>();

    private HmsCore() {
    }

    /** The version code of HMS Core on the phone, 0 when it is not installed. */
    public static int versionCode(Context context) {
        try {
            return (int) context.getPackageManager().getPackageInfo(PACKAGE, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The sign-in screen: the owner signs in and grants the scopes that the request asks for. */
    public static synchronized Intent signIn(Intent request) {
        signedIn = true;
        ArrayList<String> asked = request.getStringArrayListExtra(
                com.huawei.hms.support.account.service.AccountAuthService.EXTRA_SCOPES);
        if (asked != null) grantedScopes.addAll(asked);
        return new Intent()
                .putExtra(EXTRA_ID_TOKEN, ACCOUNT_ID)
                .putExtra(EXTRA_DISPLAY_NAME, ACCOUNT_NAME)
                .putStringArrayListExtra(EXTRA_GRANTED_SCOPES, new ArrayList<>(grantedScopes));
    }

    public static synchronized boolean isSignedIn() {
        return signedIn;
    }

    public static synchronized Set<String> grantedScopes() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
    }

    public static synchronized void revokeAll() {
        grantedScopes.clear();
    }

    public static synchronized void signOut() {
        signedIn = false;
    }

    /** Health Kit keeps the data that an app with the scope writes. */
    public static void store(String data) {
        stored.add(data);
    }

    /** What Health Kit stored, in order. */
    public static List<String> stored() {
        return Collections.unmodifiableList(stored);
    }

    /** A new phone: no one signed in, nothing granted or stored. */
    public static synchronized void reset() {
        signedIn = false;
        grantedScopes.clear();
        stored.clear();
    }
}
