// Stand-in for com.hjq.language.MultiLanguages (MultiLanguages library, served only by JitPack).
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/** Remembers the app language in SharedPreferences and applies it to the app's resources. */
public final class MultiLanguages {
  private static final String PREFS_NAME = "language_setting";
  private static final String KEY_LANGUAGE = "key_language";

  private static Application application;

  private MultiLanguages() {
  }

  /** Applies the remembered language, if any, to the application's resources. */
  public static void init(Application app) {
    application = app;
    if (app == null) {
      return;
    }
    Locale locale = getSavedLanguage(app);
    if (locale != null) {
      updateResources(app, locale);
    }
  }

  /** Wraps a base context so that it carries the remembered language (for attachBaseContext). */
  public static Context attach(Context context) {
    if (context == null) {
      return null;
    }
    Locale locale = getSavedLanguage(context);
    if (locale == null) {
      return context;
    }
    Configuration config = new Configuration(context.getResources().getConfiguration());
    config.setLocale(locale);
    return context.createConfigurationContext(config);
  }

  /** Remembers the language and applies it to the given context's and the application's resources. */
  public static void setAppLanguage(Context context, Locale locale) {
    Context target = context != null ? context : application;
    if (target == null || locale == null) {
      return;
    }
    prefs(target).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
    updateResources(target, locale);
    if (application != null && application != target) {
      updateResources(application, locale);
    }
  }

  /** The language the device is set to, whatever language the app uses. */
  public static Locale getSystemLanguage(Context context) {
    return Resources.getSystem().getConfiguration().getLocales().get(0);
  }

  private static Locale getSavedLanguage(Context context) {
    String tag = prefs(context).getString(KEY_LANGUAGE, null);
    return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  @SuppressWarnings("deprecation")
  private static void updateResources(Context context, Locale locale) {
    Resources resources = context.getResources();
    Configuration config = new Configuration(resources.getConfiguration());
    config.setLocale(locale);
    resources.updateConfiguration(config, resources.getDisplayMetrics());
  }
}
