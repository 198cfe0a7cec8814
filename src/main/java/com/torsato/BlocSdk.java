/*
 * Exposes a process-wide singleton whose methods mostly forward each call unchanged to the
 * BlocController singleton, so state such as debug mode, server URLs and float-view settings is
 * passed on to that controller rather than kept here. Three availability checks, for club, pray
 * and shop, skip the controller, only log and return true. The version number, name and
 * description are fixed values produced here. The four-argument initFloatView supplies "phone" as
 * the show type before forwarding.
 */
package com.torsato;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torsato.utils.BlocController;
import com.ultrasdk.bean.ShareInfo;
import com.ultrasdk.listener.IShareListener;

public class BlocSdk {
    private static final String TAG = "frameLib.BlocSdk";
    /**
     * volatile makes the fully constructed object visible to other threads before they can read a
     * non-null reference, which the double-checked locking in getInstance relies on.
     */
    private static volatile BlocSdk instance;

    private BlocSdk() {
    }

    /**
     * The first null check avoids taking the lock once the object exists; the second, inside the
     * lock, stops two threads that both saw null from building two objects.
     */
    public static BlocSdk getInstance() {
        if (instance == null) {
            synchronized (BlocSdk.class) {
                if (instance == null) {
                    instance = new BlocSdk();
                }
            }
        }
        return instance;
    }

    public boolean getBlocDebugMode() {
        return BlocController.getInstance().getBlocDebugMode();
    }

    public String[] getServerUrl() {
        return BlocController.getInstance().getServerUrl();
    }

    public int getVersionCode() {
        return 50008;
    }

    public String getVersionDesc() {
        return getVersionName() + "_" + getVersionCode() + "_20250411_1103";
    }

    public String getVersionName() {
        return "5.0.0.08";
    }

    public void hideBindPhoneFloat(Activity activity) {
        BlocController.getInstance().hideBindPhoneFloat(activity);
    }

    public void hideFloatView(Activity activity) {
        BlocController.getInstance().hideFloatView(activity);
    }

    public void initBlocSdk(Activity activity) {
        BlocController.getInstance().initBlocSdk(activity);
    }

    /**
     * Passes "phone" as the show type and is otherwise identical to the five-argument form.
     */
    public void initFloatView(Activity activity, int pivotX, int pivotY, int offsetY) {
        BlocController.getInstance().initFloatView(activity, "phone", pivotX, pivotY, offsetY);
    }

    public void initFloatView(Activity activity, String showType, int pivotX, int pivotY, int offsetY) {
        BlocController.getInstance().initFloatView(activity, showType, pivotX, pivotY, offsetY);
    }

    public boolean isActivityAvailable(Activity activity) {
        return BlocController.getInstance().isActivityAvailable(activity);
    }

    /**
     * Returns true on every call without consulting the controller or the activity, unlike the
     * forwarding checks around it; the log line is its only side effect.
     */
    public boolean isClubAvailable(Activity activity) {
        Log.d(TAG, "isClubAvailable");
        return true;
    }

    public boolean isMatchAvailable(Activity activity) {
        return BlocController.getInstance().isMatchAvailable(activity);
    }

    public boolean isMinGameAvailable(Activity activity) {
        return BlocController.getInstance().isMinGameAvailable(activity);
    }

    /**
     * Same fixed-true pattern as isClubAvailable, while showPray below still forwards to the
     * controller.
     */
    public boolean isPrayAvailable(Activity activity) {
        Log.d(TAG, "isPrayAvailable");
        return true;
    }

    public boolean isProduceAwardAvailable(Activity activity) {
        return BlocController.getInstance().isProduceAwardAvailable(activity);
    }

    public boolean isProduceForumAvailable(Activity activity) {
        return BlocController.getInstance().isProduceForumAvailable(activity);
    }

    public boolean isProduceZoneAvailable(Activity activity) {
        return BlocController.getInstance().isProduceZoneAvailable(activity);
    }

    public boolean isPullNewAvailable(Activity activity) {
        return BlocController.getInstance().isPullNewAvailable(activity);
    }

    /**
     * Fixed true like the club and pray checks, so a caller that gates showShop on this result
     * always proceeds.
     */
    public boolean isShopAvailable(Activity activity) {
        Log.d(TAG, "isShopAvailable");
        return true;
    }

    /**
     * Unlike the activity-based checks this takes a Context and a showType, letting the controller
     * answer per entrance type.
     */
    public boolean isShowEntrance(Context context, String showType) {
        return BlocController.getInstance().isShowEntrance(context, showType);
    }

    public boolean isShowRedPot(Context context, String showType) {
        return BlocController.getInstance().isShowRedPot(context, showType);
    }

    public boolean isStrategyAvailable(Activity activity) {
        return BlocController.getInstance().isStrategyAvailable(activity);
    }

    /**
     * Forwarded to the controller; getBlocDebugMode reads from that same controller.
     */
    public void setBlocDebugMode(boolean isBlocDebugMode) {
        BlocController.getInstance().setBlocDebugMode(isBlocDebugMode);
    }

    public void setIsForbidFloat(boolean isForbidFloat) {
        BlocController.getInstance().setIsForbidFloat(isForbidFloat);
    }

    public void setServerUrl(String[] serverUrl) {
        BlocController.getInstance().setServerUrl(serverUrl);
    }

    /**
     * Deprecated but still fully forwarded, with the login flag, platform and listener passed
     * through unchanged.
     */
    @Deprecated
    public void share(Activity activity, ShareInfo shareInfo, boolean needLogin, int platform, IShareListener shareListener) {
        BlocController.getInstance().share(activity, shareInfo, needLogin, platform, shareListener);
    }

    public void showActivity(Activity activity) {
        BlocController.getInstance().showActivity(activity);
    }

    public void showBindPhoneFloat(Activity activity) {
        BlocController.getInstance().showBindPhoneFloat(activity);
    }

    /**
     * Logs before forwarding, whereas isClubAvailable never asks the controller.
     */
    public void showClub(Activity activity) {
        Log.d(TAG, "showClub");
        BlocController.getInstance().showClub(activity);
    }

    public void showEntrance(Activity activity, String showType) {
        BlocController.getInstance().showEntrance(activity, showType);
    }

    /**
     * The extra string is passed through unchanged; the two-argument form forwards without it.
     */
    public void showEntrance(Activity activity, String showType, String extra) {
        BlocController.getInstance().showEntrance(activity, showType, extra);
    }

    public void showFloatView(Activity activity) {
        BlocController.getInstance().showFloatView(activity);
    }

    public void showMatch(Activity activity) {
        BlocController.getInstance().showMatch(activity);
    }

    public void showMinGame(Activity activity) {
        BlocController.getInstance().showMinGame(activity);
    }

    public void showPray(Activity activity) {
        Log.d(TAG, "showPray");
        BlocController.getInstance().showPray(activity);
    }

    public void showProduceAward(Activity activity) {
        BlocController.getInstance().showProduceAward(activity);
    }

    public void showProduceForum(Activity activity) {
        BlocController.getInstance().showProduceForum(activity);
    }

    public void showProduceZone(Activity activity) {
        BlocController.getInstance().showProduceZone(activity);
    }

    public void showPullNew(Activity activity) {
        BlocController.getInstance().showPullNew(activity);
    }

    public void showShop(Activity activity) {
        Log.d(TAG, "showShop");
        BlocController.getInstance().showShop(activity);
    }

    public void showStrategy(Activity activity) {
        BlocController.getInstance().showStrategy(activity);
    }
}
