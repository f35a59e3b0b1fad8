/*
 * Builds the User-Agent string once, at class initialization, as product name/version (platform
 * SDK level) from SdkInfo and Build.VERSION.SDK_INT; RedirectResolver sends it with each request.
 */
package com.playhaven.android.net;

import android.annotation.SuppressLint;
import android.os.Build;

import com.playhaven.android.SdkInfo;

public class UserAgent {

    @SuppressLint("InlinedApi")
    public static final String USER_AGENT = String.format("%s/%s (%s %s)", SdkInfo.PRODUCT_NAME, SdkInfo.PRODUCT_VERSION,
            SdkInfo.PLATFORM, Build.VERSION.SDK_INT);

}
