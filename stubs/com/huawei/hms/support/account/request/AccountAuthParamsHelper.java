// Stand-in for HMS account's AccountAuthParamsHelper (HMS account SDK, Huawei repository unreachable): builds AccountAuthParams.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

/** Starts from the given params and adds the scopes and the ID token request set on it. */
public class AccountAuthParamsHelper {
    private final List<Scope> scopes;
    private boolean idTokenRequested;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.scopes = new ArrayList<>(params.getScopes());
        this.idTokenRequested = params.isIdTokenRequested();
    }

    public AccountAuthParamsHelper setScopeList(List<Scope> scopeList) {
        for (Scope scope : scopeList) {
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
        }
        return this;
    }

    public AccountAuthParamsHelper setIdToken() {
        idTokenRequested = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(new ArrayList<>(scopes), idTokenRequested);
    }
}
