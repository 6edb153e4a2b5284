/*
 * Checks the activity as the game's host: its launch wiring, how lifecycle and input calls reach
 * the engine, the ads, the Facebook results, album saving, reminders, back handling, platform
 * answers and the resource constants. Tests that follow engine calls swap in RecordingPlayer. The
 * reminder tests find alarms by their pending intents' request codes.
 */
package com.ixnotia.android.colorio;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.degoo.diguogameshow.DiguoGameShow;
import com.customCb.android.common.support.CustomChartBoost;
import com.dralerix.diguo.template.DDJni;
import com.dralerix.diguo.template.SHUtil;
import com.dralerix.diguo.template.UnityIap;
import com.dralerix.diguo.template.UnityMessenger;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.ixnotia.android.ballmania.R;
import com.tinypiece.android.common.support.ADSupport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class UnityPlayerNativeActivityTest extends ActivityTestBase {
    /** Takes the engine's place to record the calls it gets. */
    static class RecordingPlayer extends UnityPlayer {
        /**
         * Names each call in arrival order; key and motion entries carry the event's action
         * number.
         */
        final List<String> calls = new ArrayList<>();

        RecordingPlayer(Context context) {
            super(context);
        }

        @Override public void quit() { calls.add("quit"); }
        @Override public void pause() { calls.add("pause"); }
        @Override public void resume() { calls.add("resume"); }
        @Override public void configurationChanged(Configuration c) { calls.add("configurationChanged"); }
        @Override public void windowFocusChanged(boolean hasFocus) { calls.add("windowFocusChanged " + hasFocus); }
        @Override public boolean injectEvent(KeyEvent e) { calls.add("key " + e.getAction()); return true; }
        @Override public boolean injectEvent(MotionEvent e) { calls.add("motion " + e.getAction()); return true; }
    }

    private RecordingPlayer recordingPlayer() {
        RecordingPlayer player = new RecordingPlayer(act);
        // The activity sends lifecycle and input calls to whatever mUnityPlayer holds when they
        // come, so replacing the field is enough to record them.
        act.mUnityPlayer = player;
        return player;
    }

    /** The one alarm scheduled for this notification id. */
    private ScheduledAlarm alarm(int id) {
        // Filters by the pending intent's request code, which is the notification id the reminder
        // was scheduled under. Asserting exactly one also catches a second alarm left for the same
        // id.
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(act.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                found.add(alarm);
            }
        }
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void launchSetsUpTheGameAndLifecycleReachesUnityPlayer() {
        // The engine view is the content's first child. The banner sits inside the engine view's
        // first child and stays hidden until showAD.
        assertSame(act.mUnityPlayer, ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
        View banner = ADSupport.getInstance(act).getBannerADLayout();
        assertSame(act.mUnityPlayer.getChildAt(0), banner.getParent());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(UnityIap.isIAPSupported());
        assertTrue(DiguoGameShow.hasAlert());
        assertSame(act.mUnityPlayer, CustomChartBoost.mainView);
        // The launch schedules the open-app reminder under id 2 for three days ahead, checked to
        // within a second of now.
        ScheduledAlarm open = alarm(2);
        assertEquals(3 * AlarmManager.INTERVAL_DAY, open.triggerAtTime - System.currentTimeMillis(), 1000);
        assertEquals("Game is Ready!", shadowOf(open.operation).getSavedIntent().getStringExtra("contentNotification"));

        // The launch delays the More Games alert by exactly 1500 ms: none at 1499, shown at 1500.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("More Games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        RecordingPlayer player = recordingPlayer();
        Configuration landscape = new Configuration(act.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape).windowFocusChanged(false).pause().stop().restart().resume();
        // Coming back to the foreground leaves one reminder under id 2, not a second one.
        alarm(2);
        controller.pause().stop().destroy();
        // configurationChanged and windowFocusChanged pass through, and pause and resume pair with
        // the activity's pause and resume. Stop and restart add nothing, and destroy arrives as
        // quit.
        assertEquals(asList("configurationChanged", "windowFocusChanged false", "pause", "resume", "pause", "quit"), player.calls);
    }

    @Test
    public void inputEventsReachUnityPlayer() {
        RecordingPlayer player = recordingPlayer();
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor makes an ACTION_MULTIPLE event, action 2, and dispatch must report it
        // handled.
        assertTrue(act.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 5, 5, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        act.dispatchGenericMotionEvent(scroll);
        // ACTION_DOWN is 0, ACTION_UP 1 and ACTION_SCROLL 8; the mouse scroll arrives through the
        // generic-motion path.
        assertEquals(asList("key 0", "key 1", "key 2", "motion 0", "motion 8"), player.calls);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void showADAnchorsTheBannerRightAtTopOrBottomAndHidesIt() {
        RelativeLayout banner = ADSupport.getInstance(act).getBannerADLayout();
        // At xhdpi, showAD returns 100 both when showing and when hiding the banner.
        assertEquals(100f, act.showAD(true, true, 0, "top-banner"), 0);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // isTOP true anchors the banner top-right, and ALIGN_PARENT_BOTTOM must be clear.
        assertEquals(asList(RelativeLayout.TRUE, 0, RelativeLayout.TRUE), asList(rules[RelativeLayout.ALIGN_PARENT_TOP],
                rules[RelativeLayout.ALIGN_PARENT_BOTTOM], rules[RelativeLayout.ALIGN_PARENT_RIGHT]));

        assertEquals(100f, act.showAD(true, false, 2, "spread-banner"), 0);
        idle();
        rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // The second call, at the bottom, also clears the TOP rule the first call set.
        assertEquals(asList(0, RelativeLayout.TRUE), asList(rules[RelativeLayout.ALIGN_PARENT_TOP], rules[RelativeLayout.ALIGN_PARENT_BOTTOM]));
        // adType 2 also hands the uid to DiguoGameShow as its banner token.
        assertEquals("spread-banner", DiguoGameShow.bannerToken);
        assertEquals(asList("adDidShow(top-banner)", "adDidShow(spread-banner)"), heard());

        assertEquals(100f, act.showAD(false, true, 0, null), 0);
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialsShowThroughTheHubOrChartboost() {
        assertTrue(act.isGameInterstitialAdReady());
        assertTrue(act.showGameInterstitialAd("inter-1"));
        // An interstitial is ready only once: after the first show, the next check and the next
        // show both fail.
        assertFalse(act.isGameInterstitialAdReady());
        assertFalse(act.showGameInterstitialAd("inter-2"));
        assertTrue(act.isGameRewardedInterstitialAdReady());
        assertTrue(act.showGameRewardedInterstitialAd("rewarded-1"));
        ADSupport.getInstance(act).listener.onAdDidClick("inter-1");
        // The rewarded interstitial reports both a show and videoDismiss(1); the hub's click
        // reaches Unity with its token.
        assertEquals(asList("adDidShow(inter-1)", "adDidShow(rewarded-1)", "videoDismiss(1)", "adDidClick(inter-1)"), heard());

        act.showChartboost("cb-token");
        // The Chartboost path shows only through its log line, under the tag charboost as spelled,
        // which carries the token.
        assertTrue(ShadowLog.getLogsForTag("charboost").stream()
                .anyMatch(l -> l.msg.equals("didDisplayInterstitial location:Game Screen; token = cb-token")));
    }

    @Test
    public void rewardedVideoComesFromTheHubElseChartboostAndIsRewarded() {
        DDJni.showProgress("loading");
        assertTrue(act.isRewardVideoReady());
        act.showRewardVideo("reward");
        // Showing the video dismisses the loading dialog that DDJni.showProgress put up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The video is ready again right after the first show, and both shows report
        // videoDismiss(1). After the second, readiness returns only once posted work has run.
        assertTrue(act.isRewardVideoReady());
        act.showRewardVideo("reward");
        assertEquals(asList("videoDismiss(1)", "videoDismiss(1)"), heard());
        assertFalse(act.isRewardVideoReady());
        idle();
        assertTrue(act.isRewardVideoReady());
    }

    @Test
    public void facebookResultsReachUnityAsTheirPayloads() throws Exception {
        UnityMessenger.onFBLogin(null, null);
        UnityMessenger.onFBLogin("token-1", null);
        UnityMessenger.onFBGraphRequest("me", new JSONObject("{\"id\":7}"), null);
        UnityMessenger.onFBGraphRequest("me", new JSONObject("{\"id\":7}"), new FacebookRequestError());
        UnityMessenger.onFBFetchFriends(new JSONArray("[1]"), null);
        UnityMessenger.onFBFetchFriends(null, null);
        UnityMessenger.onFBGameRequest(null, new FacebookException("denied"));
        UnityMessenger.onFBShare(null, null);
        UnityMessenger.onFBShare(new JSONObject("{\"post\":1}"), null);
        UnityMessenger.onFBPromotion("code-1");
        // A null login sends {}, and a graph error drops the result. Null friends send []. A
        // game-request error sends the exception's toString as err. A share with neither result
        // nor error sends err Cancel.
        assertEquals(asList("onFBLogin({})", "onFBLogin(token-1)", "onFBGraphRequest({\"path\":\"me\",\"result\":{\"id\":7}})",
                "onFBGraphRequest({\"path\":\"me\"})", "onFBFriends([1])", "onFBFriends([])",
                "onFBGameRequest({\"err\":\"com.facebook.FacebookException: denied\"})", "onFBShare({\"err\":\"Cancel\"})",
                "onFBShare({\"post\":1})", "onFBPromotionCode(code-1)"), heard());
        // Only checks that the activity takes a cancelled result with no data without throwing.
        act.onActivityResult(64206, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void saveAssetsFileToSDCopiesTheFileIntoTheAlbum() throws Exception {
        File shot = new File(act.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {7, 8, 9});
        act.saveAssetsFileToSD(shot.getPath());
        idle();
        // The toast is "Save Done! Path :" followed by the copy's path, which is read back to
        // compare the bytes.
        String path = ShadowToast.getTextOfLatestToast().substring("Save Done! Path :".length());
        assertTrue(path.startsWith(SHUtil.ALBUM_PATH) && path.endsWith(".png"));
        assertArrayEquals(new byte[] {7, 8, 9}, Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void longTimeNoSeeKeepsOneWeeklyReminderThatShowsItsText() throws Exception {
        act.longTimeNoSee();
        // The second call replaces the first; alarm(2000) asserts there is exactly one.
        act.longTimeNoSee();
        ScheduledAlarm weekly = alarm(2000);
        assertEquals(7 * AlarmManager.INTERVAL_DAY, weekly.interval);
        // Fires first a day from now, to within a second, and then repeats every seven days.
        assertEquals(AlarmManager.INTERVAL_DAY, weekly.triggerAtTime - System.currentTimeMillis(), 1000);
        // Firing the alarm by hand runs SHNotification, which posts under the same id 2000 with
        // the intent's text.
        weekly.operation.send();
        idle();
        Notification shown = shadowOf(act.getSystemService(NotificationManager.class)).getNotification(2000);
        assertEquals(act.getString(R.string.daily_reward), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void backPressIsHandledOnALaterPass() {
        act.onBackPressed();
        // onBackPressed only posts its work, so there is no ADSupport log until the looper runs
        // that work once.
        assertTrue(ShadowLog.getLogsForTag("ADSupport").isEmpty());
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("ADSupport").size());
    }

    @Test
    public void platformQueriesAnswerAndNoOpsAcceptTheirCall() {
        assertEquals(2, act.getPlatform());
        assertFalse(act.isAmazon());
        assertTrue(act.isAndroid());
        act.setADLayoutUp(true);
        act.setIsPlayingMiniGame(true);
        act.startGAIScreenForApp("menu");
        act.setWillShowRewardInterstitial(true);
        idle();
        // These setters send no Unity message, even after their posted work has run.
        assertTrue(heard().isEmpty());
    }

    @Test
    public void appRConstantsEqualTheirCompiledResources() throws Exception {
        // Each nested class of rs.AppR must mirror R. Every public constant must equal the
        // same-named R constant, and its id must resolve to a resource whose entry name is the
        // constant's name.
        for (Class<?> type : rs.AppR.class.getClasses()) {
            Class<?> compiled = Class.forName(R.class.getName() + "$" + type.getSimpleName());
            for (Field constant : type.getFields()) {
                int id = constant.getInt(null);
                assertEquals(constant.getName(), compiled.getField(constant.getName()).getInt(null), id);
                assertEquals(constant.getName(), RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
            }
        }
    }
}
