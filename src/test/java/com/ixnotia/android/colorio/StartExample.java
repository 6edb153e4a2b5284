/*
 * Runs the activity's start-up and a tour of the calls Unity makes, printing each call's return
 * value and then every Unity log line it caused. Each call runs while its step's arguments are
 * built, before step idles the main looper. So posted work runs after the call but before its
 * messages are printed.
 */
package com.ixnotia.android.colorio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.dralerix.diguo.template.UnityIap;
import com.dralerix.diguo.template.UnityNativeAd;
import com.ixnotia.android.ballmania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The program's start: Robolectric, the Android host, launches the activity, and this plays the
 * Unity engine's part, printing what each call returns and what Unity hears.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Index of the first Unity log line not yet printed; step advances it so each line prints
     * once.
     */
    private int heard = 0;

    private void step(String call, Object result) {
        shadowOf(getMainLooper()).idle();
        System.out.println(call + " -> " + result);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        for (; heard < logs.size(); heard++) {
            System.out.println("    Unity hears " + logs.get(heard).msg);
        }
    }

    @Test
    public void run() throws Exception {
        ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).create().start().resume();
        // Advances the clock 1500 ms, so the alert the launch delays by that much is up for the
        // first step.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        UnityPlayerNativeActivity act = controller.get();
        step("launch; normal alert shown", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        step("showAD(true, true, 0, \"banner-top\")", act.showAD(true, true, 0, "banner-top"));
        // adType 2 with isTOP false puts the banner at the bottom and gives spread-banner to
        // DiguoGameShow as its banner token.
        step("showAD(true, false, 2, \"spread-banner\")", act.showAD(true, false, 2, "spread-banner"));
        step("showAD(false, false, 0, null)", act.showAD(false, false, 0, null));
        step("isRewardVideoReady()", act.isRewardVideoReady());
        act.showRewardVideo("reward");
        step("showRewardVideo(\"reward\")", "done");
        step("showGameInterstitialAd(\"level-end\")", act.showGameInterstitialAd("level-end"));
        step("UnityIap.isIAPSupported()", UnityIap.isIAPSupported());
        UnityIap.purchase("coins_100");
        step("UnityIap.purchase(\"coins_100\")", "posted");
        UnityIap.restore();
        step("UnityIap.restore()", "posted");
        // color_bg 3368601 is 0x336699, drawn opaque as 0xFF336699; color_button_pos 2 pins the
        // button to the right.
        UnityNativeAd.getInstance().showNativeAd("native-ad-1", "{\"color_bg\":3368601,\"color_button_pos\":2}");
        step("UnityNativeAd.showNativeAd(\"native-ad-1\", theme)", "shown");
        UnityNativeAd.getInstance().getNativeAd().getChildAt(0).findViewById(R.id.native_cta).performClick();
        step("click on the native ad", "opens " + shadowOf(act).getNextStartedActivity().getData());

        File shot = new File(act.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        act.saveAssetsFileToSD(shot.getPath());
        // Idles here because step's own idle only runs after its arguments are evaluated, and the
        // toast text is one of them.
        shadowOf(getMainLooper()).idle();
        step("saveAssetsFileToSD(\"" + shot + "\")", "toast: " + ShadowToast.getTextOfLatestToast());
        act.longTimeNoSee();
        // Counts every alarm scheduled so far, including the open-app reminder the launch set.
        step("longTimeNoSee()", shadowOf(act.getSystemService(AlarmManager.class)).getScheduledAlarms().size() + " alarms scheduled");
        act.onBackPressed();
        step("back press", "handled");
        controller.pause().stop().destroy();
        step("pause, stop, destroy", "done");
    }
}
