/*
 * Requests the API version over a PluginHost and reports the outcome to one callback.
 * requestVersion, also reached through start, sends command 768; raw replies passed to
 * onResponseBytes are decoded and handed to the inherited handleResponse. The success, error and
 * failure hooks tell the listener only about packets for command 768. Retries are never requested.
 */
package app.version;

import android.util.Log;

import app.plugin.GaiaPacket2;

import com.qualcomm.qti.gaiaclient.core.data.Reason;

import app.transport.PluginHost;

import app.fetcher.BaseFetcher;

import app.packet.PacketCodec;

import app.packet.ResponsePacket;

import app.packet.ResponsePayload;

public class V2ApiVersionFetcher extends BaseFetcher {
    private final V2ApiVersionCallback listener;

    public V2ApiVersionFetcher(V2ApiVersionCallback listener, PluginHost pluginHost) {
        super(10, pluginHost);
        this.listener = listener;
    }

    /**
     * Returning false here and in canRetry means the fetcher never asks for a retry.
     */
    @Override
    protected boolean shouldRetry(ResponsePacket responsePacket) {
        return false;
    }

    @Override
    protected void handleError(ResponsePacket responsePacket, ResponsePacket errorPacket) {
        ResponsePayload payload = responsePacket.getPayload();
        // Errors for other commands are ignored; for 768 the reason is rebuilt from the payload.
        if (responsePacket.getCommand() == 768) {
            listener.onError(Reason.valueOf(payload));
        }
    }

    @Override
    protected boolean canRetry(ResponsePacket responsePacket) {
        return false;
    }

    @Override
    protected void handleSuccess(ResponsePacket responsePacket, ResponsePacket successPacket) {
        if (responsePacket.getCommand() == 768) {
            V2ApiVersion v2ApiVersion = new V2ApiVersion(responsePacket.getData());
            listener.onSuccess(v2ApiVersion);
        }
    }

    @Override
    protected void onFinish() {
    }

    // 768 is the API version command
    public void requestVersion() {
        sendCommand(768);
    }

    public void onResponseBytes(byte[] response) {
        // Turns raw bytes into a packet before the base class handles it.
        handleResponse(PacketCodec.decode(response));
    }

    @Override
    protected void onFailed(GaiaPacket2 packet, Reason status) {
        // Failures on packets that are not ResponsePacket only produce a warning, so the listener
        // is never called for them.
        if (!(packet instanceof ResponsePacket)) {
            Log.w("V2ApiVersionFetcher", "[onFailed] Failed to fetch the API, reason=" + status);
            return;
        }

        if (((ResponsePacket) packet).getCommand() == 768)
            listener.onError(status);
    }


    @Override
    public void start() {
        requestVersion();
    }
}
