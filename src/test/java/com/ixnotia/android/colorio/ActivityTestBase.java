/*
 * Base for tests that need the launched activity. Before each test, a fresh activity goes through
 * create, start, resume and visible. After it, the activity is torn down if still alive and the
 * billing helper's purchase state is reset.
 */
package com.ixnotia.android.colorio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.example.android.iap.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches the activity as Android does (create, start, resume) and runs what that posts; what
 * Unity heard during the launch is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityTestBase {
    protected ActivityController<UnityPlayerNativeActivity> controller;
    protected UnityPlayerNativeActivity act;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).create().start().resume().visible();
        act = controller.get();
        idle();
        ShadowLog.clear();
    }

    @After
    public void close() {
        if (!act.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // IabHelper's paid flag and owned list are static, so without this they would carry into
        // the next test.
        IabHelper.paid = false;
        IabHelper.owned.clear();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** What Unity heard, as "object.method(argument)". */
    public static List<String> heard() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Keeps what follows the first dot, so object.adDidShow(x) becomes adDidShow(x). A
            // message with no dot stays whole, because indexOf gives -1.
            messages.add(item.msg.substring(item.msg.indexOf('.') + 1));
        }
        return messages;
    }
}
