/*
 * Holds a static hook for reporting user info to a cloud client, with an empty body.
 */
package sdk.cloud;

import com.ultrasdk.bean.UserInfo;
import com.ultrasdk.cloudgame.base.ICloudClient;

public final class CloudClientUtils {
    public static void reportUserInfo(ICloudClient cloudClient, UserInfo userInfo) {
    }
}
