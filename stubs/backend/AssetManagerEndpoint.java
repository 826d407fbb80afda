// Stands in for the maker's asset manager (api/asset-manager/sas-token): the token the app appends to the URLs of the images it loads.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A shared access signature for the media container: read permission until an hour from the request,
 * signed with this server's key (made at its start). The media route serves files whatever query the
 * URL carries.
 */
final class AssetManagerEndpoint {

    private static final String CONTAINER = "media";
    private static final byte[] KEY = new SecureRandom().generateSeed(32);

    private AssetManagerEndpoint() { }

    /** GET api/asset-manager/sas-token */
    static JsonElement sasToken(BackendServer.Request request) {
        String expires = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString();
        String unsigned = "sr=c&sp=r&se=" + expires;
        JsonObject answer = new JsonObject();
        answer.addProperty("container", CONTAINER);
        answer.addProperty("sasToken", unsigned + "&sig=" + sign(CONTAINER + "\n" + unsigned));
        answer.addProperty("expires", expires);
        return answer;
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
