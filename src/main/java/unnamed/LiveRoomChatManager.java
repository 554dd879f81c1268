/*
 * Keeps a live room's chat list and online-member list in step with the screen by writing straight
 * into static fields of RoomFragment: chatEntities, chatAdapter, chatListView,
 * onlineMemberEntities and onlineUserAdapter. Outgoing messages are built as ChatEntity objects,
 * shown locally through addChatMessage, and then handed to LiveRoomMessageSender; plain text must
 * pass KeywordFilter first. Member enter and leave events update the member list and post notice
 * lines into the chat. The RoomFragment fields must be set before any call, and after
 * clearRoomData nulls them, UI calls fail inside their try blocks and are only logged.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.zego.fragment.RoomFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**直播房间聊天管理
 *
 */
public class LiveRoomChatManager {
    /**
     * Read from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    private static LiveRoomChatManager instance = null;
    public List<LiveOnlineMemberEntity> onlineMembers = new ArrayList<>();
    public LiveOnlineMemberEntityReqParam memberReqParam = new LiveOnlineMemberEntityReqParam();

    private TextView textView;
    /**
     * Lazily creates the one shared manager. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static LiveRoomChatManager getInstance() {

        if (instance == null)
            synchronized (LiveRoomChatManager.class) {

                if (instance == null) {
                    instance = new LiveRoomChatManager();
                }
            }
        return instance;
    }

    /**
     * Empties and then nulls the shared chat list and adapter. Until these fields are assigned
     * again, the add methods below hit null and drop each message, and their catch blocks only
     * log.
     */
    public void clearRoomData(){
        if(RoomFragment.chatEntities != null){
            RoomFragment.chatEntities.clear();
            RoomFragment.chatEntities = null;
        }
        if(RoomFragment.chatAdapter != null){
            RoomFragment.chatAdapter.clear();
            RoomFragment.chatAdapter = null;
        }
    }

    /**
     * Appends to the backing list and the adapter, refreshes, and scrolls to the last row. For
     * example, an adapter that held 4 rows scrolls to position 4 after the add. If the adapter is
     * null, the entity is already in chatEntities when the exception is caught.
     */
    public void addChatMessage(ChatEntity chatEntity) {

        try {
            Log.i(TAG, "addChatMsgToListView chatEntity");

            RoomFragment.chatEntities.add(chatEntity);
            RoomFragment.chatAdapter.addData(chatEntity);
            RoomFragment.chatAdapter.notifyDataSetChanged();
            RoomFragment.chatListView.scrollToPosition(RoomFragment.chatAdapter.getItemCount()-1);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }

    /**
     * Builds a ChatEntity from its parts and then follows the same list, adapter and scroll steps
     * as addChatMessage. It is used for enter and leave notices.
     */
    public void addChatMessageContent(String userId, String userNickName, String msgContent,int type) {

        try {
            Log.i(TAG, "addChatMsgToListView");

            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setUserid(userId);
            chatEntity.setNickname(userNickName);
            chatEntity.setMsgContent(msgContent);
            chatEntity.setType(type);

            RoomFragment.chatEntities.add(chatEntity);

            RoomFragment.chatAdapter.addData(chatEntity);
            RoomFragment.chatAdapter.notifyDataSetChanged();
            RoomFragment.chatListView.scrollToPosition(RoomFragment.chatAdapter.getItemCount()-1);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "addChatMsgToListView exception = " + e.toString());
        }
    }

    /**
     * Linear scan by userId, so a repeat entry for a user already present is ignored and the first
     * copy is kept. A null userId on the argument throws, and the exception is swallowed, leaving
     * the list unchanged.
     */
    public void addOnlineMember(LiveOnlineMemberEntity onlineMemberEntity) {
        try {
            boolean isExist = false;
            for(int i = 0; i < RoomFragment.onlineMemberEntities.size(); i++){
                if(onlineMemberEntity.getUserId().equals(RoomFragment.onlineMemberEntities.get(i).getUserId())) {
                    isExist = true;
                    break;
                }
            }
            if(!isExist){
                RoomFragment.onlineMemberEntities.add(onlineMemberEntity);
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSystemMessage(String content) {

        try {

            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setMsgContent(content);
            // Type 300 marks the entry as a system message, and no user id or nickname is set.
            chatEntity.setType(300);//系统消息
            RoomFragment.chatEntities.add(chatEntity);

            RoomFragment.chatAdapter.addData(chatEntity);

            RoomFragment.chatAdapter.notifyDataSetChanged();
            RoomFragment.chatListView.scrollToPosition(RoomFragment.chatAdapter.getItemCount()-1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the member and then looks them up again, so the nickname comes from the stored entry,
     * which may be an older copy with the same id. An empty nickname falls back to the user id,
     * and the enter notice uses type 100. If the lookup returns -1, for example because
     * addOnlineMember swallowed an exception, a type-400 line with the leave text is posted
     * instead.
     */
    public void onMemberEnter(LiveOnlineMemberEntity onlineMemberEntity) {
        addOnlineMember(onlineMemberEntity);
        int index = findMemberIndex(onlineMemberEntity.getUserId());
        if (index >= 0) {
            String nickname = RoomFragment.onlineMemberEntities.get(index)
                    .getNickName();
            if(!StringUtils.isEmpty(nickname)){
                addChatMessageContent(onlineMemberEntity.getUserId(),nickname,"进入直播间",100);
            }else{
                addChatMessageContent(onlineMemberEntity.getUserId(),onlineMemberEntity.getUserId(),"进入直播间",100);
            }

        }else{
            addChatMessageContent(onlineMemberEntity.getUserId(),onlineMemberEntity.getUserId(),"退出直播间",400);
        }
    }

    /**
     * Only posts the type-400 leave notice when the member is still listed, using their stored
     * nickname or else their id. It does not remove the member; removeOnlineMember and
     * removeMember do that.
     */
    public void onMemberLeave(String audienceId) {

        int index = findMemberIndex(audienceId);

        if (index >= 0) {
            String nickname = RoomFragment.onlineMemberEntities.get(index)
                    .getNickName();

            if(!StringUtils.isEmpty(nickname)){

                addChatMessageContent(audienceId,nickname,"退出直播间",400);
            }else{
                addChatMessageContent(audienceId,audienceId,"退出直播间",400);

            }

        }
    }

    /**
     * Returns the first position whose userId equals the argument, or -1. An entry with a null
     * userId throws here, and nothing catches it.
     */
    public int findMemberIndex(String userId) {
        int index = -1;
        for (int i = 0; i < RoomFragment.onlineMemberEntities.size(); i++) {
            if (RoomFragment.onlineMemberEntities.get(i).getUserId()
                    .equals(userId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same scan as findMemberIndex, but falls back to the given userId when the member is not
     * found. A found member whose nickname is null yields null.
     */
    public String getMemberNickname(String userId) {
        int index = -1;
        for (int i = 0; i < RoomFragment.onlineMemberEntities.size(); i++) {
            if (RoomFragment.onlineMemberEntities.get(i).getUserId()
                    .equals(userId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return RoomFragment.onlineMemberEntities.get(index)
                    .getNickName();
        } else {
            return userId;
        }
    }

    /**
     * Removes the user from the member list first, then from the adapter by its own index, because
     * the two lists may be ordered differently. The adapter is refreshed even when no row matched.
     */
    public void removeMember(String userId) {
        try {
            removeOnlineMember(userId);
            int adapterIndex = findAdapterIndex(userId);
            if (adapterIndex >= 0) {
                RoomFragment.onlineUserAdapter.remove(adapterIndex);
            }
            RoomFragment.onlineUserAdapter.notifyDataSetChanged();
            RoomFragment.onlineUserTopList.setSelection(RoomFragment.chatAdapter.getItemCount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the adapter's own items up to getCount, so the result indexes the adapter and not
     * onlineMemberEntities.
     */
    public int findAdapterIndex(String userId) {
        int index = -1;
        for (int i = 0; i < RoomFragment.onlineUserAdapter.getCount(); i++) {
            if (RoomFragment.onlineUserAdapter.getItems().get(i)
                    .getUserId().equals(userId)) {
                index = i;
                break;
            }
        }
        return index;
    }


    public void removeOnlineMember(String userId) {
        try {
            Iterator<LiveOnlineMemberEntity> it = RoomFragment.onlineMemberEntities
                    .iterator();

            while (it.hasNext()) {
                LiveOnlineMemberEntity mMemberEntity = it.next();

                if (mMemberEntity.getUserId().equals(userId)) {
                    // Iterator.remove drops every entry with this id, duplicates included, without
                    // a ConcurrentModificationException.
                    it.remove();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reports the removal to the server through LiveRoomApi. Either outcome is shown as a toast:
     * the returned data on success, the error message on failure.
     */
    public void reportRemoveMember(final String userId, final String roomId, final String tyPoint, final String removeByUserId,String removeByNickName) {
        LiveRoomApi.getInstance().removeMember(userId, roomId, tyPoint,removeByUserId,removeByNickName, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(data);
                Log.i(TAG, "reportRemoveMember onSuccess");
            }

            @Override
            public void onFail(int error, String msg) {
                Log.i(TAG, "reportRemoveMember onFail");
                ToastUtil.showToast(msg);
            }
        });
    }

    void onUserDisabled(String userId) {
    }

    /**
     * 发送普通消息
     * @param content
     */

    public void sendCommonMsg(final String content,final int msgType) {

        // Blocked content is stopped here with a toast and never shown or sent. Otherwise the
        // filtered text is shown locally before sending, so a failed send leaves the line on
        // screen and only adds an error toast.
        if(KeywordFilter.getInstance().isBlockedMsg(content)){
            ToastUtil.showToast("消息违规或留联系方式，请检查后发送");
        }else{
            String newContent = KeywordFilter.getInstance().filterMsg(content, content);
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setMsgContent(newContent);
            chatEntity.setNickname(UserSession.getNickname());
            chatEntity.setUserid(UserSession.getUserid());
            chatEntity.setGiftdata(new ChatEntity.GiftdataBean());
            chatEntity.setType(msgType);

            //添加到界面
            getInstance().addChatMessage(chatEntity);

            //发送消息
            LiveRoomMessageSender.getInstance().sendEntity(msgType, chatEntity, new SendCallback() {
                @Override
                public void onSuccess(ChatEntity entity) {
                    Log.i(TAG, "sendCommonMsg onSuccess");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.i(TAG, "sendCommonMsg failed errCode|" + errCode + "|errMsg|" + errMsg);
                    ToastUtil.showToast(errMsg);
                }
            });


        }

    }

    /**
     * 发送踢出还是踢出并拉黑
     * @param msgType
     * @param actionType
     */
    public void sendCustomRemoveMsg(final int msgType,final String pointId,final String pointNickname,final int actionType,final String removeId){
        // The content is left empty; the target's id and nickname go in pointid and pointnickname.
        // Nothing is added to the local chat.
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgContent("");
        chatEntity.setNickname(UserSession.getNickname());
        chatEntity.setUserid(UserSession.getUserid());
        chatEntity.setGiftdata(new ChatEntity.GiftdataBean());
        chatEntity.setPointid(pointId);//被踢出的人userid
        chatEntity.setPointnickname(pointNickname);//被踢出的人nickname
        chatEntity.setType(msgType);

        LiveRoomMessageSender.getInstance().sendEntity(msgType, chatEntity, new SendCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Log.i(TAG, "sendCustomRemoveMsg onSuccess");
                // Only types 4100 and 4101 report to the server, and only after the room message
                // was sent. The arguments go positionally: the current user, the room id, the
                // action type as text, pointId and removeId.
                if(msgType == 4100 || msgType == 4101){
                    getInstance().reportRemoveMember(UserSession.getUserid(),""+ LiveConstants.roomId,""+actionType,pointId,removeId);
                }
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
            }
        });

    }

    /**
     * @param pointId
     * @param pointNickname
     * @param giftdataBean
     */
    public void sendCustomGiftMsg(final String pointId, final String pointNickname, final ChatEntity.GiftdataBean giftdataBean) {

        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgContent("");
        chatEntity.setNickname(UserSession.getNickname());
        chatEntity.setUserid(UserSession.getUserid());
        chatEntity.setGiftdata(giftdataBean);
        chatEntity.setPointid(pointId);
        chatEntity.setPointnickname(pointNickname);
        // The entity shown locally carries type 200, while the send below passes 4103 as the
        // message type.
        chatEntity.setType(200);

        //添加到界面
        getInstance().addChatMessage(chatEntity);


        LiveRoomMessageSender.getInstance().sendEntity(4103, chatEntity, new SendCallback() {
            @Override
            public void onSuccess(ChatEntity entity) {
                Log.i(TAG, "sendCustomGiftMsg onSuccess");
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i(TAG, "module|" + module + "errCode|" + errCode + "errMsg|" + errMsg);
            }
        });
    }



}
