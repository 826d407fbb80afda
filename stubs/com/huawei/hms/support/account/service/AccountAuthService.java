// Stand-in for HMS account's AccountAuthService (HMS account SDK, Huawei repository unreachable): no HUAWEI ID is ever signed in.
package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;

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

    /** Without HMS Core no account is signed in, so this always fails with SIGN_IN_REQUIRED. */
    public Task<AuthAccount> silentSignIn() {
        return Task.forException(new ApiException(SIGN_IN_REQUIRED, "no signed-in HUAWEI ID"));
    }

    /** Nothing is authorized without a signed-in account: there is nothing to cancel. */
    public Task<Void> cancelAuthorization() {
        return Task.forResult(null);
    }

    /** No account is signed in: signing out has nothing to do. */
    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
