package app.proxy;

import java.util.Map;

public class ProxyRequest {
    @zd.c_2("url")
    private String url;

    @zd.c_2("method")
    private String method;

    @zd.c_2("header")
    private Map<String, String> headers;

    @zd.c_2("body")
    private byte[] body;

    @zd.c_2("mediaType")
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
