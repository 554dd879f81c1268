package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ZEGO LiveRoom client (no ZEGO servers or media here). Each instance is one
 * client, signed in as the user given to setUser before it logs in. Rooms are kept in this
 * process: logging in answers with the streams published there; the other clients in the room
 * hear of members coming and going (and the member count), of streams published and stopped,
 * and get the room messages sent. Playing and publishing succeed without media. Callbacks come
 * on the main thread.
 */
public class ZegoLiveRoom {
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<String, List<ZegoLiveRoom>>();
    private static String defaultUserId = "";
    private static String defaultUserName = "";
    private static long lastMessageId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoIMCallback imCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private String userId;
    private String userName;
    private String roomId;
    private int role;
    private ZegoStreamInfo published;
    private boolean frontCam = true;
    private boolean audienceCreateRoom;
    private boolean userStateUpdate;
    private Object previewView;

    /** The user the clients log in as from now on. */
    public static void setUser(String userId, String userName) {
        defaultUserId = userId == null ? "" : userId;
        defaultUserName = userName == null ? "" : userName;
    }

    /**
     * Both flags are stored but never read: members always hear onUserUpdate and an audience may
     * open an empty room, whereas in ZEGO false turns these off.
     */
    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        this.audienceCreateRoom = audienceCreateRoom;
        this.userStateUpdate = userStateUpdate;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    /** role 1 anchor, 2 audience; false when already in a room. */
    public boolean loginRoom(final String roomId, int role, final IZegoLoginCompletionCallback callback) {
        if (this.roomId != null || roomId == null) {
            return false;
        }
        final List<ZegoStreamInfo> streams = new ArrayList<ZegoStreamInfo>();
        final List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            this.roomId = roomId;
            this.role = role;
            userId = defaultUserId;
            userName = defaultUserName;
            others = clientsOf(roomId);
            for (ZegoLiveRoom other : others) {
                if (other.published != null) {
                    streams.add(other.published);
                }
            }
            members(roomId).add(this);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0]));
                }
            }
        });
        tellUsers(others, 1);
        return true;
    }

    public boolean logoutRoom() {
        if (roomId == null) {
            return false;
        }
        stopPublishing();
        List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            members(roomId).remove(this);
            others = clientsOf(roomId);
            if (others.isEmpty()) {
                ROOMS.remove(roomId);
            }
        }
        tellUsers(others, 2);
        roomId = null;
        return true;
    }

    private void tellUsers(List<ZegoLiveRoom> others, int updateFlag) {
        final ZegoUserState state = new ZegoUserState();
        state.userID = userId;
        state.userName = userName;
        state.updateFlag = updateFlag;
        state.roomRole = role;
        final String room = roomId;
        final int count = others.size() + (updateFlag == 1 ? 1 : 0);
        for (final ZegoLiveRoom other : others) {
            other.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (other.imCallback != null) {
                        other.imCallback.onUserUpdate(new ZegoUserState[]{state}, 2);
                        other.imCallback.onUpdateOnlineCount(room, count);
                    }
                }
            });
        }
    }

    /** Publishes a stream (without media) into the room; the others hear of it. */
    public boolean startPublishing(final String streamId, String title, int flag) {
        if (roomId == null || published != null) {
            return false;
        }
        ZegoStreamInfo stream = new ZegoStreamInfo();
        stream.userID = userId;
        stream.userName = userName;
        stream.streamID = streamId;
        published = stream;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onPublishStateUpdate(0, streamId, new HashMap<String, Object>());
                }
            }
        });
        tellStreams(2001, stream);
        return true;
    }

    public boolean stopPublishing() {
        ZegoStreamInfo stream = published;
        if (stream == null) {
            return false;
        }
        published = null;
        tellStreams(2002, stream);
        return true;
    }

    private void tellStreams(final int type, final ZegoStreamInfo stream) {
        final String room = roomId;
        List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            others = clientsOf(room);
        }
        for (final ZegoLiveRoom other : others) {
            other.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (other.roomCallback != null) {
                        other.roomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{stream}, room);
                    }
                }
            });
        }
    }

    /** Plays the stream (nothing is shown in the view); the player callback hears it started. */
    public boolean startPlayingStream(final String streamId, Object view) {
        // Reports state 0 for any stream id, even one nobody publishes, where ZEGO would report a
        // failure code.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(0, streamId);
                }
            }
        });
        return true;
    }

    /**
     * Stopping play, preview and the camera choice do nothing here and always return true, while
     * ZEGO starts and stops real playback and camera capture.
     */
    public boolean stopPlayingStream(String streamId) {
        return true;
    }

    public boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    /** Sends the message into the room: the others get it, the callback its id. */
    public boolean sendRoomMessage(int type, int category, int priority, String content, final IZegoRoomMessageCallback callback) {
        final String room = roomId;
        final long id;
        List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            id = ++lastMessageId;
            others = room == null ? new ArrayList<ZegoLiveRoom>() : clientsOf(room);
        }
        if (room != null) {
            final ZegoRoomMessage message = new ZegoRoomMessage();
            message.fromUserID = userId;
            message.fromUserName = userName;
            message.messageID = id;
            message.content = content;
            message.messageType = type;
            message.messageCategory = category;
            message.messagePriority = priority;
            for (final ZegoLiveRoom other : others) {
                other.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (other.imCallback != null) {
                            other.imCallback.onRecvRoomMessage(room, new ZegoRoomMessage[]{message});
                        }
                    }
                });
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSendRoomMessage(room == null ? -1 : 0, room == null ? "" : room, id);
                }
            }
        });
        return room != null;
    }

    private static List<ZegoLiveRoom> members(String roomId) {
        List<ZegoLiveRoom> members = ROOMS.get(roomId);
        if (members == null) {
            members = new ArrayList<ZegoLiveRoom>();
            ROOMS.put(roomId, members);
        }
        return members;
    }

    /** The clients in the room other than this one (a copy). */
    private List<ZegoLiveRoom> clientsOf(String roomId) {
        List<ZegoLiveRoom> clients = new ArrayList<ZegoLiveRoom>(members(roomId));
        clients.remove(this);
        return clients;
    }
}
