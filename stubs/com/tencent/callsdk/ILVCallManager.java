package com.tencent.callsdk;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent CallSDK call manager (no media servers here): a switchboard for the
 * users logged in in this process (ILiveLoginManager). A call placed to such a user reaches the
 * incoming-call listeners of that user; accepting sets the call up on both sides (the call's
 * room is entered by the current user, the member and view listeners hear of the other side);
 * a refusal, busy answer, hang-up or the ring timeout (ILVCallConfig) ends it on both sides.
 * A call to anyone else rings until it is hung up or times out. Listeners belong to the user
 * logged in when they were added; added while nobody is logged in, or left by a user who logged
 * out, they go to the next user to log in.
 * All events arrive on the main thread.
 */
public class ILVCallManager {
    /** End results passed to ILVCallListener.onCallEnd. */
    public static final int END_SPONSOR_CANCEL = 1;
    public static final int END_TIMEOUT = 2;
    public static final int END_REFUSE = 3;
    public static final int END_HANGUP = 4;
    public static final int END_BUSY = 5;
    private static final int CALL_TYPE_VIDEO = 2;
    private static final ILVCallManager INSTANCE = new ILVCallManager();
    private final List<Owned<ILVCallListener>> callListeners = new ArrayList<Owned<ILVCallListener>>();
    private final List<Owned<ILVIncomingListener>> incomingListeners = new ArrayList<Owned<ILVIncomingListener>>();
    private final Map<Integer, Call> calls = new HashMap<Integer, Call>();
    private ILVCallConfig config = new ILVCallConfig();
    private int lastCallId;

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    /** Starts the call module afresh: no calls, no listeners. */
    public void init(ILVCallConfig config) {
        List<Call> ringing;
        synchronized (this) {
            if (config != null) {
                this.config = config;
            }
            ringing = new ArrayList<Call>(calls.values());
            calls.clear();
            callListeners.clear();
            incomingListeners.clear();
        }
        for (Call call : ringing) {
            ILiveSDK.getInstance().cancelOnMainThread(call.timeout);
        }
    }

    public void addCallListener(ILVCallListener listener) {
        add(callListeners, listener);
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        add(incomingListeners, listener);
    }

    /** Places a call from the current user; returns the call id, or -1 when nobody is logged in. */
    public int makeCall(String toUserId, ILVCallOption option) {
        ILiveLoginManager login = ILiveLoginManager.getInstance();
        if (!login.isLogin() || toUserId == null || toUserId.length() == 0 || option == null) {
            return -1;
        }
        final Call call;
        boolean reachable;
        boolean busy;
        synchronized (this) {
            call = new Call(++lastCallId, login.getMyUserId(), toUserId, option);
            calls.put(call.id, call);
            reachable = !toUserId.equals(call.sponsor) && login.isSignedIn(toUserId);
            busy = reachable && config.isAutoBusy() && callOf(toUserId, call.id) != null;
            call.timeout = new Runnable() {
                @Override
                public void run() {
                    end(call.id, END_TIMEOUT, "no answer");
                }
            };
        }
        ILiveSDK.getInstance().runOnMainThread(call.timeout, config.getTimeOut() * 1000L);
        if (busy) {
            end(call.id, END_BUSY, "line busy");
        } else if (reachable) {
            final ILVIncomingNotification notification =
                    new ILVIncomingNotification(call.sponsor, option.getCustomParam(), call.time);
            ILiveSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isRinging(call.id)) {
                        for (ILVIncomingListener listener : listenersOf(incomingListeners, call.callee)) {
                            listener.onNewIncomingCall(call.id, call.sponsorOption.getCallType(), notification);
                        }
                    }
                }
            });
        }
        return call.id;
    }

    /** The callee takes the call; 0, or -1 when it isn't ringing any more. */
    public int acceptCall(int callId, ILVCallOption option) {
        final Call call;
        synchronized (this) {
            call = calls.get(callId);
            if (call == null || call.established) {
                return -1;
            }
            call.established = true;
            call.calleeOption = option != null ? option : new ILVCallOption(call.sponsor);
            call.calleeOption.setCallType(call.sponsorOption.getCallType());
        }
        ILiveSDK.getInstance().cancelOnMainThread(call.timeout);
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean current;
                synchronized (ILVCallManager.this) {
                    current = calls.get(call.id) == call;
                }
                if (current) {
                    establish(call, call.sponsor, call.sponsorOption, call.callee);
                    establish(call, call.callee, call.calleeOption, call.sponsor);
                }
            }
        });
        return 0;
    }

    private void establish(Call call, String user, ILVCallOption option, String peer) {
        boolean video = call.sponsorOption.getCallType() == CALL_TYPE_VIDEO;
        if (user.equals(ILiveLoginManager.getInstance().getMyUserId())) {
            ILiveRoomManager.getInstance().enterRoom(call.id, option);
            if (video) {
                ILiveRoomManager.getInstance().render(peer);
            }
        }
        for (ILVCallListener listener : listenersOf(callListeners, user)) {
            listener.onCallEstablish(call.id);
        }
        ILVBCallMemberListener members = option.getMemberListener();
        if (members != null) {
            members.onMicEvent(peer, true);
            if (video) {
                members.onCameraEvent(peer, true);
            }
        }
        ILiveRoomOption.onRequestViewListener views = option.getRequestViewListener();
        if (video && views != null) {
            views.onComplete(new String[]{peer}, new AVView[]{new AVView(peer)}, 1, 0, "");
        }
    }

    public int rejectCall(int callId) {
        return isRinging(callId) ? end(callId, END_REFUSE, "refused") : -1;
    }

    public int responseLineBusy(int callId) {
        return isRinging(callId) ? end(callId, END_BUSY, "line busy") : -1;
    }

    /** Hangs up (or, before it is answered, cancels or refuses) the call. */
    public int endCall(int callId) {
        Call call;
        synchronized (this) {
            call = calls.get(callId);
        }
        if (call == null) {
            return -1;
        }
        if (call.established) {
            return end(callId, END_HANGUP, "hang up");
        }
        boolean byCallee = call.callee.equals(ILiveLoginManager.getInstance().getMyUserId());
        return byCallee ? end(callId, END_REFUSE, "refused") : end(callId, END_SPONSOR_CANCEL, "cancelled");
    }

    private int end(int callId, final int result, final String info) {
        final Call call;
        synchronized (this) {
            call = calls.remove(callId);
        }
        if (call == null) {
            return -1;
        }
        ILiveSDK.getInstance().cancelOnMainThread(call.timeout);
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ILiveRoomManager room = ILiveRoomManager.getInstance();
                if (room.isEnterRoom() && room.getRoomId() == call.id) {
                    room.exitRoom();
                }
                for (ILVCallListener listener : listenersOf(callListeners, call.sponsor)) {
                    listener.onCallEnd(call.id, result, info);
                }
                if (!call.callee.equals(call.sponsor)
                        && (call.established || ILiveLoginManager.getInstance().isSignedIn(call.callee))) {
                    for (ILVCallListener listener : listenersOf(callListeners, call.callee)) {
                        listener.onCallEnd(call.id, result, info);
                    }
                }
            }
        });
        return 0;
    }

    private synchronized boolean isRinging(int callId) {
        Call call = calls.get(callId);
        return call != null && !call.established;
    }

    /** The call the user takes part in, other than the one given; null when there is none. */
    private synchronized Call callOf(String user, int exceptId) {
        for (Call call : calls.values()) {
            if (call.id != exceptId && (user.equals(call.sponsor) || user.equals(call.callee))) {
                return call;
            }
        }
        return null;
    }

    public int enableCamera(int cameraId, boolean enable) {
        int ret = ILiveRoomManager.getInstance().enableCamera(cameraId, enable);
        tellPeer(true, enable);
        return ret;
    }

    public int enableMic(boolean enable) {
        int ret = ILiveRoomManager.getInstance().enableMic(enable);
        tellPeer(false, enable);
        return ret;
    }

    /** The other side of the current user's call hears that the camera or mic went on or off. */
    private void tellPeer(final boolean camera, final boolean enable) {
        final String me = ILiveLoginManager.getInstance().getMyUserId();
        final Call call = callOf(me, 0);
        if (call == null || !call.established) {
            return;
        }
        final ILVCallOption peerOption = me.equals(call.sponsor) ? call.calleeOption : call.sponsorOption;
        if (peerOption.getMemberListener() == null) {
            return;
        }
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (camera) {
                    peerOption.getMemberListener().onCameraEvent(me, enable);
                } else {
                    peerOption.getMemberListener().onMicEvent(me, enable);
                }
            }
        });
    }

    public int switchCamera(int cameraId) {
        return ILiveRoomManager.getInstance().switchCamera(cameraId);
    }

    public int getCurCameraId() {
        return ILiveRoomManager.getInstance().getCurCameraId();
    }

    public void initAvView(AVRootView view) {
        ILiveRoomManager.getInstance().initAvRootView(view);
    }

    /**
     * Does nothing here, as there is no camera or audio to pause or resume; the real SDK resumes
     * the call's video and audio, and pauses them in onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Lets go of the render view; a call in progress goes on. */
    public void onDestory() {
        ILiveRoomManager.getInstance().initAvRootView(null);
    }

    private <L> void add(List<Owned<L>> list, L listener) {
        if (listener == null) {
            return;
        }
        ILiveLoginManager login = ILiveLoginManager.getInstance();
        String owner = login.isLogin() ? login.getMyUserId() : null;
        synchronized (this) {
            for (Owned<L> owned : list) {
                if (owned.listener == listener) {
                    return;
                }
            }
            list.add(new Owned<L>(listener, owner));
        }
    }

    /** The listeners of the user. */
    private synchronized <L> List<L> listenersOf(List<Owned<L>> list, String user) {
        List<L> result = new ArrayList<L>();
        for (Owned<L> owned : list) {
            if (user.equals(owned.owner)) {
                result.add(owned.listener);
            }
        }
        return result;
    }

    /** Listeners added while nobody was logged in (or whose user logged out) go to the user now logged in. */
    public synchronized void onSignedIn(String userId) {
        adopt(callListeners, null, userId);
        adopt(incomingListeners, null, userId);
    }

    /** The user's listeners wait for the next user to log in. */
    public synchronized void onSignedOut(String userId) {
        adopt(callListeners, userId, null);
        adopt(incomingListeners, userId, null);
    }

    private static <L> void adopt(List<Owned<L>> list, String from, String to) {
        for (Owned<L> owned : list) {
            if (from == null ? owned.owner == null : from.equals(owned.owner)) {
                owned.owner = to;
            }
        }
    }

    private static class Owned<L> {
        final L listener;
        String owner;

        Owned(L listener, String owner) {
            this.listener = listener;
            this.owner = owner;
        }
    }

    private static class Call {
        final int id;
        final String sponsor;
        final String callee;
        final ILVCallOption sponsorOption;
        final long time = System.currentTimeMillis();
        ILVCallOption calleeOption;
        boolean established;
        Runnable timeout;

        Call(int id, String sponsor, String callee, ILVCallOption sponsorOption) {
            this.id = id;
            this.sponsor = sponsor;
            this.callee = callee;
            this.sponsorOption = sponsorOption;
        }
    }
}
