// Stand-in for HMS account's AccountAuthService (HMS account SDK, Huawei repository unreachable): the HUAWEI ID signed in on HMS Core (standin.hms.HmsCore) and the scopes it granted this app.
package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import standin.hms.HmsCore;

public class AccountAuthService {
    /** HMS status code for "no signed-in account". */
    public static final int SIGN_IN_REQUIRED = 2002;
    /** The package of HMS Core, which shows the sign-in screen. */
    private static final String HMS_PACKAGE = "com.huawei.hwid";
    /** Extra of the sign-in intent holding the requested scope URIs. */
    public static final String EXTRA_SCOPES = "com.huawei.hms.support.account.SCOPES";

    private final AccountAuthParams params;

    public AccountAuthService(Context context, AccountAuthParams params) {
        this.params = params;
    }

    /** Aimed at HMS Core with the requested scopes; it resolves only where HMS Core is installed. */
    public Intent getSignInIntent() {
        ArrayList<String> scopeUris = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopeUris.add(scope.getScopeUri());
        }
        return new Intent().setPackage(HMS_PACKAGE).putStringArrayListExtra(EXTRA_SCOPES, scopeUris);
    }

    /** The HUAWEI ID signed in on HMS Core, with the scopes granted to this app; SIGN_IN_REQUIRED without one. */
    public Task<AuthAccount> silentSignIn() {
        if (!HmsCore.isSignedIn()) {
            return Task.forException(new ApiException(SIGN_IN_REQUIRED, "no signed-in HUAWEI ID"));
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        for (String uri : HmsCore.grantedScopes()) {
            scopes.add(new Scope(uri));
        }
        return Task.forResult(new AuthAccount(HmsCore.ACCOUNT_ID, HmsCore.ACCOUNT_NAME, scopes));
    }

    /** Withdraws every scope granted to this app. */
    public Task<Void> cancelAuthorization() {
        HmsCore.revokeAll();
        return Task.forResult(null);
    }

    public Task<Void> signOut() {
        HmsCore.signOut();
        return Task.forResult(null);
    }
}
