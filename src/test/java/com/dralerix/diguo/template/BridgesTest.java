/*
 * Drives the template's bridges on a launched activity and checks what Unity hears: UnityIap
 * purchases through DDIap, the native ad boxes with their themes and placement, the ad hub's and
 * UnityMessenger's events with what DiguoSta records, and the cross-promotion alerts and
 * friend-game rotation. Each test gets ActivityTestBase's fresh launch and empty log. It calls
 * idle() so that the work the bridges post has run before it checks.
 */
package com.dralerix.diguo.template;

import static android.os.Looper.getMainLooper;
import static com.ixnotia.android.colorio.ActivityTestBase.heard;
import static com.ixnotia.android.colorio.ActivityTestBase.idle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customCb.android.common.support.CustomChartBoost;
import com.customCb.android.common.support.CustomChartBoostData;
import com.degoo.diguogameshow.DiguoGameShow;
import com.degoo.diguogameshow.DiguoSta;
import com.example.android.iap.util.IabBroadcastReceiver;
import com.example.android.iap.util.IabHelper;
import com.g6677.game.spread.R;
import com.g6677.spread.SpreadApi;
import com.ixnotia.android.colorio.ActivityTestBase;
import com.tinypiece.android.common.support.ADSupportListener;
import com.tinypiece.android.common.support.ADSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class BridgesTest extends ActivityTestBase {
    @Test
    public void purchaseShowsWaitingThenAnswersUnpaid() {
        UnityIap.purchase("coins_100");
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(act.getString(com.ixnotia.android.ballmania.R.string.tip_waiting), shadowOf(progress).getMessage());
        // The waiting dialog is gone once the answer comes. With IabHelper.paid left false, the
        // purchase reaches Unity as failed.
        assertFalse(progress.isShowing());
        assertEquals(asList("productPurchaseFailed(coins_100)"), heard());
        assertTrue(UnityIap.isIAPSupported());
        assertFalse(UnityIap.isIAPNoAD());
    }

    @Test
    public void paidPurchasesConsumeAllButNonConsumedSkusWhichRestoreRedelivers() {
        // Re-creates DDIap with no_ads as the one kept sku.
        DDIap.getInstance().onCreate(act, act, "key", asList("no_ads"));
        IabHelper.paid = true;
        UnityIap.purchase("coins_100");
        UnityIap.purchase("no_ads");
        idle();
        assertEquals(asList("productPurchaseSucceeded(coins_100)", "productPurchaseSucceeded(no_ads)"), heard());
        // coins_100 was consumed after its purchase, so only no_ads is still owned.
        assertEquals(asList("no_ads"), IabHelper.owned);
        assertTrue(UnityIap.isIAPNoAD());
        UnityIap.restore();
        idle();
        // restore adds only no_ads to what Unity heard, not the consumed coins_100.
        assertEquals(asList("productPurchaseSucceeded(coins_100)", "productPurchaseSucceeded(no_ads)", "productPurchaseSucceeded(no_ads)"), heard());
    }

    @Test
    public void purchasesUpdatedBroadcastRereadsWhatIsOwned() {
        DDIap.getInstance().onCreate(act, act, "key", asList("no_ads"));
        IabHelper.owned.add("no_ads");
        // isIAPNoAD reads DDIap's cached list, so a purchase the store adds goes unseen until
        // something re-reads it.
        assertFalse(UnityIap.isIAPNoAD());
        // The purchases-updated broadcast reaches the receiver registered at setup. Once the
        // looper runs that work, the cache holds no_ads.
        act.sendBroadcast(new Intent(IabBroadcastReceiver.ACTION));
        idle();
        assertTrue(UnityIap.isIAPNoAD());
    }

    @Test
    public void nativeAdShowsStyledReportsClicksAndHidesAttached() {
        UnityNativeAd ad = UnityNativeAd.getInstance();
        // Starts with no boxes, so the checks below see the boxes these shows build.
        ad.nativeAd = null;
        ad.nativeAdExit = null;
        ViewGroup player = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        ad.showNativeAd("native-1", "{\"color_bg\":3368601}");
        RelativeLayout box = ad.getNativeAd();
        // The box is attached inside the engine view's first child, the same holder the banner
        // uses.
        assertSame(player.getChildAt(0), box.getParent());
        assertEquals(View.VISIBLE, box.getVisibility());
        // color_bg 3368601 is 0x336699, and the background comes out with alpha 0xFF.
        assertEquals(0xFF336699, ((ColorDrawable) box.getChildAt(0).getBackground()).getColor());
        // The call-to-action reports adDidClick with the ad's id and starts an ACTION_VIEW
        // activity.
        box.getChildAt(0).findViewById(R.id.native_cta).performClick();
        assertEquals(asList("adDidClick(native-1)"), heard());
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).getNextStartedActivity().getAction());
        ad.hideNativeAd(true);
        assertEquals(View.GONE, box.getVisibility());
        // Hiding only sets GONE; the box stays attached.
        assertSame(player.getChildAt(0), box.getParent());

        ad.showNativeAdExit("exit-1", "{}");
        // An empty theme leaves the background opaque white.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) ad.getNativeAdExit().getChildAt(0).getBackground()).getColor());
        ad.hideNativeAdExit(true);
        assertEquals(View.GONE, ad.getNativeAdExit().getVisibility());
    }

    /**
     * Inflates the native ad layout into a fresh box and then applies the theme, because the tests
     * below read the inflated views.
     */
    private RelativeLayout themed(String theme) throws Exception {
        RelativeLayout box = new RelativeLayout(act);
        LayoutInflater.from(act).inflate(R.layout.native_ad, box);
        UnityNativeAd.getInstance().setNativeTheme(box, new JSONObject(theme));
        return box;
    }

    @Test
    public void nativeThemeAppliesEachGoodKeyOpaque() throws Exception {
        // 2131829299 is 0x7F112233, and its alpha is forced to 0xFF. "red" is not a number, so the
        // text keeps its 0xFF404040. 65280 is 0x00FF00.
        RelativeLayout box = themed("{\"color_title\":2131829299,\"color_content\":\"red\",\"color_button_title\":65280}");
        assertEquals(0xFF112233, ((TextView) box.findViewById(R.id.native_title)).getCurrentTextColor());
        assertEquals(0xFF404040, ((TextView) box.findViewById(R.id.native_text)).getCurrentTextColor());
        assertEquals(0xFF00FF00, ((Button) box.findViewById(R.id.native_cta)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) box.getChildAt(0).getBackground()).getColor());

        // By color_button_pos: 0 wraps the button at the left, 1 stretches it across with no side
        // rule, and 2 wraps it at the right.
        int[][] expected = {{RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.LayoutParams.MATCH_PARENT, -1}, {RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_RIGHT}};
        for (int pos = 0; pos < 3; pos++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) themed("{\"color_button_pos\":" + pos + "}").findViewById(R.id.native_cta).getLayoutParams();
            assertEquals(expected[pos][0], params.width);
            for (int rule : new int[] {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT}) {
                assertEquals(rule == expected[pos][1], params.getRules()[rule] != 0);
            }
        }
        // Passes if a theme applied to a box without the inflated layout throws nothing.
        UnityNativeAd.getInstance().setNativeTheme(new RelativeLayout(act), new JSONObject("{\"color_bg\":1}"));
    }

    @Test
    public void nativeAdRectMeasuresYUpFromTheScreenBottom() {
        RelativeLayout view = new RelativeLayout(act);
        UnityNativeAd.getInstance().setNativeAdRect(view, 10.9f, 400f, 300.5f, 250f);
        Point screen = new Point();
        act.getWindowManager().getDefaultDisplay().getRealSize(screen);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // x 10.9 and width 300.5 truncate to 10 and 300. y 400 becomes a top margin of screen
        // height minus 400.
        assertEquals(asList(10, screen.y - 400, 300, 250), asList(params.leftMargin, params.topMargin, params.width, params.height));
    }

    @Test
    public void adEventsReachUnityWithTheDiguoStaRules() {
        ADSupportListener hub = ADSupport.getInstance(act).listener;
        hub.onAdDidShow("shown-1");
        hub.onAdDidShow("ab");
        hub.onAdDidLoad("shown-1");
        hub.onAdDidLoad("loaded-1");
        hub.onAdDidLoad(null);
        hub.onAdDidClick("clicked-1");
        hub.onAdDidClick("xy");
        UnityMessenger.startInterstitialDidShow("st");
        UnityMessenger.startInterstitialDidClick("start-2");
        UnityMessenger.interstitialDidShow("i");
        UnityMessenger.interstitialDidClick("i");
        UnityMessenger.stickeeDidShow("s");
        UnityMessenger.stickeeDidClick("s");
        UnityMessenger.moreDidShow("m");
        UnityMessenger.moreDidClick("m");
        // In call order: hub shows and clicks with the two-letter tokens ab and xy reach Unity
        // with an empty argument. The load for shown-1 reaches Unity as adDidShow(shown-1), and a
        // null load as adDidLoad(). The messenger calls keep their tokens, st included.
        assertEquals(asList("adDidShow(shown-1)", "adDidShow()", "adDidShow(shown-1)", "adDidLoad(loaded-1)", "adDidLoad()",
                "adDidClick(clicked-1)", "adDidClick()", "startInterstitialDidShow(st)", "startInterstitialDidClick(start-2)",
                "interstitialDidShow(i)", "interstitialDidClick(i)", "stickeeDidShow(s)", "stickeeDidClick(s)",
                "moreDidShow(m)", "moreDidClick(m)"), heard());
        // DiguoSta records clicks for clicked-1 and start-2, but none for xy, and it records no
        // show for ab or st.
        assertTrue(DiguoSta.clicked.containsAll(asList("clicked-1", "start-2")));
        assertFalse(DiguoSta.clicked.contains("xy") || DiguoSta.shown.contains("ab") || DiguoSta.shown.contains("st"));
    }

    @Test
    public void crossPromotionReachesUnityAndRotatesFriendGames() {
        DiguoGameShow.enableStartInterstitialFirstStart();
        DiguoGameShow.delegate.didClickStartInterstitial("start-1");
        // Enabling the first-start interstitial reports its show and its close to Unity; the
        // delegate's click then arrives with its token.
        assertEquals(asList("startInterstitialDidShow(start_interstitial)", "startInterstitialDidClose()",
                "startInterstitialDidClick(start-1)"), heard());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        SpreadApi.getInstance().alertsPrepared = false;
        DiguoGameShow.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(SpreadApi.getInstance().alertsPrepared);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        // Alerts are prepared exactly 1000 ms after start: not at 999, but at 1000.
        assertTrue(SpreadApi.getInstance().alertsPrepared);
        ShadowAlertDialog.reset();
        SpreadApi.showNewNormalAlert(false);
        // The normal alert's title is the name from the alert data DiguoGameShow offers.
        assertEquals(DiguoGameShow.getDiguoAlertData().theName, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        int[] ids = new int[3];
        for (int i = 0; i < 3; i++) {
            CustomChartBoostData data = CustomChartBoost.dataSource.getUsingChartBoostData();
            ids[i] = data.theId;
            CustomChartBoost.delegate.didDisplayInterstitial("custom");
        }
        // Each display moves on to the next friend game, and the third read wraps back, so the ids
        // read 1, 2, 1.
        assertEquals("[1, 2, 1]", java.util.Arrays.toString(ids));
    }
}
