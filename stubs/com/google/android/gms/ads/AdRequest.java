// Stand-in for Google's mobile ads SDK (not served by any registry here): no ad is ever loaded or shown.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The id is ignored in this stub, whereas the SDK marks that device as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
