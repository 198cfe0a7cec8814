/*
 * Converts mini data between remote and local forms by handing each direction to the adapter
 * passed in.
 */
package sdk.cloud;

import com.ultrasdk.cloudgame.base.IMiniDataJsonAdapter;

import org.json.JSONObject;

public final class MiniDataConverter<UP, Down> {
    public static Object convertToLocal(IMiniDataJsonAdapter adapter, Object remoteData) {
        return adapter.convertToLocalData(remoteData);
    }

    public static Object convertToRemote(IMiniDataJsonAdapter adapter, Object localData) {

        // The local value must be a JSONObject, or this cast throws ClassCastException.
        return adapter.convertToRemoteData((JSONObject) localData);
    }
}
