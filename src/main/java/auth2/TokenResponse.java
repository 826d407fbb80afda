package auth2;

import zd.c_2;

public class TokenResponse {
    @c_2("access_token")
    private String accessToken;
    @c_2("signature")
    private String signature;
    @c_2("scope")
    private String scope;
    @c_2("id")
    private String identifier;

    /**
     * Returns the stored value as is, with no default applied.
     */
    public String getAccessToken() {
        return this.accessToken;
    }
}
