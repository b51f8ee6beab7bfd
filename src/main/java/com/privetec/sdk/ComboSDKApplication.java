/*
 * Application entry point that passes the base context through LanguageLocalization before the
 * framework stores it, installs MultiDex, and forwards both attach and create to the ComboSDK
 * singleton.
 */
package com.privetec.sdk;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.privetec.sdk.api.ComboSDK;
import com.privetec.sdk.core.utils.LanguageLocalization;

public class ComboSDKApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        Context ctx = LanguageLocalization.INSTANCE.attach(base);
        super.attachBaseContext(ctx);
        // MultiDex and the SDK receive the unwrapped base, not the context handed to super.
        MultiDex.install(base);
        ComboSDK.getInstance().onApplicationAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LanguageLocalization.INSTANCE.init(this);
        ComboSDK.getInstance().onApplicationCreate(this);
    }
}
