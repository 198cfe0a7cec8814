package com.misaza.outerland.soc;

import android.app.Application;

import com.torsato.HotfixSdk;
import com.ultrasdk.utils.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app start: Robolectric loads the manifest, creates its Application and runs onCreate, as the
 * device would. Run with: mvn -q test -Dtest=AppStartExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("package: " + app.getPackageName());
        System.out.println("versionName: " + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        System.out.println("channel API after start: " + SdkManager.getInstance().getChannelApi());

        SdkManager.getInstance().setChannelApi(null);
        HotfixSdk.getInstance().adapterChannelApi();
        System.out.println("channel API after the hotfix path: " + SdkManager.getInstance().getChannelApi());
    }
}
