/*
 * Each test registers and signs in a fresh account through signIn(), then drives a request class
 * against AppRule's server. It waits on an Answer that records whichever callback fired, and where
 * the effect is server-side it also reads the server's store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the app's requests read the server's envelope (ApiRequest.parseResponse): a success hands on data and the
 * keys beside it, an error reaches onFail with the server's errno and text, a server that is down gives -1.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Rule
    public final AppRule app = new AppRule();

    /** What one request answered. */
    static class Answer<T> implements DataCallback<T> {
        /**
         * Volatile because callbacks may come on another thread while await() polls. The fields
         * are written before done, so a reader that sees done also sees them.
         */
        volatile boolean done;
        T data;
        int errno;
        String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFail(int errno, String errmsg) {
            this.errno = errno;
            this.msg = errmsg;
            done = true;
        }

        /**
         * Fails with "no answer" when neither callback ran within AppRule's wait.
         */
        Answer<T> await() {
            assertTrue("no answer", AppRule.waitFor(() -> done));
            return this;
        }
    }

    /** A new account made through the app's own register request, and signed in as the session. */
    static void signIn() {
        // The password is random and only this caller knows it, so it is saved with the userid and
        // usersig before the session reloads from the stored values.
        String pwd = StringUtils.randomString(12);
        Answer<PersonalInfo> reg = new Answer<>();
        new UserInfoApi().register(IMLoginHelper.buildPersonalInfo("1", pwd, ""), reg);
        PersonalInfo me = reg.await().data;
        UserSession.saveUserid(me.userid);
        UserSession.saveUsersig(me.usersig);
        UserSession.savePassword(pwd);
        UserSession.loadFromPrefs();
    }

    private String otherUser() {
        // Takes the first stored user who is not the session's; the server must hold at least one
        // other user.
        for (String id : app.server().getStore().userIds()) {
            if (!id.equals(UserSession.getUserid())) {
                return id;
            }
        }
        throw new AssertionError("the server has no other user");
    }

    @Test
    public void aSuccessHandsOnDataAndTheCursorBesideIt() {
        signIn();
        String other = otherUser();

        Answer<String> block = new Answer<>();
        new FollowRequest().addBlacklist(other, block);
        // errno stays 0 only when onFail never ran.
        assertEquals(0, block.await().errno);
        assertTrue(app.server().getStore().blocks(UserSession.getUserid()).contains(other));

        DenialListData page = new DenialListData();
        // -1 asks for the first page; the reply must replace it with a real cursor.
        page.lasttime = -1;
        Answer<DenialListData> list = new Answer<>();
        new FollowRequest().getBlacklist(page, list);
        DenialListData result = list.await().data;
        // The account is new, so the one block just made is the whole list.
        assertEquals(1, result.dataList.size());
        assertEquals(other, String.valueOf(result.dataList.get(0).userid));
        assertNotEquals(-1, result.lasttime);
    }

    @Test
    public void anErrorReachesOnFailWithTheServersCodeAndText() {
        signIn();

        Answer<String> bind = new Answer<>();
        new UserInfoApi().bindPhone("new", "+86", "13800138000", "", bind);
        // The client reports -5 and passes the server's reply on as text; the server's own errno,
        // 466, is read from that JSON.
        assertEquals(-5, bind.await().errno);
        JsonObject detail = new JsonParser().parse(bind.msg).getAsJsonObject();
        assertEquals(466, detail.get("errno").getAsInt());

        // A wrong password in the in-memory session makes the server refuse the next request, with
        // errno 1 and the relogin text.
        UserSession.getPersonalInfo().pwd = "not-the-password";
        Answer<String> config = new Answer<>();
        new UserInfoApi().updateUserConfig("popup_notice", "1", config);
        assertEquals(1, config.await().errno);
        assertEquals("请重新登录", config.msg);
    }

    @Test
    public void aServerThatIsDownGivesMinusOne() {
        signIn();
        app.stopServer();

        Answer<String> follow = new Answer<>();
        new FollowRequest().follow("10000", follow);
        // -1 is the code for no server; restartServer runs only when this assertion passed.
        assertEquals(-1, follow.await().errno);
        app.restartServer();
    }
}
