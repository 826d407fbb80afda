/*
 * Holds one proxied HTTP request as Gson reads it, under the keys url, method, header, body and
 * mediaType. Gson fills the private fields directly, so there are no setters, and any missing key
 * leaves its field null. With default Gson, the body is read from a JSON array of byte values, and
 * the getters return the stored objects unchanged.
 */
package app.proxy;

import java.util.Map;

public class ProxyRequest {
    @com.google.gson.annotations.SerializedName("url")
    private String url;

    @com.google.gson.annotations.SerializedName("method")
    private String method;

    @com.google.gson.annotations.SerializedName("header")
    private Map<String, String> headers;

    @com.google.gson.annotations.SerializedName("body")
    private byte[] body;

    @com.google.gson.annotations.SerializedName("mediaType")
    private String mediaType;

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Request{");
        sb.append("mUrl='").append(url).append('\'');
        sb.append(", mMethod='").append(method).append('\'');
        sb.append(", mHeader=").append(headers);
        sb.append(", mBody='").append(body).append('\'');
        sb.append(", mMediaType='").append(mediaType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
