/*
 * Mirrors the phone's media playback to connected companion peers and carries out playback
 * commands that the peers send back. Media session callbacks wrap each change in a MediaEvent and
 * pass it to a throttled background Handler. The Handler calls dispatchMediaEvent or
 * sendPlaybackState, which walk the per-peer subscription map and send framed attribute packets
 * through sendEntityAttributes. A per-peer cache suppresses track values that have not changed
 * since they were last sent. recordEnable turns a peer on or off by registering or removing its
 * message callbacks and default subscriptions. The session shown to peers is the one whose token
 * was last seen playing, and music-stream volume changes go to every connected peer.
 */
package replica.media;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ixtanex.wearable.phone.companion.CompanionClientManager;
import com.ixtanex.wearable.phone.companion.CompanionMessage;
import com.ixtanex.wearable.phone.source.service.SourceNotificationListenerService;

import app.calendar2.PacketFramer;
import app.companion.BluetoothPeerManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 同步媒体组件
 */
public class MediaReplicaService extends BluetoothPeerManager {
    private static final String LOG_TAG = "c";
    /**
     * Message kinds for sendHandler. Separate codes let scheduleMediaEvent cancel only the pending
     * message of the same kind.
     */
    private static final int MESSAGE_EVENT_TRACK = 0;
    private static final int MESSAGE_EVENT_PLAYSTATE = 1;
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static MediaReplicaService instance;


    private final MediaSessionManager sessionManager;
    private AudioManager audioManager;
    /**
     * Token of the session treated as current. updateActiveSession sets it whenever a controller
     * reports STATE_PLAYING, and getActiveController resolves it through the controllers map.
     */
    private MediaSession.Token activeToken;
    /**
     * Maximum music-stream volume, read once in registerVolumeReceiver. A value of 0 makes
     * sendVolume skip sending.
     */
    private int maxVolume;
    /**
     * Set by sendMedia and consumed by MessageHandler: on the next playing-state event that has
     * metadata, the track attributes are dispatched once more and the flag is cleared.
     */
    private boolean sendPending;
    private Handler sendHandler;
    /**
     * Times of the last immediate send of each event kind, used by scheduleMediaEvent to decide
     * between sending now and sending after a delay.
     */
    private long lastStateSendTime = 0;
    private long lastTrackSendTime = 0;
    /**
     * Registered sessions keyed by token. registerSessions fills the map and
     * SessionCallback.onSessionDestroyed removes entries from it.
     */
    private final Map<MediaSession.Token, MediaController> controllers = new HashMap<>();
    /**
     * For each peer, maps an entity id to the attribute ids that peer wants. Entity 2 carries
     * track fields and entity 0 carries player state, as handled in sendEntityAttributes.
     */
    private final Map<CompanionClientManager, Map<Byte, Set<Byte>>> subscriptions = new ConcurrentHashMap<>();
    /**
     * Seeded with fixed package names. It grows with the package of each registered media session
     * and shrinks when that session is destroyed.
     */
    private Set<String> allowedPackages = new HashSet<>();
    /**
     * Each of these maps keeps one callback instance per peer for one message kind.
     * unregisterCallbacks can then pass the exact registered object, and a later enable reuses it.
     */
    private final Map<CompanionClientManager, CompanionClientManager.MessageCallback> remoteCommandCallbacks = new ConcurrentHashMap<>();
    private final Map<CompanionClientManager, CompanionClientManager.MessageCallback> entityAttributeCallbacks = new ConcurrentHashMap<>();
    private final Map<CompanionClientManager, CompanionClientManager.MessageCallback> entityUpdateCallbacks = new ConcurrentHashMap<>();
    private final Map<CompanionClientManager, CompanionClientManager.MessageCallback> stopCallbacks = new ConcurrentHashMap<>();
    private final Map<CompanionClientManager, CompanionClientManager.MessageCallback> startCallbacks = new ConcurrentHashMap<>();


    /**
     * Starts at -1, which differs from any stream volume, so the first reading is always sent.
     */
    private int lastVolume = -1;
    /**
     * Track values last sent to each peer. Clearing an entry forces every attribute to be sent
     * again.
     */
    private Map<CompanionClientManager, TrackInfo> entityCache = new HashMap<>();


    /**
     * Switched by the peers' start and stop messages. While false, normal attribute sends are
     * dropped.
     */
    private boolean transmissionEnabled = true;

    private MediaReplicaService(Context context) {
        super(context);
        Log.d(LOG_TAG, "MediaServer init ...");
        allowedPackages.add("android");
        allowedPackages.add("com.android.systemui");
        allowedPackages.add("com.samsung.android.app.smartcapture");
        allowedPackages.add("com.android.vending");
        allowedPackages.add("com.android.incallui");
        allowedPackages.add("com.google.android.apps.maps");
        allowedPackages.add("com.samsung.android.incallui");

        allowedPackages.add("com.waze");
        allowedPackages.add("com.google.android.dialer");

        // Must be assigned before registerSessions below, which reads the active sessions from it.
        sessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // audioManager must already be set, because registerVolumeReceiver reads the stream
        // maximum from it.
        registerVolumeReceiver();
        ComponentName componentName = new ComponentName(this.context, SourceNotificationListenerService.class);
        // At this point no peer has subscribed yet, so the initial check sends nothing. sendHandler
        // is not used on this path, so creating it afterwards is fine.
        registerSessions(true, sessionManager.getActiveSessions(componentName));
        // Sessions that appear later arrive through this listener with isInitCheck false, so they
        // only reset the cache and set sendPending.
        sessionManager.addOnActiveSessionsChangedListener(new SessionsChangedListener(), componentName);
        // Throttled sends run on this dedicated looper rather than on the thread that delivers
        // session callbacks.
        HandlerThread handlerThread = new HandlerThread("SEND_MEDIA_THREAD");
        handlerThread.start();
        sendHandler = new MessageHandler(handlerThread.getLooper());
    }

    /**
     * 针对酷狗音乐的特殊适配：艺术家字段以"-"分隔艺术家与歌名，需要拆分
     */
    private TrackInfo createTrackInfo(MediaController mediaController, MediaMetadata metadata) {
        // For one specific player package, an artist value containing "-" is split so that "A-B"
        // becomes artist "A" and title "B". With "A-B-C", only the first two pieces are used. With
        // "A-", the split gives one piece, so artist is already "A" when split[1] throws, and the
        // catch keeps that artist with the original title. A null artist throws inside the
        // condition, which leaves both values unchanged.
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        try {
            if (TextUtils.equals("com.kugou.android", mediaController.getPackageName()) && artist.contains("-")) {
                String[] split = artist.split("-");
                artist = split[0];
                title = split[1];

            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "adaptationKuGou exception : ", e);
        }
        TrackInfo info = new TrackInfo();
        info.setArtist(artist);
        info.setTitle(title);
        // Converts milliseconds to a seconds string; for example, 215000 becomes "215.0". When the
        // duration key is absent, getLong yields 0 and the result is "0.0".
        info.setDuration(duration * 1.0f / 1000 + "");
        Log.d(LOG_TAG, "adaptationKuGou: " + info.toString());
        return info;
    }

    /**
     * 订阅实体属性
     */
    private synchronized void initEntitySubscriptions(String address) {
        // Called from recordEnable after registerCallbacks. It replaces the sets for entities 2
        // and 0 with defaults, and leaves alone any other entity ids a peer added through
        // entity_update.
        CompanionClientManager manager = CompanionClientManager.getInstance(address);
        Map<Byte, Set<Byte>> perform = subscriptions.get(manager);
        if (perform == null) {
            perform = new HashMap<>();
            subscriptions.put(manager, perform);
        }
        // track entity attributes
        Set<Byte> attrIds = new HashSet<Byte>();
        // Under sendEntityAttributes' mapping, these ids are artist (0), title (2) and duration
        // (3).
        attrIds.add((byte) 2);
        attrIds.add((byte) 0);
        attrIds.add((byte) 3);
        perform.put((byte) 2, attrIds);


        // 播放状态 Player Entity attributes
        Set<Byte> playerAttris = new HashSet<Byte>();
        // Attribute 1 is the only player attribute that sendEntityAttributes answers.
        playerAttris.add((byte) 1);
        perform.put((byte) 0, playerAttris);

    }


    /**
     * Synchronized on the class so that only one instance is built. The context passed on the
     * first call is the one kept.
     */
    public static synchronized MediaReplicaService getInstance(Context context) {
        if (instance == null) {
            instance = new MediaReplicaService(context);
        }
        return instance;
    }

    /**
     * Returns null when nothing is registered or when activeToken does not match any registered
     * session.
     */
    private MediaController getActiveController() {
        if (controllers.size() <= 0) {
            return null;
        }
        return controllers.get(activeToken);
    }

    private PlaybackState getActivePlaybackState() {
        MediaController mediaController = getActiveController();
        if (mediaController != null) {
            return mediaController.getPlaybackState();
        }
        return null;
    }

    private MediaController.TransportControls getTransportControls() {
        MediaController mediaController = getActiveController();
        if (mediaController != null) {
            return mediaController.getTransportControls();
        }
        return null;
    }

    /**
     * 注册音量变更监听，将变更发送给手表
     */
    private void registerVolumeReceiver() {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VolumeReceiver volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(volumeReceiver, intentFilter);

    }


    /**
     * 更新最新播放的controller
     */
    private boolean updateActiveSession(MediaController mediaController) {
        // A playing controller becomes the active one and passes. A controller that is not playing
        // passes only if it is already the active one. For example, while session A plays, a
        // paused session B reporting new metadata is rejected, so the peer keeps showing A. When
        // no token has been set yet, only a playing controller passes.
        if (mediaController == null) {
            return false;
        }
        PlaybackState state = mediaController.getPlaybackState();
        if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
            this.activeToken = mediaController.getSessionToken();
            return true;
        }
        if (!mediaController.getSessionToken().equals(activeToken)) {
            Log.d(LOG_TAG, "playbackStateChanged but not same current active mediaSession");
            return false;
        }
        return true;

    }

    /**
     * 清空缓存，若需检查且正在播放，则发送播放状态与曲目信息
     */
    private boolean sendMedia(MediaController mediaController, boolean isCheck) {
        // Clearing the cache under the lock makes the next dispatch send every attribute again,
        // even values the peer already has.
        synchronized (this) {
            entityCache.clear();
            sendPending = true;

        }


        // The method returns true only when a check is requested and the controller is both
        // playing and has metadata. In every other case it only resets the cache and sets the
        // pending flag.
        if (isCheck) {
            PlaybackState state = mediaController.getPlaybackState();
            if (state == null) {
                return false;
            }
            if (state.getState() == PlaybackState.STATE_PLAYING) {
                // This call runs first because the playing controller becomes active here, which
                // lets the dispatch below pass updateActiveSession.
                sendPlaybackState(mediaController, null);
                if (mediaController.getMetadata() != null) {
                    // Passing null track info makes sendEntityAttributes build the track fields
                    // from the controller's current metadata.
                    MediaEvent mediaEvent = new MediaEvent(null, null, mediaController);
                    dispatchMediaEvent(mediaEvent);
                    Log.d(LOG_TAG, "isSendMediaMessage: 1");
                    return true;
                }
            }
        }


        return false;
    }


    /**
     * 事件分发
     */
    private synchronized void dispatchMediaEvent(MediaEvent mediaEvent) {
        // Events from a session that is neither playing nor active are dropped. For each peer, the
        // entity 1 and entity 2 sets are sent; a missing set only logs inside
        // sendEntityAttributes.
        if (!updateActiveSession(mediaEvent.getController())) {
            return;
        }

        for (Map.Entry<CompanionClientManager, Map<Byte, Set<Byte>>> entry : subscriptions.entrySet()) {
            Set<Byte> songEntries = entry.getValue().get((byte) 1);
            sendEntityAttributes(entry.getKey(), mediaEvent, songEntries, (byte) 1);


            Set<Byte> attrIds = entry.getValue().get((byte) 2);
            sendEntityAttributes(entry.getKey(), mediaEvent, attrIds, (byte) 2);
        }
    }


    /**
     * Does nothing when the flag already matches. While transmission is off, sendAttributeMessage
     * removes each peer's cache, so turning it back on resends the full track and then the player
     * state for the active controller.
     */
    private synchronized void notifyTransmission(boolean isAllow) {
        Log.d(LOG_TAG, "notifyTransmissionMedia  transmissionMedia = " + isAllow);
        if (this.transmissionEnabled == isAllow) {
            return;
        }
        this.transmissionEnabled = isAllow;
        MediaController mediaController = controllers.get(activeToken);
        if (transmissionEnabled && mediaController != null) {
            dispatchMediaEvent(new MediaEvent(null, null, mediaController));
            sendPlaybackState(mediaController, null);

        }
    }


    /**
     * Sends the volume as a fraction of the maximum. For example, 7 of 15 gives "0.46666667", sent
     * as entity 0 attribute 2 to every connected peer whatever their subscriptions. Repeated
     * broadcasts with the same level are skipped.
     */
    private synchronized void sendVolume() {

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == this.lastVolume || this.maxVolume == 0) {
            return;
        }
        this.lastVolume = currentVolume;
        Log.d(LOG_TAG, "onReceive: " + currentVolume);
        float volumeProgress = currentVolume * 1.0f / maxVolume;
        for (CompanionClientManager manager : getConnectedPeers()) {
            sendAttribute(manager, PacketFramer.frame((byte) 0, (byte) 2, String.valueOf(volumeProgress).getBytes()));

        }
    }

    /**
     * 解析远程的指令
     */
    private void handleRemoteCommand(CompanionMessage message) {
        // The first payload byte selects the command.
        byte[] data = message.getPayload();
        MediaController mediaController = getActiveController();
        if (mediaController == null) {
            Log.d(LOG_TAG, "parseCommand error not active music ");
            return;
        }
        // QQ音乐改用媒体按键事件控制
        if (!TextUtils.equals(mediaController.getPackageName(), "com.tencent.qqmusic")) {
            executeRemoteCommand(data, getTransportControls());
        } else {
            executeRemoteCommand(data, null);
        }

    }


    /**
     * 发送播放状态
     */
    private synchronized void sendPlaybackState(MediaController mediaController, PlaybackState state) {
        // Sends only the player entity (0). A null state makes sendEntityAttributes read the
        // controller's current playback state.
        if (!updateActiveSession(mediaController)) {
            return;
        }
        for (Map.Entry<CompanionClientManager, Map<Byte, Set<Byte>>> entry : subscriptions.entrySet()) {
            Set<Byte> ids = entry.getValue().get((byte) 0);
            MediaEvent mediaEvent = new MediaEvent(state, null, mediaController);
            sendEntityAttributes(entry.getKey(), mediaEvent, ids, (byte) 0);


        }
    }

    /**
     * 注册播放源
     */
    private synchronized void registerSessions(boolean isInitCheck, List<MediaController> controllers) {
        // Runs from the constructor and from the sessions-changed listener, and registers only
        // sessions it has not seen before.
        for (MediaController controller : controllers) {
            MediaSession.Token token = controller.getSessionToken();
            MediaController.PlaybackInfo playbackInfo = controller.getPlaybackInfo();
            int volumeType = playbackInfo.getAudioAttributes().getUsage();
            if (token == null) {
                Log.d(LOG_TAG, "registerCallback mediaToken is null ");
                return;
            }
            if (this.controllers.containsKey(token)) {
                continue;
            }
            // Only sessions whose playback usage is USAGE_MEDIA are mirrored. Sessions with other
            // usages, such as alarm or voice communication, stay unregistered.
            if (volumeType != AudioAttributes.USAGE_MEDIA) {
                continue;
            }
            String packageName = controller.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                allowedPackages.add(packageName);
            }
            // The session callback is registered before the controller enters the map, and
            // sendMedia then resets the cache for it.
            controller.registerCallback(createSessionCallback(controller));
            this.controllers.put(token, controller);
            sendMedia(controller, isInitCheck);
            // Sends only if the stream volume changed since the last reading.
            sendVolume();
            Log.d(LOG_TAG, "registerCallback register success package :" + packageName);
        }


    }

    /**
     * 订阅远程的指令
     */
    private synchronized void registerCallbacks(String address) {
        // Each peer gets one callback instance per message kind, created on its first enable and
        // reused afterwards.
        CompanionClientManager manager = CompanionClientManager.getInstance(address);
        CompanionClientManager.MessageCallback callback = remoteCommandCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback == null) {
            callback = new RemoteCommandCallback(manager);
            remoteCommandCallbacks.put(manager, callback);
        }
        manager.register("replica_media.remote_command", new CompanionClientManager.ConnectionCallback() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onConnectionStatus(int status) {
                // At a connection status of 3 or higher, the peer is marked connected and receives
                // the current media through a full resend.
                if (status >= 3) {
                    setPeerConnected(address, true);
                    MediaController activeController = getActiveController();
                    if (activeController != null) {
                        sendMedia(activeController, true);
                    }
                }

            }
        }, callback);

        callback = entityUpdateCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback == null) {
            callback = new EntityUpdateCallback(manager);
            entityUpdateCallbacks.put(manager, callback);
        }
        manager.register("replica_media.entity_update", null, callback);

        callback = entityAttributeCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback == null) {
            callback = new EntityAttributeReader(manager);
            entityAttributeCallbacks.put(manager, callback);
        }
        manager.register("replica_media.read_entity_attribute", null, callback);
        // The same reader answers both tags, so an incoming entity_attribute message is handled as
        // a read request.
        manager.register("replica_media.entity_attribute", null, callback);


        callback = startCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback == null) {
            callback = new StartCallback(manager);
            startCallbacks.put(manager, callback);
        }
        manager.register("replica_media.start", null, callback);

        callback = stopCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback == null) {
            callback = new StopCallback(manager);
            stopCallbacks.put(manager, callback);
        }
        manager.register("replica_media.stop", null, callback);
    }

    /**
     * 处理不同app的多媒体的操作
     */
    private void executeRemoteCommand(byte[] data, MediaController.TransportControls transportControls) {
        // The commands are: 0 play, 1 pause, 2 toggle, 3 next, 4 previous, 5 and 6 raise and lower
        // the active session's volume, 7 and 8 do nothing, and 9 and 10 seek 8000 ms forward or
        // back.
        Log.w(LOG_TAG, String.format("remoteControlCommand default %d ", data[0]));
        // Without an active playback state, no command runs, including the volume commands.
        PlaybackState activePlaybackState = getActivePlaybackState();
        if (activePlaybackState == null) {
            Log.d(LOG_TAG, "remoteControlCommand playback is null");
            return;
        }
        switch (data[0]) {
            case 0:
                if (transportControls == null) {
                    dispatchKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY);
                } else {
                    transportControls.play();
                }
                break;

            case 1:
                if (transportControls == null) {
                    dispatchKeyCode(KeyEvent.KEYCODE_MEDIA_PAUSE);
                } else {
                    transportControls.pause();
                }
                break;

            case 2:
                // The toggle acts only from paused or playing. A buffering or stopped session is
                // left as it is.
                if (activePlaybackState.getState() == PlaybackState.STATE_PAUSED) {
                    if (transportControls == null) {
                        dispatchKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY);
                    } else {
                        transportControls.play();
                    }
                } else if (activePlaybackState.getState() == PlaybackState.STATE_PLAYING) {
                    if (transportControls == null) {
                        dispatchKeyCode(KeyEvent.KEYCODE_MEDIA_PAUSE);
                    } else {
                        transportControls.pause();
                    }
                }
                break;

            case 3:
                if (transportControls == null) {
                    dispatchKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT);
                } else {
                    transportControls.skipToNext();
                }
                break;

            case 4:
                if (transportControls == null) {
                    dispatchKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                } else {
                    transportControls.skipToPrevious();
                }
                break;

            case 5:
                adjustVolume(AudioManager.ADJUST_RAISE);
                break;

            case 6:
                adjustVolume(AudioManager.ADJUST_LOWER);
                break;

            case 7:
                break;
            case 8:
                break;

            case 9:
                if (transportControls != null) {
                    // Seeking is possible only with transport controls; the key-event path has no
                    // seek. getPosition is the position at the state's last update, so a session
                    // at 30000 ms seeks to 38000.
                    transportControls.seekTo(activePlaybackState.getPosition() + 8000);
                }
                break;
            case 10:
                if (transportControls != null) {
                    transportControls.seekTo(activePlaybackState.getPosition() - 8000);
                }
                break;


            default:
                Log.d(LOG_TAG, "remote command default perform");
                break;
        }


    }

    @SuppressLint("WrongConstant")
    private synchronized void sendEntityAttributes(CompanionClientManager manager, MediaEvent mediaEvent, Set<Byte> attributeIds, byte entityId) {
        TrackInfo cacheMediaInfo = entityCache.get(manager);
        if (cacheMediaInfo == null) {
            cacheMediaInfo = new TrackInfo();
            entityCache.put(manager, cacheMediaInfo);
        }
        if (attributeIds == null || attributeIds.size() == 0) {
            Log.d(LOG_TAG, "watch not register entity attribute ENTITY_ID  value = " + entityId);
            return;
        }
        if (entityId == 2) {
            TrackInfo mediaInfo = mediaEvent.getTrackInfo();
            MediaController activeController = mediaEvent.getController();
            // When the event carries no track info, the fields are read straight from the
            // controller's metadata without createTrackInfo's split.
            if (mediaInfo == null && activeController != null && activeController.getMetadata() != null) {
                MediaMetadata metadata = activeController.getMetadata();
                mediaInfo = new TrackInfo();
                String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
                mediaInfo.setArtist(artist);
                mediaInfo.setTitle(title);
                mediaInfo.setDuration(duration * 1.0f / 1000 + "");

            }
            if (mediaInfo == null) {
                return;
            }
            String attributeStr = null;
            int attr = -1;
            // Each value is compared with the cached one. An unchanged value is nulled and
            // skipped; a changed value updates the cache and is sent. For example, with cached
            // title "Song" and artist "Y", an event with title "Song" and artist "X" sends only
            // the frame (2, 0, "X").
            for (byte attributeId : attributeIds) {
                switch (attributeId) {
                    case 0:
                        attr = 0;
                        attributeStr = mediaInfo.getArtist();
                        if (TextUtils.equals(attributeStr, cacheMediaInfo.getArtist())) {
                            attributeStr = null;

                        } else {
                            cacheMediaInfo.setArtist(attributeStr);
                        }
                        break;
                    case 1:
                        attr = 1;
                        attributeStr = mediaInfo.getAlbum();
                        if (TextUtils.equals(attributeStr, cacheMediaInfo.getAlbum())) {
                            attributeStr = null;
                        } else {
                            cacheMediaInfo.setAlbum(attributeStr);
                        }

                        break;
                    case 2:
                        attr = 2;
                        attributeStr = mediaInfo.getTitle();
                        if (TextUtils.equals(attributeStr, cacheMediaInfo.getTitle())) {
                            attributeStr = null;
                        } else {
                            cacheMediaInfo.setTitle(attributeStr);
                        }
                        break;
                    case 3:
                        attr = 3;
                        attributeStr = mediaInfo.getDuration();
                        if (TextUtils.equals(attributeStr, cacheMediaInfo.getDuration())) {

                            attributeStr = null;
                        } else {
                            cacheMediaInfo.setDuration(attributeStr);
                        }
                        break;

                    default:

                        Log.d(LOG_TAG, "entity id track perform default");
                        break;

                }
                Log.d(LOG_TAG, "sendEntityAttribute: " + attributeStr);
                // Empty values are not sent, although the cache has already recorded them.
                if (!TextUtils.isEmpty(attributeStr) && attr != -1) {
                    byte[] packValue = PacketFramer.frame(entityId, (byte) attr, attributeStr.getBytes());
                    sendAttribute(manager, packValue);
                }
            }


        } else if (entityId == 0) {

            PlaybackState state = mediaEvent.getPlaybackState();
            MediaController activeController = mediaEvent.getController();
            // Uses the event's state when it has one, or otherwise the controller's current state.
            if (state == null && activeController != null) {
                state = activeController.getPlaybackState();
            }
            if (state == null)
                return;

            // 手表只关心播放信息属性
            int command = -1;
            for (byte attributeId : attributeIds) {
                if (attributeId == 1) {
                    command = 1;
                }
            }
            if (command == -1) {
                return;
            }
            int statusId = state.getState();
            int playStatus;
            String playSpeed = String.valueOf(state.getPlaybackSpeed());
            // Paused, stopped and none map to 0, playing to 1, rewinding to 2 and fast-forwarding
            // to 3. Every other state, such as buffering, also counts as 1.
            if (statusId == PlaybackState.STATE_PAUSED || statusId == PlaybackState.STATE_STOPPED || statusId == PlaybackState.STATE_NONE) {
                playStatus = 0;
            } else if (statusId == PlaybackState.STATE_PLAYING) {
                playStatus = 1;
            } else if (statusId == PlaybackState.STATE_REWINDING) {
                playStatus = 2;
            } else if (statusId == PlaybackState.STATE_FAST_FORWARDING) {
                playStatus = 3;
            } else {
                playStatus = 1;
            }
            // The payload is "status,speed,seconds". For example, playing at speed 1.0 at 83500 ms
            // gives "1,1.0,83.5". Player state uses no cache, so every call sends.
            String playPos = String.valueOf(state.getPosition() * 1.0f / 1000);
            String mediaValue = playStatus + "," + playSpeed + "," + playPos;
            byte[] packValue = PacketFramer.frame(entityId, (byte) command, mediaValue.getBytes());
            sendAttribute(manager, packValue);
            Log.d(LOG_TAG, "sendEntityAttribute: " + "ENTITY_ID_PLAYER " + mediaValue);


        }

    }

    private void sendAttribute(CompanionClientManager manager, byte[] value) {
        sendAttributeMessage(manager, value, false);
    }

    /**
     * With sendNull true, the frame goes out even while transmission is stopped. When a frame is
     * blocked, the peer's cache is removed so that its next allowed send is complete.
     */
    private void sendAttributeMessage(CompanionClientManager manager, byte[] value, boolean sendNull) {
        if (!sendNull && !transmissionEnabled) {
            synchronized (this) {
                Log.d(LOG_TAG, "sendEntityAttribute not allow TransmissionMedia");
                entityCache.remove(manager);
                return;
            }
        }
        CompanionMessage.Header header = new CompanionMessage.Header("replica_media.entity_attribute", 0);
        CompanionMessage send = new CompanionMessage(header, value);
        // The send result is ignored.
        manager.send(send, new CompanionClientManager.SendDataCallback() {
            @Override
            public void onSendData(CompanionMessage companionMessage, int status) {

            }
        });
    }

    private void scheduleMediaEvent(int what, MediaEvent mediaEvent) {
        // Dropping the pending message of the same kind means only the newest event of each kind
        // is delivered.
        sendHandler.removeMessages(what);
        Message message = sendHandler.obtainMessage();
        message.what = what;
        message.obj = mediaEvent;
        long currentTime = System.currentTimeMillis();
        // When more than 1000 ms have passed since the last immediate send of this kind, the event
        // is sent now and the time is recorded; otherwise it is delayed 400 ms. For example, state
        // events at 0, 200 and 300 ms: the first is sent at once, the second is queued for 600 ms,
        // and the third replaces it at 700 ms. Delayed sends do not move the timestamp.
        if (what == MESSAGE_EVENT_PLAYSTATE) {
            if (currentTime - lastStateSendTime > 1000) {
                sendHandler.sendMessage(message);
                lastStateSendTime = currentTime;
            } else {
                sendHandler.sendMessageDelayed(message, 400);
            }
        } else {
            if (currentTime - lastTrackSendTime > 1000) {
                sendHandler.sendMessage(message);
                lastTrackSendTime = currentTime;
            } else {
                sendHandler.sendMessageDelayed(message, 400);
            }

        }
    }

    /**
     * Clears the cache, then sends one blanking frame for each subscribed track attribute of every
     * peer. The frames bypass the transmission gate because sendNull is true.
     */
    private void sendNullAttributes() {
        synchronized (this) {
            // 假如是null的话，马上缓存也要清除掉
            entityCache.clear();

        }
        for (Map.Entry<CompanionClientManager, Map<Byte, Set<Byte>>> entry : subscriptions.entrySet()) {
            Set<Byte> attrIds = entry.getValue().get((byte) 2);

            String attributeStr = "";
            for (byte attributeId : attrIds) {

                // Send duration as zero
                if (attributeId == 3) {
                    attributeStr = "0";
                }
                Log.d(LOG_TAG, String.format("send null attribute = %x, attributeStr = %s", attributeId, attributeStr));
                byte[] packValue = PacketFramer.frame((byte) 2, attributeId, attributeStr.getBytes());
                sendAttributeMessage(entry.getKey(), packValue, true);
            }


        }
    }

    private void dispatchKeyCode(int key) {
        // The down event followed by the up event forms a single key press.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        // After a pause key, the other sessions are checked, stopping at the first one still
        // playing with metadata, which is then shown. Every controller visited also clears the
        // cache and sets sendPending.
        if (key == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            for (Map.Entry<MediaSession.Token, MediaController> entry : controllers.entrySet()) {
                MediaController mediaController = entry.getValue();
                if (sendMedia(mediaController, true)) {
                    break;
                }

            }
        }

    }

    private void adjustVolume(int mode) {
        MediaController activeController = getActiveController();
        if (activeController != null) {
            // Flags 0 changes the volume without showing the system volume UI.
            activeController.adjustVolume(mode, 0);
        }
    }


    /**
     * Uses the stored instances so that the exact registered objects are removed. The maps keep
     * those objects, and the next enable reuses them.
     */
    private synchronized void unregisterCallbacks(String address) {

        CompanionClientManager.MessageCallback callback = remoteCommandCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback != null) {
            CompanionClientManager.getInstance(address).unregister("replica_media.remote_command", callback);
        }
        callback = entityUpdateCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback != null) {
            CompanionClientManager.getInstance(address).unregister("replica_media.entity_update", callback);
        }
        callback = entityAttributeCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback != null) {
            CompanionClientManager.getInstance(address).unregister("replica_media.read_entity_attribute", callback);
            CompanionClientManager.getInstance(address).unregister("replica_media.entity_attribute", callback);
        }
        callback = startCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback != null) {
            CompanionClientManager.getInstance(address).unregister("replica_media.start", callback);
        }
        callback = stopCallbacks.get(CompanionClientManager.getInstance(address));
        if (callback != null) {
            CompanionClientManager.getInstance(address).unregister("replica_media.stop", callback);
        }

    }

    private class VolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                sendVolume();
            }
        }
    }


    /**
     * One instance per registered controller. Its metadata and state changes go through
     * scheduleMediaEvent, so they reach peers throttled and on the send thread.
     */
    private class SessionCallback extends MediaController.Callback {

        private MediaController controller;

        public SessionCallback(MediaController mediaController) {
            this.controller = mediaController;
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            super.onMetadataChanged(metadata);
            if (metadata == null) {
                return;
            }
            // createTrackInfo applies the package-specific split before the event is queued.
            TrackInfo mediaInfo = createTrackInfo(controller, metadata);
            MediaEvent mediaEvent = new MediaEvent(null, mediaInfo, controller);
            scheduleMediaEvent(MESSAGE_EVENT_TRACK, mediaEvent);

        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            Log.d(LOG_TAG, "onPlaybackStateChanged: " + state);


            MediaEvent mediaEvent = new MediaEvent(state, null, controller);
            scheduleMediaEvent(MESSAGE_EVENT_PLAYSTATE, mediaEvent);
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();

            if (controller != null) {
                controller.unregisterCallback(this);
            }

            MediaSession.Token mediaToken = controller.getSessionToken();
            String packageName = controller.getPackageName();
            Log.d(LOG_TAG, "onSessionDestroyed: " + packageName);

            // A session that was never registered stops here, after its callback has already been
            // removed.
            if (mediaToken == null || !controllers.containsKey(mediaToken)) {
                return;
            }

            controllers.remove(mediaToken);

            if (!TextUtils.isEmpty(packageName) && allowedPackages.contains(packageName)) {
                allowedPackages.remove(packageName);
            }
            // Another session that is still playing with metadata takes over the display. If none
            // is found, sendNullAttributes blanks the track on every peer.
            for (Map.Entry<MediaSession.Token, MediaController> entry : controllers.entrySet()) {
                MediaController mediaController = entry.getValue();
                if (sendMedia(mediaController, true)) {
                    return;
                }

            }
            // 通知下没有播放媒体
            sendNullAttributes();

        }
    }


    private class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
        @Override
        public void onActiveSessionsChanged(List<MediaController> controllers) {
            if (controllers != null) {
                // Passes false, so a newly appearing session sends nothing right away; its
                // callback drives later updates.
                registerSessions(false, controllers);
            }
        }
    }


    private class EntityUpdateCallback extends PeerCallback {

        public EntityUpdateCallback(CompanionClientManager peer) {
            super(peer);
        }

        @Override
        public void onReceive(CompanionMessage message) {
            Log.d(LOG_TAG, "onReceive register remote entity attribute");
            synchronized (MediaReplicaService.this) {
                // The payload is an entity id followed by attribute ids, which are merged into
                // that entity's set for this peer. For example, [2, 1] adds album to the track
                // subscriptions. A one-byte payload adds nothing, and a first byte of -1 stops
                // without changes.
                byte[] data = message.getPayload();
                if (data == null || data.length <= 0) {
                    return;
                }
                byte entityId = -1;
                for (int i = 0; i < data.length; i++) {
                    if (i == 0) {
                        entityId = data[i];
                        Log.d(LOG_TAG, "register media entity attribute value = " + entityId);
                    } else {
                        if (entityId == -1) {
                            return;
                        }
                        Map<Byte, Set<Byte>> map = subscriptions.get(manager);
                        if (map == null) {
                            map = new HashMap<>();
                            subscriptions.put(manager, map);
                        }
                        Set<Byte> attrs = map.get(entityId);
                        if (attrs == null) {
                            attrs = new HashSet<>();
                        }
                        attrs.add(data[i]);
                        map.put(entityId, attrs);
                    }
                }

            }

        }
    }

    /**
     * 响应读指令的动作
     */
    private class EntityAttributeReader extends PeerCallback {

        public EntityAttributeReader(CompanionClientManager peer) {
            super(peer);
        }

        @Override
        public void onReceive(CompanionMessage message) {
            Log.d(LOG_TAG, "read entity attribute ");
            byte[] data = message.getPayload();
            Log.d(LOG_TAG, "onReceive: " + message.getHeader().getTag() + Arrays.toString(data));
            // The payload is [entity, attribute]. Only that one attribute is answered.
            if (data == null || data.length < 2) {
                Log.d(LOG_TAG, "read entity attribute lack attribute ");
                return;
            }
            byte entity_id = data[0];
            byte attribute_id = data[1];
            MediaController activeController = getActiveController();
            if (activeController == null) {
                Log.w(LOG_TAG, "There is no mediaControl in the current environment");
                return;
            }
            Set<Byte> attributeSet = new HashSet<>();
            attributeSet.add(attribute_id);
            MediaEvent mediaEvent = new MediaEvent(null, null, activeController);
            // Track values still go through the per-peer cache, so a value this peer was already
            // sent is suppressed, just as in regular sends.
            sendEntityAttributes(manager, mediaEvent, attributeSet, entity_id);
        }
    }

    private class RemoteCommandCallback extends PeerCallback {

        public RemoteCommandCallback(CompanionClientManager peer) {
            super(peer);
        }

        @Override
        public void onReceive(CompanionMessage message) {
            handleRemoteCommand(message);
        }
    }

    private class StopCallback extends PeerCallback {


        public StopCallback(CompanionClientManager manager) {
            super(manager);
        }

        @Override
        public void onReceive(CompanionMessage message) {
            // The flag is shared, so a stop from any peer halts normal sends to all peers.
            notifyTransmission(false);
        }
    }

    private class StartCallback extends PeerCallback {
        public StartCallback(CompanionClientManager manager) {
            super(manager);
        }

        @Override
        public void onReceive(CompanionMessage message) {
            // The flag is shared, so a start from any peer resumes sends for all peers.
            notifyTransmission(true);
        }
    }

    private class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MediaEvent mediaEvent = (MediaEvent) msg.obj;
            switch (msg.what) {
                case MESSAGE_EVENT_TRACK:
                    dispatchMediaEvent(mediaEvent);
                    break;

                case MESSAGE_EVENT_PLAYSTATE:
                    MediaController mediaController = mediaEvent.getController();
                    // The state is always sent. The track is also dispatched when sendPending is
                    // set and the event reports playing with metadata, which completes track info
                    // for a session that was registered while not playing.
                    sendPlaybackState(mediaController, mediaEvent.getPlaybackState());
                    synchronized (MediaReplicaService.this) {
                        MediaMetadata metaData = mediaController.getMetadata();
                        PlaybackState eventState = mediaEvent.getPlaybackState();
                        if (sendPending && metaData != null && eventState != null && eventState.getState() == PlaybackState.STATE_PLAYING) {
                            dispatchMediaEvent(mediaEvent);
                            sendPending = false;
                        }
                    }

                    break;

            }

        }
    }


    public MediaController.Callback createSessionCallback(MediaController mediaController) {
        return new SessionCallback(mediaController);
    }


    /**
     * Returns the field itself, so callers see later additions and removals.
     */
    public Set getAllowedPackages() {
        return allowedPackages;

    }

    @Override
    protected String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public void recordEnable(String address, boolean isEnable) {
        super.recordEnable(address, isEnable);
        setPeerEnabled(address, isEnable);
        Log.d(LOG_TAG, "enable perform" + isEnable);
        if (isEnable) {
            registerCallbacks(address);
            initEntitySubscriptions(address);
        } else {
            subscriptions.remove(CompanionClientManager.getInstance(address));
            unregisterCallbacks(address);
        }
    }
}
