/*
 * Hosts the Unity player inside a NativeActivity and connects it to ad, analytics, attribution,
 * in-app purchase and cross-promotion SDKs. onCreate loads the native library and builds the
 * player view. It then lays a full-screen RelativeLayout over it that holds the banner layout, and
 * registers listeners and data sources. These forward SDK events to Unity through UnityMessenger
 * and to analytics through DDAnalytics and FlurryAgent. Each lifecycle callback passes on to the
 * same SDKs, and key and motion events go straight to the player. The GameBaseHandlerInterface
 * methods, registered with PubShareService, show banners, interstitials and reward videos, and
 * most of their view work is posted to mHandler.
 */
package com.ixnotia.android.colorio;

import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.dralerix.diguo.template.AppConfig;
import com.dralerix.diguo.template.DDAnalytics;
import com.dralerix.diguo.template.DDIap;
import com.dralerix.diguo.template.DDJni;
import com.dralerix.diguo.template.GameBaseHandlerInterface;
import com.dralerix.diguo.template.PubShareService;
import com.dralerix.diguo.template.SHNotification;
import com.dralerix.diguo.template.SHUtil;
import com.dralerix.diguo.template.UnityFB;
import com.dralerix.diguo.template.UnityIap;
import com.dralerix.diguo.template.UnityMessenger;
import com.dralerix.diguo.template.UnityNativeAd;
import com.customCb.android.common.support.CustomChartBoost;
import com.customCb.android.common.support.CustomChartBoostData;
import com.customCb.android.common.support.CustomChartBoostDataSource;
import com.customCb.android.common.support.CustomChartBoostDelegate;
import com.degoo.diguogameshow.DiguoGameShow;
import com.degoo.diguogameshow.DiguoGameShowDelegate;
import com.degoo.diguogameshow.FGAppAlertItem;
import com.degoo.diguogameshow.FGHelper;
import com.degoo.diguogameshow.FGOnDeviceIdsRead;
import com.diguo.nativeadscreen.NativeAdApi;
import com.diguo.screenlock.ScreenlockApi;
import com.example.android.iap.util.IabBroadcastReceiver;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.ixnotia.android.ballmania.R;
import com.flurry.android.FlurryAgent;
import com.g6677.game.spread.SpreadBanner;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.SpreadApiDataSource;
import com.g6677.spread.SpreadApiDelegate;
import com.g6677.spread.data.NormalAlertDO;
import com.mopub.common.MoPub;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.tinypiece.android.common.app.FAppUtil;
import com.tinypiece.android.common.support.ADSupport;
import com.tinypiece.android.common.support.ADSupportListener;
import com.tinypiece.android.common.support.UISupport;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UnityPlayerNativeActivity extends NativeActivity implements GameBaseHandlerInterface,IabBroadcastReceiver.IabBroadcastListener  {

	protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
	/**
	 * Built while the activity is constructed, so it is bound to the main thread's Looper. showAD,
	 * onBackPressed, saveAssetsFileToSD and the delayed SpreadApi calls all post through it.
	 */
	public Handler mHandler = new Handler();
	/**
	 * Keys passed to FAppUtil.getMetaData to look up SDK IDs in onCreate and initChartBoost.
	 */
	protected static final String ChartBoost_APPID_META_DATA_KEY = "ChartBoost_APPID";
    protected static final String ChartBoost_AppSignature_META_DATA_KEY = "ChartBoost_AppSignature";
	protected static final String Flurry_ID_META_DATA_KEY = "FLURRY_ID";
	protected static final String TalkingData_ID_META_DATA_KEY = "TalkingData_APPID";
	protected static final String TalkingData_ChannelID_META_DATA_KEY = "TalkingData_ChannelID";

	/**
	 * Holds the construction time until the first onPause, then the wall-clock milliseconds of the
	 * latest pause.
	 */
	protected long prevTime = System.currentTimeMillis();
	/**
	 * Guards the one-time SpreadApi start in onResume and is never reset.
	 */
	protected boolean hasLaunched = false;


	//For Android In-app-payment
    String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj/maY9Sm5hk4r8a/JY+viIxqHYsSlN9Db76jUdp+gM4mj2GLmFhy8tiI7jCSQ0Bjbnw8F7ptMdSHJCwZvQR6uOErPig7DIXXdK34Hd1IOMwhQcx8SNZkhEHjmw6Uiqip7qeKmk7VGgNdPKizAQJVGWS//aEC8IjVWD5m6LUjVhBmi6GoXFC4aALlJ0OD4TzcpMoxIfaZA7+/F+C8LTQwusXlwTKp2Ynn5yl0aaxW637QfFXx5Qym8lflCo0ulwH3Me8ATrzy/t3iU8peXuUOYPMbFJJbBOPVZTBYIHzUki2cd0shHW6tjz6os5HALsF6TGlA26wPnZBAmH9Y9GXmIwIDAQAB";

    //banner
    protected String mSpreadBannerToken = null;

	/**
	 * Registered with ADSupport in onCreate. It sends load, show and click events for a position
	 * to Unity, and re-hides system UI whenever a full-screen ad closes.
	 */
	private ADSupportListener mADSupportListener = new ADSupportListener() {

		@Override
		public void onAdDidLoad(String position) {
			UnityMessenger.onAdDidLoad(position);
		}

		@Override
		public void onAdDidShow(String position) {
			UnityMessenger.onAdDidShow(position);
		}

		@Override
		public void onAdDidClick(String position) {
			UnityMessenger.onAdDidClick(position);
		}

		@Override
		public void adDismiss() {
			// Re-applies the hidden system UI before logging the interstitial dismissal.
			hideSystemUI();
			
			Map<String, Object> parameters = new HashMap<String, Object>();			
			parameters.put("ShowTime", "DidDismiss");
		    DDAnalytics.onEvent("AD_DidDisplayInterstitial", parameters);
		    Log.d("Rewarded","from adDismiss");
		}

		@Override
		public void adVideoDissmiss(int showType){
			hideSystemUI();
			// Unity hears of every video dismissal with its showType, whether or not it is 1.
			UnityMessenger.videoDismiss(showType);
			DDJni.hideLoadingIndicator();
			// Only showType 1 logs the AdMobVideoSuccess analytics event; other values just notify
			// Unity and hide the loading indicator.
			if (showType == 1){
				Map<String, Object> parameters = new HashMap<String, Object>();			
				parameters.put("ShowTime", "AdMobVideoSuccess");
			    DDAnalytics.onEvent("AD_DidDisplayVideo", parameters);
			}
		}

		@Override
		public void startPlayVideo() {
			// Playback has begun, so the loading spinner shown while waiting is removed.
			DDJni.hideLoadingIndicator();
		}

		@Override
		public void tapjoyContentIsReady(){
			UnityMessenger.tapjoyContentIsReady();
		}

		@Override
		public void addTapjoyCurrency(int multiplier){
			UnityMessenger.addTapjoyCurrency(multiplier);
		}

	};
	
	//Custom ChartBoost
	private CustomChartBoostDelegate customCBDelegate = new CustomChartBoostDelegate() {
		@Override
		public void didDismissInterstitial() {
			// Reports the custom interstitial's dismissal to Unity as show type 2, separate from
			// type 1, which the Chartboost reward completion below sends.
			UnityMessenger.videoDismiss(2);
		}

		@Override
		public void didDisplayInterstitial(String showType) {
            // Records the display in AppConfig first, then logs it to both analytics services with
            // the showType.
            AppConfig.setCurrentCustomCBShowed();
			
			Map<String, Object> parameters = new HashMap<String, Object>();			
			parameters.put("ShowType", showType);
		    DDAnalytics.onEvent("AD_DidDisplayCustomCB", parameters);
			FlurryAgent.logEvent("AD_CustomCBShowed:"+showType);
		}

		@Override
		public void didClickInterstitial(String showType) {
			Map<String, Object> parameters = new HashMap<String, Object>();			
			parameters.put("ShowTime", showType);
		    DDAnalytics.onEvent("AD_DidClickCustomCBInterstitial", parameters);
			FlurryAgent.logEvent("AD_CustomCBClicked:"+showType);
		}

		@Override
		public void didCloseInterstitial() {
			
		}
	};
	
	/**
	 * For a game that is not a friend game it returns an object with only theId set to -1 and the
	 * other fields left at their defaults. Otherwise it copies all five fields from AppConfig.
	 */
	private CustomChartBoostDataSource customCBDataSource = new CustomChartBoostDataSource() {
		@Override
		public CustomChartBoostData getUsingChartBoostData() {
			CustomChartBoostData retData = new CustomChartBoostData();
			
            if (!AppConfig.getIsFriendGame()) {
            	 retData.theId = -1;
            } else {
            	retData.theId = AppConfig.getCustomCBDataTheId();
            	retData.bundleId = AppConfig.getCustomCBDataBundleId();
            	retData.name = AppConfig.getCustomCBDataName();
            	retData.storeURL = AppConfig.getCustomCBDataStoreURL();
            	retData.localImagePath = AppConfig.getCustomCBDataLocalImagePath();
            }
                        
			return retData;
		}
	};
	
	/**
	 * shouldDisplayInterstitial always returns true and most callbacks do nothing.
	 * Start-interstitial events go to Unity, stickee events go to DDAnalytics, and errors become
	 * an analytics event.
	 */
	private DiguoGameShowDelegate dgGameDelegate = new DiguoGameShowDelegate() {

    	@Override
    	public boolean shouldDisplayInterstitial() {
    		return true;
    	}
    	
		@Override
		public void didDisplayInterstitial(String showType) {
			
		}

		@Override
		public void didClickInterstitial(String showType) {
			
		}

		@Override
		public void didDisplayBanner(String showType) {
			
		}

		@Override
		public void didClickBanner(String showType) {
			
		}

		@Override
		public void didDisplayMore(String showType) {
			
		}

		@Override
		public void didClickMore(String showType) {
			
		}

		@Override
		public void didDisplayAlert(String showType) {
			
		}

		@Override
		public void didClickAlert(String showType) {
			
		}	

		@Override
		public void didDisplayStartInterstitial(String showType) {
			UnityMessenger.startInterstitialDidShow(showType);	
		}

		@Override
		public void didClickStartInterstitial(String showType) {
			UnityMessenger.startInterstitialDidClick(showType);			
		}

		@Override
		public void didDisplayStickee(String showType) {
			DDAnalytics.onEvent("DiguoStickeeDisplay", null);			
		}

		@Override
		public void didClickStickee(String showType) {
			DDAnalytics.onEvent("DiguoStickeeClick", null);
		}

		@Override
		public void didCacheAlertData() {
            // Waits 1000 ms after alert data is cached before SpreadApi prepares alerts. SpreadApi
            // then reads that data back through the data source set in onCreate.
            mHandler.postDelayed(new Runnable() {
                    public void run() {
                    	SpreadApi.getInstance().prepareToShowAlerts();
                    }
            }, 1000);
		}

		@Override
		public void didReciveError(String event, String key, String value) {
			// The event carries exactly one parameter, the key/value pair supplied with the error.
			Map<String, Object> parameters = new HashMap<String, Object>();			
			parameters.put(key, value);
		    DDAnalytics.onEvent(event, parameters);
		}
      
	};

	/**
	 * Meta-data key for the Adjust app token read in onCreate.
	 */
	protected static final String Adjust_App_Token = "Adjust_App_Token";

	@Override protected void onCreate(Bundle savedInstanceState)
	{        
        // The native library is loaded and the title bar removed before super.onCreate.
        // requestWindowFeature must run before any content is added to the window.
        System.loadLibrary("fungame");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// NativeActivity claims the window surface for itself. Passing null gives it up so the
		// UnityPlayer view set below can render into the window.
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();	

		// Registers this activity as the GameBaseHandlerInterface that PubShareService hands out.
		PubShareService.getInstance().setGameHandler(this);

		DiguoGameShow.startWithDelegate(UnityPlayerNativeActivity.this, dgGameDelegate);

        // Sets the device ID in FGHelper from the Google advertising ID. If that is null it uses
        // TalkingData's device ID, but only when that is non-empty, and otherwise leaves the ID
        // unset. DiguoGameShow.start runs only after this callback, so it always starts after the
        // ID attempt.
        FGHelper.getGoogleAdId(UnityPlayerNativeActivity.this, new FGOnDeviceIdsRead() {

            @Override
            public void onGoogleAdIdRead(String id) {
                if (id != null) {
                    FGHelper.setDeviceIdEx(id);
                } else {
                    String talkingDataId = TalkingDataGA.getDeviceId(UnityPlayerNativeActivity.this);
                    if (talkingDataId != null && talkingDataId.length() > 0) {
                        FGHelper.setDeviceIdEx(talkingDataId);
                    }
                }
                // When the start interstitial is shown and closed, Unity is told it closed.
                DiguoGameShow.setShowStartInterstitialListener(new DiguoGameShow.StartInterstitialListener() {
                    @Override
                    public void onShow() {
                        UnityMessenger.startInterstitialDidClose();
                    }
                });
                DiguoGameShow.start();
                DiguoGameShow.cacheMore();
                DiguoGameShow.enableStartInterstitialFirstStart();

            }
        });

		// The same meta-data ID both initializes Flurry and opens its session. onStop ends the
		// session.
		String flurryid = FAppUtil.getMetaData(this, Flurry_ID_META_DATA_KEY);
		FlurryAgent.init(this,flurryid);
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.onStartSession(this,flurryid);
	
		initChartBoost();
		MoPub.onCreate(this);				
		ADSupport.getInstance(this).loadInterstitalAd();
		// Turns off automatic spread-banner handling, so banner visibility is driven through
		// showAD.
		ADSupport.getInstance(this).autoSpreadBanner = false;
		String talkingId = FAppUtil.getMetaData(this, TalkingData_ID_META_DATA_KEY);
		String talkingChannel = FAppUtil.getMetaData(this, TalkingData_ChannelID_META_DATA_KEY);
		TalkingDataGA.init(this,talkingId,talkingChannel);
		
		NativeAdApi.getInstance().init(this, 0.0f);
		ScreenlockApi.getInstance().startScreenLockService(this);
		AppConfig.cacheAppConfig();

		UISupport.getInstance().setMainView(mUnityPlayer);
		CustomChartBoost.setMainView(mUnityPlayer);

		//Init View		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A full-screen overlay added on top of the player. It holds the banner layout and is
		// handed to UnityNativeAd as the container for native ads.
		RelativeLayout adParent = new RelativeLayout(this);
		adParent.setLayoutParams(params);
		mUnityPlayer.addView(adParent);
		RelativeLayout adLayout = ADSupport.getInstance(this).getBannerADLayout();
		adParent.addView(adLayout);
		
		ADSupport.getInstance(this).setADSupportListener(mADSupportListener);
		ADSupport.getInstance(this).loadInterstitalAd();
		// Gives ADSupport the SpreadBanner singleton together with the layout it should render
		// into.
		ADSupport.getInstance(this).setSpreadBanner(SpreadBanner.getInstance(this),adLayout);		
		ADSupport.getInstance(this).loadBannerAD(adLayout);

		ADSupport.getInstance(this).loadRewardedVideo();
		ADSupport.getInstance(this).initMopubNativeAd();
		
		SpreadBanner.getInstance(this).setAppIconBitmap(null);
		SpreadBanner.getInstance(this).setShowBackground(false);
		// Hides the banner at startup: flag false posts a runnable that makes the layout invisible
		// and cancels any banner.
		showAD(false,false,0,null);

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		UnityFB.getInstance().onCreate(this);
		// UnityIap receives this activity as both context and broadcast listener, along with the
		// public key field declared above.
		UnityIap.getInstance().onCreate(this, this, base64EncodedPublicKey);
        //Native AD
        UnityNativeAd.getInstance().setContentLayout(adParent);

        //Adjust
        String appToken = FAppUtil.getMetaData(this, Adjust_App_Token);
        // With the environment fixed to "production", the sandbox comparison below is false and
        // the log level becomes SUPRESS.
        String environment = "production";
        AdjustConfig config = new AdjustConfig(this, appToken, environment, true);
        if(environment.equals(AdjustConfig.ENVIRONMENT_SANDBOX)){
            config.setLogLevel(LogLevel.VERBOSE);
        } else{
            config.setLogLevel(LogLevel.SUPRESS);
        }
        Adjust.onCreate(config);
        //AutoSpreadNormalAlert
        SpreadApi.getInstance().setBannerOnly(true);
        SpreadApi.getInstance().setAutorefreshEnabled(true);
        // Passes SpreadApi alert and banner events on to DiguoGameShow.
        SpreadApi.getInstance().setDelegate(new SpreadApiDelegate(){

            @Override
            public void normalAlertIsPresented() {
                DiguoGameShow.setAlertIsPresented();
            }

            @Override
            public void normalAlertIsClicked() {
                DiguoGameShow.setAlertIsClicked();
            }

            @Override
            public void normalBannerIsPresented() {
            	// The token is null until showAD has been called with adType 2. After that,
            	// presentations report the latest such uid.
            	if (mSpreadBannerToken != null) {
            		DiguoGameShow.setBannerIsPresented(mSpreadBannerToken, true);
            	} else {
            		DiguoGameShow.setBannerIsPresented();
            	}
            }

            @Override
            public void normalBannerIsClicked() {
                DiguoGameShow.setBannerIsClicked();
            }

        });
        
        // An alert is ready whenever DiguoGameShow has one. Building it copies the alert's image
        // URL, name, description and package into a NormalAlertDO as icon URL, app name,
        // description and local URL.
        SpreadApi.getInstance().setDataSource(new SpreadApiDataSource(){
            @Override
            public boolean isReadyToShowAlert() {
                return DiguoGameShow.hasAlert();
            }

            @Override
            public NormalAlertDO getNormalAlertDO() {
                NormalAlertDO retData = new NormalAlertDO();
                FGAppAlertItem fga = DiguoGameShow.getDiguoAlertData();
                retData.setIconUrl(fga.imageURL);
                retData.setAppName(fga.theName);
                retData.setAppDesc(fga.description);
                retData.setAppLocalUrl(fga.thePackage);
                return retData;
            }
        });
	}

    /**
     * Called on start, resume, focus gain and after every ad dismissal, so the app returns to the
     * UISupport hidden state.
     */
    public void hideSystemUI() {
        UISupport.getInstance().hideSystemUI();
    }

	@Override
	public void loadHandlerPostMethod(Runnable r){
		// Queues r on the main thread's message queue. It runs after the current event finishes,
		// never inline.
		mHandler.post(r);
	}
	
    /**
     * App ID and signature come from meta-data. The delegate is attached later, in onStart, not
     * here.
     */
    private void initChartBoost() {
    	String appId = FAppUtil.getMetaData(this, ChartBoost_APPID_META_DATA_KEY);
    	String appSignature = FAppUtil.getMetaData(this, ChartBoost_AppSignature_META_DATA_KEY);
        Chartboost.startWithAppId(this, appId, appSignature);
        Chartboost.onCreate(this);
        Log.d("charboost","initChartBoost");
    }    
    
    /**
     * Returns the banner height in pixels at once, before the posted show or hide runnable has
     * run. With flag true the layout becomes visible, sized 320x50 dp, pinned right and to top or
     * bottom, and ADSupport shows the banner using AppConfig's show time. With flag false it
     * becomes invisible and the banner is cancelled.
     */
    @Override
    public float showAD(final boolean flag,final boolean isTOP,final int adType,final String uid){
    	final RelativeLayout adLayout = ADSupport.getInstance(this).getBannerADLayout();
        // dp are converted to pixels and truncated. At density 1.5 this gives 480 x 75 pixels; at
        // 2.0, 640 x 100.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320.0f, getResources().getDisplayMetrics());
        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());

        // ad type 2 is the spread banner
        if(2 == adType) {
        	// The uid is kept until the next adType 2 call, and SpreadApi's
        	// normalBannerIsPresented passes it to DiguoGameShow.
        	mSpreadBannerToken = uid;
        }

    	if(flag){            		
            Runnable r = new Runnable() {
                public void run() {
                	adLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    if (isTOP) {
                    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    // The banner always hugs the right edge; isTOP only chooses the vertical edge.
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    adLayout.setLayoutParams(params);

                    ADSupport.getInstance(UnityPlayerNativeActivity.this).showBannerAD(adLayout, flag, adType, (int)AppConfig.getHBannerShowTime(), uid);
                }
            };
        	mHandler.post(r);    		
    	} else {
            Runnable r = new Runnable() {
                public void run() {
        	    	adLayout.setVisibility(View.INVISIBLE);
                	ADSupport.getInstance(UnityPlayerNativeActivity.this).cancelAdBannerShowNew();
                }
            };
        	mHandler.post(r);
	    	
    	}
    	// runOnUiThread runs at once when already on the main thread. In that case requestLayout
    	// can happen before the show or hide runnable posted above.
    	runOnUiThread(new Runnable() {
            @Override
            public void run() { adLayout.requestLayout();
            }
        });
		// Returned whether the banner is being shown or hidden.
		return height;
    }
    
	/**
	 * The Chartboost delegate is attached and the interstitial and reward video cached at the
	 * "Game Screen" location on every start. Local notification 2 is cancelled, and the open-app
	 * notification is rescheduled with 3*24*3600 = 259,200, the number of seconds in three days.
	 */
	@Override
	protected void onStart() {
		super.onStart();
        MoPub.onStart(this);
		hideSystemUI();
		ADSupport.getInstance(this).onStart();
		Chartboost.onStart(this);
		Chartboost.setDelegate(cbDelegate);
		Chartboost.cacheInterstitial("Game Screen");
		Chartboost.cacheRewardedVideo("Game Screen");
		CustomChartBoost.setDelegate(customCBDelegate);
		CustomChartBoost.setDataSource(customCBDataSource);
		DDJni.cancelLocalNotification(2);
		DDJni.setOpenAppNotification("", "Game is Ready!", 3*24*3600);
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ADSupport.getInstance(this).onNewIntent(intent);
    }

	/**
	 * The screen lock service and ads are stopped, and the Unity player quits before
	 * super.onDestroy. MoPub, Chartboost and DDIap are torn down after it.
	 */
	@Override
	protected void onDestroy ()
	{
	    ScreenlockApi.getInstance().stopScreenLockService(this);
        ADSupport.getInstance(this).onDestroy();
	    NativeAdApi.getInstance().destroy();		
		mUnityPlayer.quit();		
		super.onDestroy();
        MoPub.onDestroy(this);
		Chartboost.onDestroy(this);
    	DDIap.getInstance().onDestroy();
	}

	@Override
	protected void onPause()
	{
	    // Pauses the player and each SDK, suspends ADSupport, records prevTime and stops Facebook
	    // app-event tracking.
	    super.onPause();
		mUnityPlayer.pause();
		Adjust.onPause();
        MoPub.onPause(this);
        ADSupport.getInstance(this).onPause();
		Chartboost.onPause(this);
		ADSupport.getInstance(this).setSuspend(true);
		TalkingDataGA.onPause(this);
        prevTime = System.currentTimeMillis();
		NativeAdApi.getInstance().onPause();		
		DiguoGameShow.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	/**
	 * Converts seconds to milliseconds and truncates: 1.5 gives 1500 ms, 0.0015 gives 1 ms.
	 * isAmazon() is false here, so the Android variant of the alert is requested.
	 */
	protected void delayedShowNormalAlert(float t){
		mHandler.postDelayed(new Runnable() {
			public void run() {
				SpreadApi.showNewNormalAlert(isAmazon());
			}
		}, (int)(t*1000));
	}
	
	@Override
	protected void onResume()
	{
        super.onResume();
		// Undoes onPause: the player and SDKs resume and ADSupport is no longer suspended.
		mUnityPlayer.resume();
		Adjust.onResume();

		hideSystemUI();
        MoPub.onResume(this);
        ADSupport.getInstance(this).onResume();
		Chartboost.onResume(this);
		ADSupport.getInstance(this).setSuspend(false);
		TalkingDataGA.onResume(this);
		
		//set account info
		TDGAAccount accountDevice = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
		// On each resume the TalkingData account is reset to the device ID and marked anonymous.
		accountDevice.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		AppEventsLogger.activateApp(this);
		DiguoGameShow.onResume();
		// hasLaunched becomes true on the first onResume of this instance, so SpreadApi starts
		// only once per activity instance.
		if (!hasLaunched) {
			hasLaunched = true;
			//开启SpreadApi，show normal alert		    
	        Runnable r = new Runnable() {
	            public void run() {
	            	SpreadApi.startSpread(UnityPlayerNativeActivity.this);
	                delayedShowNormalAlert(1.5f);
	            }
	        };
        	mHandler.post(r);
		}
        // In-app purchase handling resumes last, after the optional SpreadApi start has been
        // queued.
        UnityIap.getInstance().onResume();
	}	

    @Override
    protected void onStop() {
    	super.onStop();
        MoPub.onStop(this);
        ADSupport.getInstance(this).onStop();
        FlurryAgent.onEndSession(this);
        // Flurry's session, opened once in onCreate, is ended here along with the other SDK stop
        // calls.
        Chartboost.onStop(this);
        NativeAdApi.getInstance().onStop();
    }
    
    /**
     * Chartboost gets the back key first. Only when it reports it did not handle it are ADSupport
     * and MoPub told. The base onBackPressed is never called, so back does not finish the activity
     * through this path.
     */
    public void _onBackPressed() {
        if (!Chartboost.onBackPressed()) {
            ADSupport.getInstance(this).onBackPressed();
            MoPub.onBackPressed(this);
        }
    }
    
    /**
     * Defers back handling to the main-thread queue instead of acting inside the key dispatch.
     */
    @Override
    public void onBackPressed() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
            	_onBackPressed();
            }
        };
        loadHandlerPostMethod(r);
    }
	
	// hook into Android life cycle system for onConfigurationChange events
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// hook into Android life cycle system for onWindowFocusChange events
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
        // Regaining focus, such as after a dialog or an ad, re-hides the system bars.
        if (hasFocus) {
        	hideSystemUI();
        }
	}

	// Force event injection of multiple key events by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event){ return mUnityPlayer.injectEvent(event); }
	/**
	 * Key presses, touches and generic motion events all bypass the activity's own handling and go
	 * to the player, which decides what was consumed.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event){ return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)       { return mUnityPlayer.injectEvent(event); }
	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event){ return mUnityPlayer.injectEvent(event); }

    /**
     * Every result goes to both DDIap and UnityFB, each filtering by requestCode, before the base
     * class sees it.
     */
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //IAP        
        DDIap.getInstance().onActivityResult(requestCode, resultCode, data);

        //facebook
        UnityFB.getInstance().onActivityResult(requestCode, resultCode, data);
        
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public int getPlatform() {
		return 2;
	}

	@Override
	public boolean isAmazon() {
		return false;
	}

	@Override
	public boolean isAndroid() {
		return true;
	}

	@Override
	public void setADLayoutUp(boolean up) {
		
	}
	
	/**
	 * The copy into SHUtil.ALBUM_PATH, named with the current timestamp plus ".png", runs on the
	 * calling thread. Only the toast showing the saved path is posted to the main thread.
	 */
	@Override
	public void saveAssetsFileToSD(String path) {
	    final String tempFilePath = SHUtil.ALBUM_PATH + SHUtil.getCurrentTimeStamp() + ".png";
	    SHUtil.copyFile(path, tempFilePath);

		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UnityPlayerNativeActivity.this, "Save Done! Path :"+tempFilePath, Toast.LENGTH_SHORT).show();
			}
		};
		loadHandlerPostMethod(r);
	}

    @Override
    public boolean showGameInterstitialAd(String tag) {
        // This method and the three below simply pass the call and its result to ADSupport.
        return ADSupport.getInstance(this).showGameInterstitialAd(tag);
    }

    @Override
    public boolean isGameInterstitialAdReady() {
        return ADSupport.getInstance(this).isGameInterstitialAdReady();
    }

    @Override
    public boolean showGameRewardedInterstitialAd(String tag) {
        return ADSupport.getInstance(this).showRewardedGameInterstitialAd(tag);
    }

    @Override
    public boolean isGameRewardedInterstitialAdReady() {
        return ADSupport.getInstance(this).isGameRewardedInterstitialAdReady();
    }

	@Override
	public void setIsPlayingMiniGame(boolean flag) {
		
	}

	@Override
	public void startGAIScreenForApp(String screenName) {
		
	}

    /**
     * Returns true when either ADSupport or Chartboost has a reward video. When neither does, it
     * asks Chartboost to cache one and returns false, so a later call may succeed.
     */
    @Override
    public boolean isRewardVideoReady() {
        boolean isReady = true;
    	if (!(ADSupport.getInstance(this).isRewardVideoReady() || Chartboost.hasRewardedVideo("Game Screen"))) {
    		Chartboost.cacheRewardedVideo("Game Screen");
    		isReady = false;
    	}
        return isReady;
    }

    /**
     * Prefers the ADSupport video and falls back to Chartboost. If neither is ready nothing is
     * shown, yet the final Flurry event is still logged.
     */
    @Override
    public void showRewardVideo(String arg) {    	
        if (ADSupport.getInstance(this).isRewardVideoReady()) {
            Map<String, Object> parameters = new HashMap<String, Object>();         
            parameters.put("ShowTime", "AdmobRewardVideo");
            DDAnalytics.onEvent("AD_BeginShowVideo", parameters); 
            FlurryAgent.logEvent("RewardVideo showAdmobRewardVideo");

            ADSupport.getInstance(this).showRewardVideo();
        } else if (Chartboost.hasRewardedVideo("Game Screen")) {
            Map<String, Object> parameters = new HashMap<String, Object>();         
            parameters.put("ShowTime", "ChartboostVideo");
            DDAnalytics.onEvent("AD_BeginShowVideo", parameters);            
            FlurryAgent.logEvent("RewardVideo showChartboostRewardVideo");      
            Chartboost.showRewardedVideo("Game Screen");
        }
        FlurryAgent.logEvent("RewardVideo showRewardVideo");
    }

    @Override
    public void setWillShowRewardInterstitial(boolean flag) {

    }
    
    /**
     * Set by showChartboost and read only in the delegate's log lines.
     */
    private String cbInterstitialToken = null;
    /**
     * Attached in onStart. It logs each Chartboost event to Logcat and Flurry and re-caches after
     * dismissals so the next show has content.
     */
    private ChartboostDelegate cbDelegate = new ChartboostDelegate() {
        
        @Override
        public void didCacheInterstitial(String location) {
            Log.d("charboost","didCacheInterstitial location:"+location+";token = "+cbInterstitialToken);
        	FlurryAgent.logEvent("didCache cb Interstritial");        	
        }

        @Override
        public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error) {
        	FlurryAgent.logEvent("didFail cb Interstritial");        	
            Log.d("charboost","didFailToLoadInterstitial location:"+location+"; error:"+error+"; token = "+cbInterstitialToken);
        }
            
        @Override
        public void didDismissInterstitial(String location) {
            Log.d("charboost","didDismissInterstitial location:"+location+"; token = "+cbInterstitialToken);
            
            // Cache another interstitial to display next time.
            if (location.equals("Game Screen")) {
                Chartboost.cacheInterstitial(location);
            }
        }
        
        @Override
        public void didDisplayInterstitial(String location) {
            Log.d("charboost","didDisplayInterstitial location:"+location+"; token = "+cbInterstitialToken);
            FlurryAgent.logEvent("didDisplay cb Interstritial");        	

        }
        
        @Override
        public void didCloseInterstitial(String location) {
            Log.d("charboost","didCloseInterstitial");
            FlurryAgent.logEvent("didClose cb Interstritial");        	
        }
            
        @Override
        public void didClickInterstitial(String location) {
            Log.d("charboost","didClickCBInterstitial");
            FlurryAgent.logEvent("didClick cb Interstritial");        	
        }
        
        @Override
        public void didCacheRewardedVideo(String location) {
            Log.d("charboost","didCacheRewardedVideo");
            FlurryAgent.logEvent("Did cache cb readrd video");

        }
         
        @Override
        public void didDisplayRewardedVideo(String location) {
            Log.d("charboost","didDisplayRewardedVideo");
            FlurryAgent.logEvent("Did display cb readrd video");
            // The video is on screen, so the loading indicator can go.
            DDJni.hideLoadingIndicator();

        }
        
        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        	// A failed load also clears the indicator, so the game is not left waiting.
        	DDJni.hideLoadingIndicator();
        }

        @Override
        public void didDismissRewardedVideo(String location) { 
            Log.d("charboost","didDismissRewardedVideo");
            DDJni.hideLoadingIndicator();
            // Re-caching after dismissal lets isRewardVideoReady find a Chartboost video next
            // time.
            Chartboost.cacheRewardedVideo("Game Screen");
        }

       

        @Override
        public void didCompleteRewardedVideo(String location, int quantity) {
            Log.d("charboost","didCompleteRewardedVideo: "+quantity);
            // Reports completion to Unity as show type 1, the value that mADSupportListener also
            // treats as a successful video.
            UnityMessenger.videoDismiss(1);
        	FlurryAgent.logEvent("didComplete cb RewardedVideo");              
        }

        @Override
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error) {
            Log.d("charboost","didFailToLoadInPlay: "+error.toString());
        }
        
    };    

	/**
	 * The type is kept only for logging. The interstitial always uses the "Game Screen" location.
	 */
	@Override
	public void showChartboost(String type) {
		cbInterstitialToken = type;
		Chartboost.showInterstitial("Game Screen");
	}

	@Override
	public void receivedBroadcast() {
		// In-app purchase broadcasts are passed to DDIap.
		DDIap.getInstance().receivedBroadcast();
	}

    /**
     * Schedules a daily-reward reminder: it cancels notification 2000, then sets a repeating
     * wake-up alarm that broadcasts to SHNotification with the reward text and ID 2000.
     */
    public void longTimeNoSee() {
        SHNotification.cancelNotification(2000);
        String ticker = getString(R.string.daily_reward);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // 1*60*60*24 = 86,400 seconds, so the first alarm fires one day from now.
        cal.add(Calendar.SECOND, 1 * 60 * 60 * 24);
        Intent intent = new Intent(this, SHNotification.class);
        intent.setClass(this, SHNotification.class);
        intent.putExtra("contentNotification", ticker);
        intent.putExtra("idNotification", 2000);
        // Request code 2000 and the same target give the same PendingIntent every time.
        // FLAG_UPDATE_CURRENT refreshes its extras, and the alarm below replaces any earlier one
        // instead of adding another.
        PendingIntent sender = PendingIntent.getBroadcast(this, 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Wall-clock time that wakes the device. It repeats every INTERVAL_DAY * 7 = 604,800,000
        // ms, one week.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, sender);

    }
}
