package com.mm.michat.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity;

import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;
import unnamed.AppConstants;
import unnamed.ChatDbHelper;
import unnamed.ChatDbManager;
import unnamed.LiveHelper;
import unnamed.OkHttpUtils;
import unnamed.PreferenceStore;
import unnamed.UrlConfig;
import unnamed.UserSession;

/**
 * Starts the app as a user does, against the server replacement: before each test the server is
 * started and the app's host setting points at it; launch() starts SplashActivity and follows each
 * activity the app starts until it settles. After the test the activities are destroyed and the
 * server is stopped.
 */
public class AppRule extends ExternalResource {

    static final long WAIT_MS = 20000;
    static final long QUIET_MS = 1500;

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;
    private final List<Object> answered = new ArrayList<>();
    private final Map<Activity, Activity> parents = new HashMap<>();
    private final Map<Activity, Intent> startedBy = new HashMap<>();
    private StubServer server;

    // On a device the host setting is there before the process starts: the Application is created
    // lazily (robolectric.properties), and the server replacement is started and the setting
    // pointed at it just before MiChatApplication.onCreate. (The monitor holds callbacks weakly.)
    private final ApplicationLifecycleCallback pointAtServer = (application, stage) -> {
        if (stage == ApplicationStage.PRE_ON_CREATE) {
            restartServer();
        }
    };

    @Override
    protected void before() {
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(pointAtServer);
        app();
    }

    @Override
    protected void after() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            close(controllers.get(i));
        }
        controllers.clear();
        List<ServiceController<? extends Service>> running = new ArrayList<>(services.values());
        for (int i = running.size() - 1; i >= 0; i--) {
            try {
                running.get(i).destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        services.clear();
        endProcess();
        if (server != null) {
            server.stop();
        }
        freshProcessNames();
    }

    /**
     * A process that ends takes its timers and its requests in flight with it. Here the threads
     * outlive the test: the live room's member poll is stopped, and the requests still out are
     * cancelled and waited for, so that no late reply is posted to the next test's main thread
     * (Robolectric clears the main thread's queue between tests).
     */
    private static void endProcess() {
        if (LiveHelper.getInstance() != null) {
            LiveHelper.getInstance().onDestory();
        }
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        long end = System.currentTimeMillis() + WAIT_MS;
        while (networkBusy() && System.currentTimeMillis() < end) {
            pause(20);
        }
    }

    /**
     * Robolectric keeps static fields from one test to the next, while each test stands for a new
     * process: the names AccountUtils suffixes with the signed-in account go back to their start.
     */
    private static void freshProcessNames() {
        PreferenceStore.isFirstPrefFile = "isfrist";
        PreferenceStore.defaultMessage = "defaultmessage";
        PreferenceStore.sysSettingFile = "sys_setting";
        AppConstants.systemSettingTable = "michat_systemsetting";
        AppConstants.userInfoBySendCallTable = "userinfobysendcall";
        UserSession.sessionName = "user_session";
        ChatDbHelper.dbName = ChatDbHelper.dbPrefix + ChatDbHelper.dbSuffix;
        ChatDbManager.dbHelper = null;
        ChatDbManager.database = null;
    }

    /**
     * The app reaches the server through its own host setting, AppConstants.SCHEME (the server
     * replacement speaks plain HTTP) and AppConstants.PORT; the verification SDK's server setting
     * points at its face check there.
     */
    public static void pointAppAt(String host, int port) {
        UrlConfig.baseUrl = "http://" + host + ":" + port + "/lorritor/";
        AppConstants.SCHEME = "http://";
        AppConstants.PORT = port;
        AppConstants.payHost = host;
        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.currentHost, host);
        MiChatApplication.HOST = host;
    }

    public StubServer server() {
        return server;
    }

    /** Stops the server replacement (a server that is down); restartServer() brings one up again. */
    public void stopServer() {
        server.stop();
    }

    public void restartServer() {
        try {
            server = StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("the server replacement did not start", e);
        }
        pointAppAt(server.getHost(), server.getPort());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the app from its launcher activity (the activities of an earlier run are closed
     * first) and returns the screen it settles on.
     */
    public Activity launch() {
        WeChatApp.serveWeChatHost();
        // a start from the launcher: the screens of an earlier run are gone
        for (int i = controllers.size() - 1; i >= 0; i--) {
            close(controllers.get(i));
        }
        controllers.clear();
        // what the app still asks the server (MiChatApplication.onCreate, an earlier run) is
        // answered first: the server replacement answers one request at a time, and the splash
        // screen waits for its own request only until its next poll (2 s)
        waitFor(() -> !networkBusy());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashActivity.class);
        return settle(start(intent));
    }

    /**
     * A new user of this sex ("1" man, "2" lady) on the home screen: quick register from the login
     * screen; a lady's first-run set-up is marked done and the app started again.
     */
    public Activity homeAsNewUser(String sex) {
        Activity next = quickRegister(launch(), sex);
        if ("2".equals(sex)) {
            PreferenceStore.putBooleanPref(PreferenceStore.settingParam, true);
            next = launch();
        }
        return next;
    }

    /** On the login screen: quick register with this sex; returns where the app settles. */
    public Activity quickRegister(Activity login, String sex) {
        click(find(login, R.id.rl_quicklogin));
        click(find(login, "1".equals(sex) ? R.id.rl_man : R.id.rl_lady));
        click(find(login, R.id.rb_commit));
        return settle(login);
    }

    /** Creates, starts and shows the activity an intent names, as the system would. */
    public Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // On a device the launch runs in one main-thread message up to the first layout, so what
        // onCreate posts (a server reply, a handler post) runs after that layout; Robolectric idles
        // between the steps, so a sync barrier holds those messages until the activity is shown.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = (Integer) ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(cls, intent).setup();
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier", ClassParameter.from(int.class, barrier));
        }
        controllers.add(controller);
        idle();
        onScreen(controller.get());
        return controller.get();
    }

    /** Called for each activity once it is shown (the start command prints it). */
    protected void onScreen(Activity activity) {
    }

    /**
     * Follows each activity the app starts (answering its permission requests as a user who
     * allows them) until no new one comes for a while; returns the last one.
     */
    public Activity settle(Activity current) {
        long end = System.currentTimeMillis() + WAIT_MS;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            idle();
            allowPermissions(current);
            runServices();
            Intent next = shadowOf(app()).getNextStartedActivity();
            ResolveInfo own = next == null || next.getComponent() != null ? null : app().getPackageManager().resolveActivity(next, 0);
            if (own != null && own.activityInfo.packageName.equals(app().getPackageName())) {
                // an implicit intent the app's own activity declares (in the manifest): the system starts that one
                next.setClassName(own.activityInfo.packageName, own.activityInfo.name);
            }
            if (next != null && next.getComponent() != null) {
                Activity previous = current;
                // as on a device, the screen left is paused before the next one resumes
                controllerOf(previous).pause();
                current = start(next);
                parents.put(current, previous);
                startedBy.put(current, next);
                if (previous.isFinishing()) {
                    closeActivity(previous);
                } else {
                    controllerOf(previous).stop();
                }
                quietSince = System.currentTimeMillis();
                continue;
            }
            Activity parent = parents.get(current);
            if (current.isFinishing() && parent != null && !parent.isFinishing() && isOpen(parent)) {
                current = back(current, parent);
                quietSince = System.currentTimeMillis();
                continue;
            }
            // the splash screen polls on a timer; it stays only to ask something in a dialog
            boolean passingThrough = current instanceof SplashActivity && shownDialogs().isEmpty();
            if (!passingThrough && !networkBusy() && System.currentTimeMillis() - quietSince > QUIET_MS) {
                return current;
            }
            if (networkBusy()) {
                quietSince = System.currentTimeMillis();
            }
            pause(50);
        }
        return current;
    }

    /**
     * A finished activity hands its result to the one that started it for a result, which comes
     * to the front again.
     */
    private Activity back(Activity finished, Activity parent) {
        controllerOf(finished).pause();
        try {
            shadowOf(parent).receiveResult(startedBy.get(finished), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
        }
        controllerOf(parent).restart().start().resume();
        closeActivity(finished);
        idle();
        onScreen(parent);
        return parent;
    }

    private boolean isOpen(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return true;
            }
        }
        return false;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started here: " + activity);
    }

    /**
     * Runs the services the app has started since the last call, as the system does: a service is
     * created at its first start (its binder handed to whoever binds it), and each start reaches
     * its onStartCommand. Robolectric lists a bindService among the started services too: the
     * binds a service makes in onStartCommand (the app binds nowhere else) are no starts.
     */
    public void runServices() {
        Deque<Intent> started = new ArrayDeque<>();
        takeStartedServices(started);
        while (!started.isEmpty()) {
            Intent start = started.poll();
            String name = start.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, controller);
                IBinder binder = controller.get().onBind(start);
                if (binder != null) {
                    shadowOf(app()).setComponentNameAndServiceForBindService(start.getComponent(), binder);
                }
            }
            int bound = shadowOf(app()).getBoundServiceConnections().size();
            controller.withIntent(start).startCommand(0, ++startId);
            takeStartedServices(started);
            for (int i = shadowOf(app()).getBoundServiceConnections().size(); i > bound; i--) {
                started.pollLast();
            }
        }
        idle();
    }

    private static void takeStartedServices(Deque<Intent> into) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null) {
                into.add(intent);
            }
        }
    }

    private void allowPermissions(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return;
        }
        answered.add(request);
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private static boolean networkBusy() {
        okhttp3.Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (idling the main thread) until the condition holds; false when it never did. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, WAIT_MS);
    }

    /** Waits up to this long (idling the main thread) until the condition holds; false when it never did. */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            pause(50);
        }
        return false;
    }

    /** Taps a view as a user does, then lets the main thread run. */
    public static void click(View view) {
        if (view == null) {
            throw new AssertionError("nothing to click");
        }
        view.performClick();
        idle();
    }

    /** The view with this id in the activity's window or in one of the dialogs shown. */
    public static View find(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view != null) {
            return view;
        }
        for (Dialog dialog : shownDialogs()) {
            view = dialog.getWindow().getDecorView().findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The shown view whose text is exactly this, in the activity's window or a dialog shown. */
    public static View findText(Activity activity, String text) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : shownDialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        for (View root : roots) {
            View found = viewWithText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view whose text, trimmed, is exactly this (depth first), or null. */
    public static View viewWithText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with exactly this text, or the nearest view around it that takes clicks, as a user does. */
    public static void tapText(View root, String text) {
        tapAround(viewWithText(root, text), text);
    }

    /** Taps the shown text in the activity's window or a dialog shown, as {@link #tapText(View, String)} does. */
    public static void tapText(Activity activity, String text) {
        tapAround(findText(activity, text), text);
    }

    private static void tapAround(View view, String text) {
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    public static List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The texts a user sees: the activity's window, then each dialog shown, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : shownDialogs()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private void closeActivity(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                close(controller);
                controllers.remove(controller);
                return;
            }
        }
    }

    private static void close(ActivityController<? extends Activity> controller) {
        // only the steps its state still needs: an activity already paused is not paused again
        try {
            controller.close();
        } catch (RuntimeException e) {
            // already gone
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
