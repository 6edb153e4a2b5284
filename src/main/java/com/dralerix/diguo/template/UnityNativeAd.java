/*
 * Shows native ads in two lazily created transparent containers, a regular one and an exit one,
 * both added to the layout supplied by setContentLayout. A show call asks ADSupport to load an ad
 * into the container and optionally recolors and places its views from a JSON theme. It then makes
 * the container visible and wraps the existing click listeners of the ad's views, so each click is
 * also reported through UnityMessenger.onAdDidClick. Existing listeners are found by reading
 * private View fields through reflection, with a different field path from API 14 on. Hide calls
 * only change visibility.
 */
package com.dralerix.diguo.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.g6677.game.spread.R;
import com.tinypiece.android.common.support.ADSupport;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityNativeAd {
    /**
     * Eagerly built singleton; the three layout fields below are shared by every caller through
     * it.
     */
    private static final UnityNativeAd ourInstance = new UnityNativeAd();

    public static UnityNativeAd getInstance() {
        return ourInstance;
    }

    /**
     * Parent for both ad containers. It must be set through setContentLayout before the first
     * getNativeAd or getNativeAdExit call, because those call addView on it.
     */
    RelativeLayout contentlayout = null;
    /**
     * nativeAd and nativeAdExit are created on first use by their getters and then kept for the
     * life of the singleton.
     */
    RelativeLayout nativeAd = null;
    RelativeLayout nativeAdExit = null;

    public void setContentLayout(RelativeLayout v) {
        contentlayout = v;
    }

    private UnityNativeAd() {
    }

    /**
     * Returns the listener currently set on v, or null when none is found or reflection fails.
     * From API 14 it is read from a ListenerInfo object; on earlier versions it is read from View
     * itself.
     */
    public OnClickListener getOnClickListener(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getOnClickListenerV14(v);
        }
        return getOnClickListenerV(v);
    }

    /**
     * Pre-API 14 path: reads View.mOnClickListener directly. Any reflection failure is logged and
     * yields null.
     */
    private OnClickListener getOnClickListenerV(View v) {
        OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        Field field;

        try {
            field = Class.forName(viewStr).getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            retrievedListener = (OnClickListener) field.get(v);
        } catch (NoSuchFieldException ex) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException ex) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        }
        return retrievedListener;
    }

    /**
     * Two-step read: first the View's mListenerInfo object, then that object's mOnClickListener.
     * If mListenerInfo is null, the result is null without an exception.
     */
    private OnClickListener getOnClickListenerV14(View v) {
        OnClickListener retrievedListener = null;
        String viewStr = "android.view.View";
        String lInfoStr = "android.view.View$ListenerInfo";
        try {
            Field listenerField = Class.forName(viewStr).getDeclaredField("mListenerInfo");
            Object listenerInfo = null;
            if (listenerField != null) {
                listenerField.setAccessible(true);
                listenerInfo = listenerField.get(v);
            }
            Field clickListenerField = Class.forName(lInfoStr).getDeclaredField("mOnClickListener");
            if (clickListenerField != null && listenerInfo != null) {
                retrievedListener = (View.OnClickListener) clickListenerField.get(listenerInfo);
            }
        } catch (NoSuchFieldException ex) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException ex) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException ex) {
            Log.e("Reflection", "Class Not Found.");
        }

        return retrievedListener;
    }

    /**
     * Chains listener in front of the view's existing listener, so a click runs listener first and
     * then the original. Views with no existing listener are left untouched and never report
     * clicks. A null listener does nothing.
     */
    private void addOnClickListener(View v, final OnClickListener listener) {
        if (listener == null)
            return;

        final OnClickListener clickListener = getOnClickListener(v);
        if (clickListener != null) {
            v.setClickable(true);
            v.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    listener.onClick(v);
                    clickListener.onClick(v);
                }
            });
        }
    }

    /**
     * Only the first child of the container is treated as the ad view, and an empty container gets
     * no listeners. The same reporting listener is chained onto that root view and onto each of
     * the five known child ids found in it.
     */
    private void addOnClickListeners(RelativeLayout view, final String idx) {
        if (view.getChildCount() > 0) {
            View mopubNativeAdview = view.getChildAt(0);

            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UnityMessenger.onAdDidClick(idx);
                }
            };
            addOnClickListener(mopubNativeAdview, clickListener);

            ImageView icon = mopubNativeAdview.findViewById(R.id.native_icon_image);
            if (icon != null)
                addOnClickListener(icon, clickListener);

            TextView title = mopubNativeAdview.findViewById(R.id.native_title);
            if (title != null)
                addOnClickListener(title, clickListener);

            TextView content = mopubNativeAdview.findViewById(R.id.native_text);
            if (content != null)
                addOnClickListener(content, clickListener);

            TextView button = mopubNativeAdview.findViewById(R.id.native_cta);
            if (button != null)
                addOnClickListener(button, clickListener);

            ImageView image = mopubNativeAdview.findViewById(R.id.native_main_image);
            if (image != null)
                addOnClickListener(image, clickListener);
        }
    }

    /**
     * Keeps the low 24 bits as RGB and drops any alpha byte, so the result is opaque. For example,
     * 0x12FF8040 gives red 255, green 128 and blue 64.
     */
    public int colorFromHexRGB(int colorHex) {
        return Color.rgb((colorHex & 0x00FF0000) >> 16, (colorHex & 0x0000FF00) >> 8, colorHex & 0x000000FF);
    }

    /**
     * Each color key is applied on its own. A missing key leaves that part unchanged, a
     * non-integer value is printed and skipped, and a missing target view is logged. Colors are
     * JSON integers, for example 16711680 for red.
     */
    public void setNativeTheme(RelativeLayout view, JSONObject config) {
        if (view.getChildCount() > 0) {
            View mopubNativeAdview = view.getChildAt(0);
            if (mopubNativeAdview != null) {
                if (config.has("color_bg")) {
                    try {
                        int hex = config.getInt("color_bg");
                        mopubNativeAdview.setBackgroundColor(colorFromHexRGB(hex));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                if (config.has("color_title")) {
                    try {
                        TextView title = mopubNativeAdview.findViewById(R.id.native_title);
                        if (title != null) {
                            int hex = config.getInt("color_title");
                            title.setTextColor(colorFromHexRGB(hex));
                        } else {
                            Log.e("MoPubNative", "native_title not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (config.has("color_content")) {
                    try {
                        TextView text = mopubNativeAdview.findViewById(R.id.native_text);
                        if (text != null) {
                            int hex = config.getInt("color_content");
                            text.setTextColor(colorFromHexRGB(hex));
                        } else {
                            Log.e("MoPubNative", "native_text not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (config.has("color_button_bg")) {
                    try {
                        Button button = mopubNativeAdview.findViewById(R.id.native_cta);
                        if (button != null) {
                            int hex = config.getInt("color_button_bg");
                            button.setBackgroundColor(colorFromHexRGB(hex));
                        } else {
                            Log.e("MoPubNative", "native_cta not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (config.has("color_button_title")) {
                    try {
                        Button button = mopubNativeAdview.findViewById(R.id.native_cta);
                        if (button != null) {
                            int hex = config.getInt("color_button_title");
                            button.setTextColor(colorFromHexRGB(hex));
                        } else {
                            Log.e("MoPubNative", "native_cta not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // This key sets layout, not color. A value of 0 aligns the call-to-action button
                // left at its natural width, 1 stretches it to full width, and any other value
                // aligns it right.
                if (config.has("color_button_pos")) {
                    try {
                        Button button = mopubNativeAdview.findViewById(R.id.native_cta);
                        if (button != null) {
                            button.setGravity(Gravity.CENTER);

                            int pos = config.getInt("color_button_pos");
                            // The cast requires the button's parent to be a RelativeLayout. A
                            // ClassCastException here is not caught by the JSONException handler.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
                            if (pos == 0) {
                                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                            } else if (pos == 1) {
                                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                            } else {
                                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                            }
                        } else {
                            Log.e("MoPubNative", "native_cta not found!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * x, w and h are used as pixels and truncated to int, and the game handler must be an
     * Activity. y is measured up from the bottom of the display: on a 1920-pixel-high display, y =
     * 400 gives a top margin of 1520. Only the left and top margins are set.
     */
    public void setNativeAdRect(RelativeLayout adview, float x, float y, float w, float h) {
        final PubShareService pubService = PubShareService.getInstance();
        final GameHandlerInterface act = pubService.getGameHandler();
        Display display = ((Activity) act).getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();

        // getRealSize, available from API 17, includes the system decoration areas. Older versions
        // fall back to getSize, which can exclude them, so the same y can land at a different
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(outPoint);

        } else {
            display.getSize(outPoint);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.leftMargin = (int) x;
        params.topMargin = outPoint.y - (int) y;
        adview.setLayoutParams(params);

    }

    /**
     * Lazily creates the transparent container and adds it to contentlayout once; later calls
     * return the same view.
     */
    public RelativeLayout getNativeAd() {
        if (this.nativeAd == null) {
            final PubShareService pubService = PubShareService.getInstance();
            final GameHandlerInterface act = pubService.getGameHandler();
            this.nativeAd = new RelativeLayout((Context) act);
            this.nativeAd.setBackgroundColor(Color.TRANSPARENT);
            this.contentlayout.addView(this.nativeAd);
        }

        return this.nativeAd;
    }

    public RelativeLayout getNativeAdExit() {
        if (this.nativeAdExit == null) {
            final PubShareService pubService = PubShareService.getInstance();
            final GameHandlerInterface act = pubService.getGameHandler();
            this.nativeAdExit = new RelativeLayout((Context) act);
            this.nativeAdExit.setBackgroundColor(Color.TRANSPARENT);
            this.contentlayout.addView(this.nativeAdExit);
        }

        return this.nativeAdExit;
    }


    /**
     * The container is created and handed to ADSupport for loading, then themed when theme is
     * longer than two characters, so "{}" and null are skipped. It is then shown and only
     * afterwards given click reporting. Listeners attach only to the ad view present as its first
     * child at that moment.
     */
    public void showNativeAd(final String idx, String theme) {
        final PubShareService pubService = PubShareService.getInstance();
        final GameHandlerInterface act = pubService.getGameHandler();
        ADSupport.getInstance((Context) act).loadMopubNativeAd(getNativeAd());
        if (theme != null && theme.length() > 2) {
            try {
                JSONObject config = new JSONObject(theme);
                setNativeTheme(getNativeAd(), config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        getNativeAd().setVisibility(View.VISIBLE);

        addOnClickListeners(getNativeAd(), idx);
    }


    /**
     * Only sets GONE; the container stays attached and is reused by the next showNativeAd.
     */
    public void hideNativeAd(boolean destroy) {
        getNativeAd().setVisibility(View.GONE);
    }

    /**
     * Same steps as showNativeAd, applied to the separate exit container.
     */
    public void showNativeAdExit(final String idx, String theme) {
        final PubShareService pubService = PubShareService.getInstance();
        final GameHandlerInterface act = pubService.getGameHandler();
        ADSupport.getInstance((Context) act).loadMopubNativeAd(getNativeAdExit());
        if (theme != null && theme.length() > 2) {
            try {
                JSONObject config = new JSONObject(theme);
                setNativeTheme(getNativeAdExit(), config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        getNativeAdExit().setVisibility(View.VISIBLE);

        addOnClickListeners(getNativeAdExit(), idx);
    }


    /**
     * Only sets GONE on the exit container, leaving it attached for reuse.
     */
    public void hideNativeAdExit(boolean destroy) {
        getNativeAdExit().setVisibility(View.GONE);
    }

}
