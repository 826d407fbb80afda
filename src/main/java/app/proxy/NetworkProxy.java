/*
 * Relays HTTP requests that arrive as JSON over a companion messaging channel. Each message is
 * parsed into an IdentifiedRequest and run through OkHttp. The status, the headers and the body,
 * gzip-compressed when not empty, go back on the same channel under the request's id. Two clients
 * are kept: a plain one built in the constructor, and a mutual-TLS one built once both the phone
 * certificate chain and the private key have arrived from the SecurityProvider given to
 * attachSecurityProvider. Requests use the plain client until the mutual-TLS one exists, and
 * failures go back as status codes rather than being dropped.
 */
package app.proxy;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.core.util.Consumer;

import com.galtaren.android.R;
import com.google.gson.Gson;
import com.ixtanex.wearable.phone.companion.CompanionClientManager;
import com.ixtanex.wearable.phone.companion.CompanionMessage;
import com.ixtanex.wearable.phone.companion.PhoneUserInfo;
import com.ixtanex.wearable.phone.companion.SecurityProvider;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import app.util2.PhoneGzipUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.http.HttpMethod;

import network.ssl.SslErrorClassifier;

public class NetworkProxy {

    private static final String TAG = "a";

    /**
     * Carries both the incoming requests and the outgoing replies.
     */
    private final CompanionClientManager clientManager;
    private final TcpUdpProxy chunkBuffer;
    private PhoneUserInfo phoneUserInfo;
    /**
     * Stays null until createHttpClient succeeds, and handleRequest uses httpClientNoCert while it
     * is null.
     */
    private OkHttpClient httpClient;
    private OkHttpClient httpClientNoCert;
    /**
     * The key manager reads this field at each handshake instead of keeping a copy, so a later
     * credential load also affects later handshakes of the built client.
     */
    private X509Certificate[] certChain;
    private PrivateKey privateKey;

    public NetworkProxy(CompanionClientManager messageManager) {
        clientManager = messageManager;
        // Messages under this channel name are the incoming requests. Status values of 3 or more
        // count as ready, which is only logged.
        clientManager.register("com.ixtanex.wearable.NETWORK_PROXY", new CompanionClientManager.ConnectionCallback() {
            @Override
            public void onConnectionStatus(int status) {
                onCompanionReady(status >= 3);
            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }
        }, new CompanionClientManager.MessageCallback() {
            @Override
            public void onReceive(CompanionMessage message) {
                handleRequest(message.getPayload());
            }
        });
        chunkBuffer = new TcpUdpProxy(messageManager);
        // The plain client exists from construction on, so requests can be served before any
        // credentials arrive.
        createHttpClientNoCert();
    }

    private void onCompanionReady(boolean connected) {
        Log.i(TAG, "onCompanionReady: " + connected);
    }

    /**
     * Asks for the user info and for the private key separately. Each callback stores its own part
     * and calls createHttpClient, so whichever callback comes second builds the certificate
     * client. createHttpClient takes the lock itself, so a callback on another thread still builds
     * under it.
     */
    private synchronized void loadPhoneCredentials(SecurityProvider securityProvider) {
        try {
            securityProvider.getPhoneUserInfo(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    PhoneUserInfo phoneUserInfo = PhoneUserInfo.fromJson(s);
                    NetworkProxy.this.phoneUserInfo = phoneUserInfo;
                    Log.i(TAG, "onPhoneCertReady: phoneUserInfo - " + phoneUserInfo);
                    // A null or empty chain string makes extractCertificates return null, and
                    // createHttpClient then declines to build.
                    String phoneUserCert = phoneUserInfo != null ? phoneUserInfo.getPhoneUserChain() : null;
                    certChain = extractCertificates(phoneUserCert);
                    createHttpClient();
                }
            });

            securityProvider.getPhonePrivateKey(new Consumer<PrivateKey>() {
                @Override
                public void accept(PrivateKey privateKey) {
                    NetworkProxy.this.privateKey = privateKey;
                    createHttpClient();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "onPhoneCertReady: ", e);
        }
    }

    /**
     * @param data serialized {@link ProxyRequest}
     */
    private synchronized void handleRequest(byte[] data) {
        // Malformed JSON yields null, so the getUrl call below throws and the catch finds no id to
        // answer.
        IdentifiedRequest identifiedRequest = IdentifiedRequest.fromJson(new String(data));
        try {
            ProxyRequest request = identifiedRequest;
            Request.Builder builder = new Request.Builder()
                    .url(request.getUrl())
                    .headers(Headers.of(appendAuthHeader(request.getHeaders(), HttpUrl.get(request.getUrl()))));
            // OkHttp rejects a body on GET or HEAD, so the body and media type are attached only
            // when the method permits one.
            if (HttpMethod.permitsRequestBody(request.getMethod())) {
                builder.method(request.getMethod(), RequestBody.create(request.getBody(), MediaType.parse(request.getMediaType())));
            } else {
                builder.method(request.getMethod(), null);
            }
            // Sampled before sending. onFailure samples again and reports credentials as missing
            // if either sample found them absent.
            boolean hasPhoneCred = hasPhoneCredentials();
            OkHttpClient httpClient = this.httpClient;
            if (this.httpClient == null) {
                httpClient = httpClientNoCert;
            }
            httpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                @SuppressLint("NewApi")
                public void onResponse(Call call, Response response) {
                    try {
                        // The whole body is read into memory first. An empty body is sent as it
                        // is, without Content-Encoding.
                        byte[] responseBody = response.body().bytes();
                        boolean gzip = responseBody != null && responseBody.length > 0;
                        byte[] gzipBytes = gzip ? PhoneGzipUtils.gzipCompress(responseBody) : responseBody;
                        sendResponse(identifiedRequest.getRequestId(), response.code(), toHeaderMap(response, gzip), gzipBytes);
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: ", e);
                        // Any error while reading or compressing is answered with 480 and no
                        // headers or body.
                        sendResponse(identifiedRequest.getRequestId(), 480, null, null);
                    } finally {
                        // Closing in finally releases the connection even when reading failed.
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "onFailure: ", e);
                    try {
                        boolean existPhoneCred = hasPhoneCredentials();
                        // The last argument is true when credentials were missing either at send
                        // time or now.
                        int errorCode = SslErrorClassifier.errorCodeFor(call.request().url().host(), e, !hasPhoneCred || !existPhoneCred);
                        // Only codes other than 480 carry the exception message, in the
                        // Head-Extra-Error-Detail header.
                        Map<String, String> header = errorCode != 480 ? new HashMap<>() : null;
                        if (header != null) {
                            header.put("Head-Extra-Error-Detail", e.getMessage());
                        }
                        sendResponse(identifiedRequest.getRequestId(), errorCode, header, null);
                    } catch (Exception ignore) {
                        Log.w(TAG, "onFailure: error to response", ignore);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "onRequest: ", e);
            if (identifiedRequest != null) {
                sendResponse(identifiedRequest.getRequestId(), 480, null, null);
            }
        }
    }

    /**
     * Wraps the reply as JSON bytes on the request channel, with a fixed transport value of 10. A
     * false return means the message was not handed off, and a non-zero callback code means
     * delivery failed later. Both are only logged, and nothing is retried.
     */
    private void sendResponse(long requestId, int code, Map<String, String> header, byte[] body) {
        ProxyResponse response = new ProxyResponse(requestId, 10, code, header, body);
        CompanionMessage watchMessageWrapper = new CompanionMessage(new CompanionMessage.Header("com.ixtanex.wearable.NETWORK_PROXY",
                0), response.toJson().getBytes());
        boolean callMessage = clientManager.send(watchMessageWrapper, new CompanionClientManager.SendDataCallback() {
            @Override
            public void onSendData(CompanionMessage message, int errorCode) {
                if (errorCode != 0) {
                    Log.i(TAG, "sendResponse: call mMessageManager.send callback status is " + errorCode);
                }
            }
        });
        if (!callMessage) {
            Log.i(TAG, "sendResponse: fail to call mMessageManager.send");
        }
    }

    /**
     * Returns the request headers and adds a Bearer P-Authorization entry only when a JWT exists
     * and the target host equals the host of the environment base URL resource. The map is changed
     * in place when one was given. An existing P-Authorization is overwritten after a warning.
     */
    private Map<String, String> appendAuthHeader(Map<String, String> map, HttpUrl url) {
        String accessToken = phoneUserInfo == null ? null : phoneUserInfo.getJwt();
        if (phoneUserInfo == null) {
            Log.w(TAG, "appendHeader: phoneUserInfo is null");
        }
        if (TextUtils.isEmpty(accessToken)) {
            return map;
        }
        // A null map is replaced only past the token check, so a request without a token keeps
        // null headers.
        if (map == null) {
            map = new HashMap<>();
        }
        // The user's token goes only to the app's own backend, not to any other host the watch asks for
        if (!url.host().equals(HttpUrl.get(clientManager.getContext().getString(R.string.environment_base_url)).host())) {
            return map;
        }
        if (map.containsKey("P-Authorization")) {
            Log.w(TAG, "appendHeader: already contains PROXY_AUTHORIZATION");
        }
        map.put("P-Authorization", "Bearer " + accessToken);
        return map;
    }

    /**
     * Builds the mutual-TLS client at most once. It returns early until both the chain and the key
     * are set, and once a client exists it is never rebuilt. If setup throws, the field stays null
     * and requests keep using the plain client.
     */
    private synchronized void createHttpClient() {
        if (certChain == null || privateKey == null) {
            Log.w(TAG, "createHttpClient: fail to create http client due to null phone cert/key");
            return;
        }
        if (httpClient != null) {
            Log.w(TAG, "createHttpClient: http client already created!");
            return;
        }
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Log.d(TAG, "log: " + s);
            }
        });
        // BASIC logs the method, URL, status and timing, but not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        try {
            X509TrustManager x509TrustManager = createTrustManager();
            X509KeyManager x509KeyManager = createKeyManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(new KeyManager[]{x509KeyManager}, new TrustManager[]{x509TrustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor);
            // OkHttp takes the trust manager next to the socket factory, and this is the same one
            // the SSL context was initialised with.
            httpClient = builder.sslSocketFactory(sslSocketFactory, x509TrustManager).build();
        } catch (Exception e) {
            Log.e(TAG, "createHttpClient: Error to create HTTP client", e);
        }
    }

    /**
     * Offers one fixed alias for any client-certificate request and returns the current field
     * values for it. Returning null for server aliases means it never supplies a server identity.
     */
    private X509KeyManager createKeyManager() {
        X509KeyManager x509KeyManager = new X509ExtendedKeyManager() {
            @Override
            public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
                return "PhoneUserPrivateKey";
            }

            @Override
            public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
                return null;
            }

            @Override
            public X509Certificate[] getCertificateChain(String alias) {
                return certChain;
            }

            @Override
            public String[] getClientAliases(String keyType, Principal[] issuers) {
                return new String[]{"PhoneUserPrivateKey"};
            }

            @Override
            public PrivateKey getPrivateKey(String alias) {
                return privateKey;
            }

            @Override
            public String[] getServerAliases(String keyType, Principal[] issuers) {
                return null;
            }
        };
        return x509KeyManager;
    }

    /**
     * Initialising with a null KeyStore loads the platform's default trusted CAs. Exactly one
     * X509TrustManager is required because OkHttp's sslSocketFactory takes a single one.
     */
    private X509TrustManager createTrustManager() throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * Uses OkHttp's default TLS settings with only the logging interceptor added, so it presents
     * no client certificate.
     */
    private synchronized void createHttpClientNoCert() {
        if (httpClientNoCert != null) {
            Log.w(TAG, "createHttpClientNoCert: http client already created!");
            return;
        }
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Log.d(TAG, "log: " + s);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor);
            httpClientNoCert = builder.build();
        } catch (Exception e) {
            Log.e(TAG, "createHttpClient: Error to create HTTP client", e);
        }
    }

    /**
     * An empty chain array still counts as present here.
     */
    private boolean hasPhoneCredentials() {
        return certChain != null && privateKey != null;
    }

    /**
     * Flattens OkHttp's multimap, whose names arrive lower-cased, into one comma-joined value per
     * name; for example, set-cookie with [a, b] becomes "a,b". When the body was compressed, the
     * old length no longer matches, so content-length is removed and gzip encoding is declared.
     */
    private Map<String, String> toHeaderMap(Response response, boolean gzip) {
        Map<String, List<String>> responseHeaderMap = response.headers().toMultimap();
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : responseHeaderMap.entrySet()) {
            String key = entry.getKey();
            List<String> valueList = entry.getValue();
            result.put(key, joinValues(valueList, ","));
        }
        if (gzip) {//add gzip header
            result.remove("content-length");
            result.put("Content-Encoding", "gzip");
        }
        return result;
    }

    /**
     * A null or empty list gives an empty string, and no delimiter follows the last value.
     */
    private String joinValues(List<String> valueList, String delimiter) {
        if (valueList == null || valueList.size() <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < valueList.size(); ++i) {
            sb.append(valueList.get(i));
            if (i != valueList.size() - 1) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    /**
     * Parses the PEM blocks in order, each search starting where the previous block ended, so two
     * concatenated blocks give a two-element chain in the same order. A block that fails to parse
     * ends the loop and keeps the ones before it. Text without any block gives an empty array, not
     * null.
     */
    private X509Certificate[] extractCertificates(String certPem) {
        if (TextUtils.isEmpty(certPem)) {
            Log.w(TAG, "extractCertificates: Error to extract cert from empty content");
            return null;
        }
        try {
            List<X509Certificate> result = new ArrayList<>();
            int startIndex = 0;
            Pair<Pair<Integer, Integer>, X509Certificate> pair;
            while ((pair = extractCertificate(certPem, startIndex)) != null && pair.first != null
                    && pair.first.first != null && pair.first.second != null && pair.second != null) {
                result.add(pair.second);
                startIndex = pair.first.second;
            }
            Log.i(TAG, "extractCertificates: chain size - " + result.size());
            return result.toArray(new X509Certificate[0]);
        } catch (Exception e) {
            Log.e(TAG, "extractCertificates: ", e);
        }
        return null;
    }

    /**
     * Returns the span of the next BEGIN to END block at or after startIndex together with its
     * parsed certificate, or null when no block is found or parsing fails.
     */
    private Pair<Pair<Integer, Integer>, X509Certificate> extractCertificate(String certPem, int startIndex) {
        if (TextUtils.isEmpty(certPem) || certPem.length() < startIndex) {
            return null;
        }
        try {
            final int certBeginIndex = certPem.indexOf("-----BEGIN CERTIFICATE-----", startIndex);
            // 25 is the length of the END marker; 52 is the length of both markers together
            final int certEndIndex = certPem.indexOf("-----END CERTIFICATE-----", certBeginIndex) + 25;
            // A missing END marker leaves certEndIndex at 24, and an empty block is at most 52
            // long; both fail here. Example: BEGIN at 0 and END at 1000 give the span 0 to 1025.
            if (certBeginIndex < 0 || certEndIndex <= certBeginIndex + 52) {
                return null;
            }
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream in = new ByteArrayInputStream(certPem.substring(certBeginIndex, certEndIndex).getBytes());
            Certificate certificate = cf.generateCertificate(in);
            return Pair.create(Pair.create(certBeginIndex, certEndIndex), (X509Certificate) certificate);
        } catch (Exception e) {
            Log.e(TAG, "extractCertificate: ", e);
        }
        return null;
    }

    /**
     * A null provider is ignored. If the user info is already ready, credentials load now;
     * otherwise they load only when the provider reports true. Each call loads the credentials
     * again, but the certificate client is still built once.
     */
    public synchronized void attachSecurityProvider(SecurityProvider securityProvider) {
        if (securityProvider != null) {
            if (securityProvider.isPhoneUserInfoReady()) {
                loadPhoneCredentials(securityProvider);
            } else {
                securityProvider.registerPhoneUserInfoReady(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean != null && aBoolean) {
                            loadPhoneCredentials(securityProvider);
                        }
                    }
                });
            }
        }
    }

    /**
     * Adds the id key to the ProxyRequest fields, and that id is copied into every reply for the
     * request.
     */
    private static class IdentifiedRequest extends ProxyRequest {
        @com.google.gson.annotations.SerializedName("id")
        private long requestId;

        /**
         * Each call makes a new Gson; malformed JSON is logged and gives null.
         */
        public static IdentifiedRequest fromJson(String json) {
            try {
                return new Gson().fromJson(json, IdentifiedRequest.class);
            } catch (Exception e) {
                Log.e(TAG, "fromJson: ", e);
                return null;
            }
        }

        public long getRequestId() {
            return requestId;
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("RequestWithId{");
            sb.append("mId=").append(requestId);
            sb.append(", Request=").append(super.toString());
            sb.append('}');
            return sb.toString();
        }
    }
}
