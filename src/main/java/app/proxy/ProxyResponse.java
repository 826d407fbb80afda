/*
 * Holds one reply to a proxied request and serialises it with Gson under the keys id, transport,
 * code, header and body. The id is the id of the request being answered.
 */
package app.proxy;

import com.google.gson.Gson;

import java.util.Map;

public class ProxyResponse {
    @com.google.gson.annotations.SerializedName("id")
    private long messageId;
    @com.google.gson.annotations.SerializedName("transport")
    private int transport;
    @com.google.gson.annotations.SerializedName("code")
    private int statusCode;
    @com.google.gson.annotations.SerializedName("header")
    private Map<String, String> headers;
    @com.google.gson.annotations.SerializedName("body")
    private byte[] body;

    public ProxyResponse(long messageId, int transport, int code, Map<String, String> header, byte[] body) {
        this.messageId = messageId;
        this.transport = transport;
        this.statusCode = code;
        this.headers = header;
        this.body = body;
    }

    /**
     * Default Gson leaves out null fields, so a reply without headers or body has no header or
     * body key at all. A body is written as a JSON array of numbers.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Response{");
        sb.append("mId=").append(messageId);
        sb.append(", mTransport=").append(transport);
        sb.append(", mCode=").append(statusCode);
        sb.append(", mHeader=").append(headers);
        sb.append(", mBody='").append(body).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
