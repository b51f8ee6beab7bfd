/*
 * Starts one-shot slide animations on a view's translation, offset by its own width or height,
 * with a shared 800 ms default and a decelerate interpolator.
 */
package com.privetec.sdk.combo.utils

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

object AnimationUtils {
    private const val DEFAULT_ANIMATION_DURATION: Long = 800

    /**
     * Sets duration and interpolator in place and returns the same animator so the call chains
     * into start.
     */
    private fun ObjectAnimator.setupAnimator(duration: Long): ObjectAnimator =
        this.apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
        }

    fun translationXFadeIn(view: View, duration: Long = DEFAULT_ANIMATION_DURATION) {
        // Slides in from one full width away, e.g. width 300 animates 300f to 0f; an unmeasured
        // view has width 0 and stays put.
        ObjectAnimator.ofFloat(view, "translationX", view.width.toFloat(), 0f)
            .setupAnimator(duration)
            .start()
    }

    fun translationXFadeOut(view: View, duration: Long = DEFAULT_ANIMATION_DURATION) {
        ObjectAnimator.ofFloat(view, "translationX", 0f, view.width.toFloat())
            .setupAnimator(duration)
            .start()
    }

    fun translationYFadeIn(view: View, duration: Long = DEFAULT_ANIMATION_DURATION) {
        ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f)
            .setupAnimator(duration)
            .start()
    }

    fun translationYFadeOut(view: View, duration: Long = DEFAULT_ANIMATION_DURATION) {
        // Only translationY changes, from 0 down by the view's height; alpha is untouched.
        ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat())
            .setupAnimator(duration)
            .start()
    }
}
