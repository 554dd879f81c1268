/*
 * Parks one call on a local server that holds its reply until released. While it waits, a second
 * call goes to a port where nothing listens; that call fails and sets the client trying its other
 * hosts. The first call is then released, and once its callback has run the host must still be
 * 127.0.0.1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.testsupport.AppRule;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's client keeps the host that answered a call as its host, also while another call is trying the
 * other hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class HostSwitchInterceptorTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aReplyKeepsItsHostWhileAnotherCallSwitchesHosts() throws Exception {
        // reached means the slow server got the first call, release lets it answer, and done means
        // the first call's callback ran, whether it succeeded or failed.
        CountDownLatch reached = new CountDownLatch(1), release = new CountDownLatch(1), done = new CountDownLatch(1);
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Port 0 lets the system pick a free port.
        HttpServer slow = HttpServer.create(new InetSocketAddress(local, 0), 0);
        slow.createContext("/", ex -> {
            reached.countDown();
            try {
                // The wait is bounded, so a failed test can't hold the server thread forever.
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The length of 2 matches the "{}" body.
            ex.sendResponseHeaders(200, 2);
            try (OutputStream out = ex.getResponseBody()) {
                out.write("{}".getBytes());
            }
        });
        slow.start();
        int closed;
        // Closing the socket as the block ends leaves a port that will in all likelihood refuse
        // connections.
        try (ServerSocket socket = new ServerSocket(0, 1, local)) {
            closed = socket.getLocalPort();
        }
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        try {
            // Enqueued, so this thread goes on while the call waits on the server.
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + slow.getAddress().getPort() + "/a").build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            done.countDown();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            response.close();
                            done.countDown();
                        }
                    });
            // The second call starts only once the first is in flight on the slow server.
            assertTrue(reached.await(20, TimeUnit.SECONDS));
            try {
                client.newCall(new Request.Builder().url("http://127.0.0.1:" + closed + "/b").build()).execute().close();
            } catch (IOException e) {
                // no host answers this one
            }
            release.countDown();
            assertTrue(done.await(20, TimeUnit.SECONDS));
            // Checked only after the first call finished, so any host change it made on answering
            // has already happened.
            assertEquals("127.0.0.1", MiChatApplication.HOST);
        } finally {
            // Releasing again in finally frees the handler when an assertion failed early; a latch
            // already at zero ignores the extra countDown.
            release.countDown();
            slow.stop(0);
        }
    }
}
