@file:JvmName("RIdUtilsKt")

package com.privetec.sdk.core.utils

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.StringRes

/**
 * Java callers reach these as RIdUtilsKt.getColor(name, context), with the receiver string passed
 * as the first argument. Each one forwards to RIdUtils, so an unknown name gives 0 or throws in
 * the same way.
 */
fun String.getAnimId(context: Context): Int {
    return RIdUtils.getAnimId(context, this)
}

fun String.getColor(context: Context): Int {
    return RIdUtils.getColor(context, this)
}

fun String.getColorId(context: Context): Int {
    return RIdUtils.getColorId(context, this)
}

fun String.getDimen(context: Context): Float {
    return RIdUtils.getDimen(context, this)
}

fun String.getDimenId(context: Context): Int {
    return RIdUtils.getDimenId(context, this)
}

fun String.getDrawable(context: Context): Drawable? {
    return RIdUtils.getDrawable(context, this)
}

fun String.getDrawableId(context: Context): Int {
    return RIdUtils.getDrawableId(context, this)
}

fun String.getId(context: Context): Int {
    return RIdUtils.getId(context, this)
}

fun String.getInt(context: Context): Int {
    return RIdUtils.getInt(context, this)
}

fun String.getLayoutId(context: Context): Int {
    return RIdUtils.getLayoutId(context, this)
}

fun String.getString(context: Context): String {
    return RIdUtils.getString(context, this)
}

fun String.getStringId(context: Context): Int {
    return RIdUtils.getStringId(context, this)
}

fun String.getStyleId(context: Context): Int {
    return RIdUtils.getStyleId(context, this)
}

/**
 * Reads the string through the application context wrapped in the app language, so the text
 * follows LanguageLocalization rather than the system locale. args fill the format arguments.
 */
fun getStringById(@StringRes id: Int, vararg args: Any): String {
    val context = LanguageLocalization.attach(ApplicationContextProvider.autoContext!!)
    // Without args the text is returned as written, so a literal "%" is not read as a format.
    return if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
}

fun Int.getStringById(): String {
    return getStringById(this)
}
