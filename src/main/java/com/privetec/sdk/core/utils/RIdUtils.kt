/*
 * Looks up resources by name instead of by a compiled R constant, always resolving the name inside
 * the app's own package. Every accessor goes through getIdentifier with a fixed resource type, and
 * the value readers then pass the id they find on to Resources or ContextCompat.
 */
package com.privetec.sdk.core.utils

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

object RIdUtils {

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists, so the id
     * methods hand 0 back to the caller for an unknown name.
     */
    private fun getIdentifier(context: Context, name: String, defType: String): Int =
        context.resources.getIdentifier(name, defType, context.packageName)

    fun getAnimId(context: Context, name: String): Int {
        return getIdentifier(context, name, "anim")
    }

    fun getColor(context: Context, name: String): Int {
        val colorId = getColorId(context, name)
        // If the name is unknown, the id is 0 and ContextCompat.getColor throws
        // Resources.NotFoundException instead of returning a default colour.
        return ContextCompat.getColor(context, colorId)
    }

    fun getColorId(context: Context, name: String): Int {
        return getIdentifier(context, name, "color")
    }

    fun getDimen(context: Context, name: String): Float {
        val dimenId = getDimenId(context, name)
        // getDimension returns the value already scaled to pixels, so 8dp on a display of density
        // 3.0 gives 24f.
        return context.resources.getDimension(dimenId)
    }

    fun getDimenId(context: Context, name: String): Int {
        return getIdentifier(context, name, "dimen")
    }

    fun getDrawable(context: Context, name: String): Drawable? {
        return ContextCompat.getDrawable(context, getDrawableId(context, name))
    }

    fun getDrawableId(context: Context, name: String): Int {
        return getIdentifier(context, name, "drawable")
    }

    fun getId(context: Context, name: String): Int {
        return getIdentifier(context, name, "id")
    }

    fun getInt(context: Context, name: String): Int {
        return context.resources.getInteger(getIdentifier(context, name, "integer"))
    }

    fun getLayoutId(context: Context, name: String): Int {
        return getIdentifier(context, name, "layout")
    }

    fun getNavigationId(context: Context, name: String): Int {
        return getIdentifier(context, name, "navigation")
    }

    fun getString(context: Context, name: String): String {
        return context.resources.getString(getStringId(context, name))
    }

    fun getStringId(context: Context, name: String): Int {
        return getIdentifier(context, name, "string")
    }

    fun getStyleId(context: Context, name: String): Int {
        return getIdentifier(context, name, "style")
    }
}
