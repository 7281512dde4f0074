// Stand-in for Google's mobile ads SDK (not served by any registry here): no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Empty in this stub, whereas the SDK initializes itself here.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
