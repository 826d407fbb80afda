// Stand-in for HMS account's AccountAuthParams (HMS account SDK, Huawei repository unreachable): the scopes a sign-in asks for.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Collections;
import java.util.List;

public class AccountAuthParams {
    /** Default sign-in: no extra scopes, no ID token. */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM =
            new AccountAuthParams(Collections.<Scope>emptyList(), false);

    private final List<Scope> scopes;
    private final boolean idTokenRequested;

    AccountAuthParams(List<Scope> scopes, boolean idTokenRequested) {
        this.scopes = scopes;
        this.idTokenRequested = idTokenRequested;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }
}
