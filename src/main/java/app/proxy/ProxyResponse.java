package app.proxy;

import com.google.gson.Gson;

import java.util.Map;

public class ProxyResponse {
    @zd.c_2("id")
    private long messageId;
    @zd.c_2("transport")
    private int transport;
    @zd.c_2("code")
    private int statusCode;
    @zd.c_2("header")
    private Map<String, String> headers;
    @zd.c_2("body")
    private byte[] body;

    public ProxyResponse(long messageId, int transport, int code, Map<String, String> header, byte[] body) {
        this.messageId = messageId;
        this.transport = transport;
        this.statusCode = code;
        this.headers = header;
        this.body = body;
    }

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
