/*
 * Gson fills the private fields from the JSON keys access_token, signature, scope and id, and only
 * the access token has a getter.
 */
package auth2;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("signature")
    private String signature;
    @SerializedName("scope")
    private String scope;
    @SerializedName("id")
    private String identifier;

    public String getAccessToken() {
        return this.accessToken;
    }
}
