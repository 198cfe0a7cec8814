/*
 * Stand-in for the channel SDK host's cloud-game data adapter (a sign-in and billing SDK that is
 * not rebuilt here): the game implements it to convert its data to and from the cloud form.
 */
package com.ultrasdk.cloudgame.base;

import org.json.JSONObject;

public interface IMiniDataJsonAdapter {
    Object convertToLocalData(Object remoteData);

    Object convertToRemoteData(JSONObject localData);
}
