/*
 * Checks that SdkApplication.onCreate and HotfixSdk.adapterChannelApi each install a
 * ChannelApiAdapter into SdkManager when no channel API is set, and leave an API already there
 * untouched.
 */
package com.torsato;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torsato.compat.adapter.ChannelApiAdapter;
import com.ultrasdk.base.ISdkBase;
import com.ultrasdk.utils.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelApiTest {
    @Test
    public void appStartInstallsAdapterAndKeepsAnExistingApi() {
        // The cast holds only if the test manifest names SdkApplication as the application class.
        SdkApplication app = (SdkApplication) RuntimeEnvironment.getApplication();
        // SdkManager is shared and Robolectric already ran onCreate while building the
        // application, so the API is cleared first to make the install observable.
        SdkManager.getInstance().setChannelApi(null);
        app.onCreate();
        assertTrue(SdkManager.getInstance().getChannelApi() instanceof ChannelApiAdapter);

        ISdkBase existing = new ISdkBase() {
        };
        SdkManager.getInstance().setChannelApi(existing);
        app.onCreate();
        assertSame(existing, SdkManager.getInstance().getChannelApi());
    }

    @Test
    public void hotfixPathInstallsAdapterAndKeepsAnExistingApi() {
        SdkManager.getInstance().setChannelApi(null);
        HotfixSdk.getInstance().adapterChannelApi();
        ISdkBase installed = SdkManager.getInstance().getChannelApi();
        assertTrue(installed instanceof ChannelApiAdapter);

        // A second call finds the adapter already set and keeps that same object.
        HotfixSdk.getInstance().adapterChannelApi();
        assertSame(installed, SdkManager.getInstance().getChannelApi());
    }
}
