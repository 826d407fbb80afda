// Stand-in for HMS account's AccountAuthManager (HMS account SDK, Huawei repository unreachable): reads the account that HMS Core's sign-in screen answers with.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import standin.hms.HmsCore;

public final class AccountAuthManager {

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService(context, params);
    }

    /** The account of a sign-in screen's result; SIGN_IN_REQUIRED when the result holds none (cancelled). */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent intent) {
        String idToken = intent == null ? null : intent.getStringExtra(HmsCore.EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Task.forException(new ApiException(AccountAuthService.SIGN_IN_REQUIRED, "no HUAWEI ID in the sign-in result"));
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        ArrayList<String> granted = intent.getStringArrayListExtra(HmsCore.EXTRA_GRANTED_SCOPES);
        if (granted != null) {
            for (String uri : granted) {
                scopes.add(new Scope(uri));
            }
        }
        return Task.forResult(new AuthAccount(idToken, intent.getStringExtra(HmsCore.EXTRA_DISPLAY_NAME), scopes));
    }
}
