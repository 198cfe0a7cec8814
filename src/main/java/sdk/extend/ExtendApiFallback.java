/*
 * Holds fallbacks for extend API calls that a channel does not support. One reports the failure to
 * the registered extend listener and returns false; the other throws.
 */
package sdk.extend;

import android.app.Activity;
import android.os.Bundle;

import com.ultrasdk.UltraSdk;
import com.ultrasdk.base.ISdkBase;

public final class ExtendApiFallback {
    public static boolean callExtendFail(ISdkBase sdkBase, Activity activity, int code, Bundle data) {
        // The listener is optional; without one, the caller sees only the false result.
        if (UltraSdk.getInstance().getExtendListener() != null) {
            UltraSdk.getInstance().getExtendListener().onFail(code, "this channel is not support this extend api.");
        }
        return false;
    }

    public static boolean unsupportedExtendCall(ISdkBase sdkBase, int code, Object... param) {
        throw new RuntimeException("this channel is not support this extend api.");
    }
}
