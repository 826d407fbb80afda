/*
 * Collects request report fields into a string map through chained setters, and build() hands back
 * that same map. Each setter overwrites any earlier value for its key. stampCallTime stores one
 * System.nanoTime reading in both nanosecond fields and the wall-clock milliseconds under
 * callTime.
 */
package app.request;

import java.util.LinkedHashMap;

public abstract class ApiRequestBuilder implements MapBuildable{
    public long startNanoTime;
    public long timestampNanos;
    public int retryCount = 6;
    /**
     * A LinkedHashMap keeps keys in the order they were first set, so build() output follows the
     * order of the first setter calls.
     */
    public LinkedHashMap<String, String> params;

    public ApiRequestBuilder() {
        // 初始化参数字典
        this.params = new LinkedHashMap<>();
    }

    public ApiRequestBuilder setApiName(String apiName) {
        params.put("apiName", apiName);
        return this;
    }

    public ApiRequestBuilder setAppId(String appId) {
        params.put("appId", appId);

        return this;
    }

    public ApiRequestBuilder setPackageName(String packageName) {
        params.put("packageName", packageName);
        return this;
    }

    public ApiRequestBuilder setErrorMsg(String errorMsg) {
        params.put("errorMsg", errorMsg);
        return this;
    }

    public ApiRequestBuilder setVersion(String version) {
        params.put("version", version);
        return this;
    }

    public ApiRequestBuilder setStatusCode(int statusCode) {
        // Stored as decimal text, so 404 becomes "404".
        params.put("statusCode", String.valueOf(statusCode));
        return this;
    }

    // 记录当前时间戳
    public ApiRequestBuilder stampCallTime() {
        timestampNanos = startNanoTime = System.nanoTime();
        params.put("callTime", String.valueOf(System.currentTimeMillis()));
        return this;
    }

    @Override
    public LinkedHashMap<String, String> build() {
        // Returns the live map, not a copy, so later setter calls also change a map that was
        // already returned.
        return params;
    }
}
