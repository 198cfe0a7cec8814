// Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier), a device
// service that is not available here. It answers one random advertising id per process, through
// the members BDCConfig calls: getAdvertisingIdInfo(Context) and Info.getId().
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(ID);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
