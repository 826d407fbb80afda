// Stand-in for HMS account's AccountAuthManager (HMS account SDK, Huawei repository unreachable): no sign-in result ever arrives.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService(context, params);
    }

    /** Without HMS Core no sign-in completes, so any result intent carries no account. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent intent) {
        return Task.forException(new ApiException(AccountAuthService.SIGN_IN_REQUIRED, "no HUAWEI ID in the sign-in result"));
    }
}
