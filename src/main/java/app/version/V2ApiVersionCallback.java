/*
 * Receives the result of a version request: a parsed version, or a failure reason.
 */
package app.version;

import com.qualcomm.qti.gaiaclient.core.data.Reason;

public interface V2ApiVersionCallback {
    void onSuccess(V2ApiVersion v2ApiVersion);

    void onError(Reason error);
}
