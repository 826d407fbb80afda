// Stand-in for HMS account's AuthAccount (HMS account SDK, Huawei repository unreachable): a signed-in HUAWEI ID.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.Set;

public class AuthAccount {
    private final String idToken;
    private final String displayName;
    private final Set<Scope> authorizedScopes;

    public AuthAccount(String idToken, String displayName, Set<Scope> authorizedScopes) {
        this.idToken = idToken;
        this.displayName = displayName;
        this.authorizedScopes = authorizedScopes;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Set<Scope> getAuthorizedScopes() {
        return authorizedScopes;
    }

    @Override
    public String toString() {
        return "AuthAccount{displayName=" + displayName + ", authorizedScopes=" + authorizedScopes + "}";
    }
}
