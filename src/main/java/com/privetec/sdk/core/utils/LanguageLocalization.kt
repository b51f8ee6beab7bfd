/*
 * Routes language settings through the MultiLanguages library and LanguageManager; init sets up
 * both, and the other calls pass contexts and language codes straight on to them.
 */
package com.privetec.sdk.core.utils

import android.app.Application
import android.content.Context
import com.hjq.language.MultiLanguages
import com.privetec.sdk.combo.manager.LanguageManager
import java.util.Locale

object LanguageLocalization {
    fun init(application: Application?) {
        MultiLanguages.init(application)
        LanguageManager.setup(application)
    }

    fun attach(context: Context?) : Context {
        return MultiLanguages.attach(context)
    }

    fun setAppLanguage(context: Context?, language: String) {
        // The Locale is built from the language code alone, so no region is set.
        MultiLanguages.setAppLanguage(context, Locale(language))
    }

    fun getSystemLanguage(context: Context?): String {
        return MultiLanguages.getSystemLanguage(context).language
    }

    fun getLanguageCode(): String {
        return LanguageManager.getLanguageCode()
    }
}
