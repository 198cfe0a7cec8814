package com.google.android.gms.plus;

public final class R {

    public static final class drawable {

        public static final int ic_plusone_medium_off_client = 2131165440;

        public static final int ic_plusone_small_off_client = 2131165441;

        public static final int ic_plusone_standard_off_client = 2131165442;

        public static final int ic_plusone_tall_off_client = 2131165443;

        private drawable() {
        }
    }

    private R() {
    }
}
