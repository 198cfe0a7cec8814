/*
 * Stand-in for the community SDK's controller behind com.torsato.BlocSdk (its pages, floats,
 * entrances and share are a whole SDK, not rebuilt here). It keeps the settings as set, answers
 * availability from whether initBlocSdk ran, opens each page or entrance as an ACTION_VIEW intent
 * on the first server URL plus the page's name, keeps the floats' shown state and logs every call.
 */
package com.torsato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ultrasdk.bean.ShareInfo;
import com.ultrasdk.listener.IShareListener;

public class BlocController {
    private static final String TAG = "BlocController";
    private static volatile BlocController instance;
    private boolean debugMode;
    private String[] serverUrl;
    private boolean forbidFloat;
    private boolean started;
    private String floatShowType;
    private int floatPivotX, floatPivotY, floatOffsetY;
    private boolean floatShown;
    private boolean bindPhoneFloatShown;

    public static synchronized BlocController getInstance() {
        if (instance == null) {
            instance = new BlocController();
        }
        return instance;
    }

    public boolean getBlocDebugMode() {
        return debugMode;
    }

    public void setBlocDebugMode(boolean debugMode) {
        Log.d(TAG, "setBlocDebugMode " + debugMode);
        this.debugMode = debugMode;
    }

    public String[] getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String[] serverUrl) {
        Log.d(TAG, "setServerUrl " + (serverUrl == null ? null : String.join(",", serverUrl)));
        this.serverUrl = serverUrl;
    }

    public void setIsForbidFloat(boolean forbidFloat) {
        this.forbidFloat = forbidFloat;
        if (forbidFloat) {
            floatShown = false;
            bindPhoneFloatShown = false;
        }
        logFloats("setIsForbidFloat " + forbidFloat);
    }

    public void initBlocSdk(Activity activity) {
        started = true;
        Log.d(TAG, "initBlocSdk " + activity);
    }

    public void initFloatView(Activity activity, String showType, int pivotX, int pivotY, int offsetY) {
        floatShowType = showType;
        floatPivotX = pivotX;
        floatPivotY = pivotY;
        floatOffsetY = offsetY;
        Log.d(TAG, "initFloatView " + showType + " at " + pivotX + "," + pivotY + " offset " + offsetY);
    }

    public void showFloatView(Activity activity) {
        floatShown = !forbidFloat;
        logFloats("showFloatView");
    }

    public void hideFloatView(Activity activity) {
        floatShown = false;
        logFloats("hideFloatView");
    }

    public void showBindPhoneFloat(Activity activity) {
        bindPhoneFloatShown = !forbidFloat;
        logFloats("showBindPhoneFloat");
    }

    public void hideBindPhoneFloat(Activity activity) {
        bindPhoneFloatShown = false;
        logFloats("hideBindPhoneFloat");
    }

    private void logFloats(String call) {
        Log.d(TAG, call + ": float " + (floatShown ? "shown" : "hidden") + " (" + floatShowType + " at "
                + floatPivotX + "," + floatPivotY + " offset " + floatOffsetY + "), bind phone float "
                + (bindPhoneFloatShown ? "shown" : "hidden"));
    }

    private boolean available(String page) {
        Log.d(TAG, "is" + page + "Available " + started);
        return started;
    }

    public boolean isActivityAvailable(Activity activity) {
        return available("Activity");
    }

    public boolean isMatchAvailable(Activity activity) {
        return available("Match");
    }

    public boolean isMinGameAvailable(Activity activity) {
        return available("MinGame");
    }

    public boolean isProduceAwardAvailable(Activity activity) {
        return available("ProduceAward");
    }

    public boolean isProduceForumAvailable(Activity activity) {
        return available("ProduceForum");
    }

    public boolean isProduceZoneAvailable(Activity activity) {
        return available("ProduceZone");
    }

    public boolean isPullNewAvailable(Activity activity) {
        return available("PullNew");
    }

    public boolean isStrategyAvailable(Activity activity) {
        return available("Strategy");
    }

    public boolean isShowEntrance(Context context, String showType) {
        return available("Entrance " + showType);
    }

    public boolean isShowRedPot(Context context, String showType) {
        Log.d(TAG, "isShowRedPot " + showType + " false");
        return false;
    }

    private void open(Activity activity, String page, String extra) {
        if (!started || serverUrl == null || serverUrl.length == 0) {
            Log.d(TAG, "not opened, " + (started ? "no server url: " : "not initialised: ") + page);
            return;
        }
        Uri.Builder uri = Uri.parse(serverUrl[0]).buildUpon().appendPath(page);
        if (extra != null) {
            uri.appendQueryParameter("extra", extra);
        }
        Log.d(TAG, "open " + uri);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }

    public void showActivity(Activity activity) {
        open(activity, "activity", null);
    }

    public void showClub(Activity activity) {
        open(activity, "club", null);
    }

    public void showMatch(Activity activity) {
        open(activity, "match", null);
    }

    public void showMinGame(Activity activity) {
        open(activity, "mingame", null);
    }

    public void showPray(Activity activity) {
        open(activity, "pray", null);
    }

    public void showProduceAward(Activity activity) {
        open(activity, "produceaward", null);
    }

    public void showProduceForum(Activity activity) {
        open(activity, "produceforum", null);
    }

    public void showProduceZone(Activity activity) {
        open(activity, "producezone", null);
    }

    public void showPullNew(Activity activity) {
        open(activity, "pullnew", null);
    }

    public void showShop(Activity activity) {
        open(activity, "shop", null);
    }

    public void showStrategy(Activity activity) {
        open(activity, "strategy", null);
    }

    public void showEntrance(Activity activity, String showType) {
        open(activity, showType, null);
    }

    public void showEntrance(Activity activity, String showType, String extra) {
        open(activity, showType, extra);
    }

    public void share(Activity activity, ShareInfo shareInfo, boolean needLogin, int platform, IShareListener shareListener) {
        Log.d(TAG, "share " + shareInfo + " needLogin " + needLogin + " platform " + platform);
    }
}
