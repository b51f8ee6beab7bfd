/*
 * Base for the SDK's activities. onCreate inflates the binding for the type argument VB, adds the
 * instance to a shared weak-reference list that finishAll walks, and then calls initView and
 * initPresenter. Opening and closing animations depend on GameOrientationUtil.isPortrait.
 * Subclasses decide what back does by setting backPressedAction.
 */
package com.privetec.sdk.combo.view

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.privetec.sdk.R
import com.privetec.sdk.combo.utils.GameOrientationUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.startActivityDissolveAnim
import com.privetec.sdk.combo.utils.startActivityXAxisAnim
import com.privetec.sdk.combo.utils.finishWithAnimation
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.ViewBindingUtil
import com.privetec.sdk.core.utils.extendIntoNotchArea
import com.privetec.sdk.core.view.BaseActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

abstract class ComboBaseActivity<VB : ViewBinding> : BaseActivity() {

    /**
     * Set to the runtime class name in onCreate, after the Android O theme log, so that log line
     * uses an empty tag.
     */
    protected var TAG: String = ""
    /**
     * onBackPressed only invokes this and never calls super, so back does nothing while this is
     * null.
     */
    protected var backPressedAction: (() -> Unit)? = null
    /**
     * Time in milliseconds of the last toast actually shown; showShortToast compares against it.
     */
    private var lastToastTime: Long = 0
    protected lateinit var binding: VB

    companion object {
        /**
         * BaseActivity 维护的 Activity 列表
         */
        private val activities = CopyOnWriteArrayList<WeakReference<ComboBaseActivity<*>>>()
    }

    /**
     * Finishes every activity still in the shared list. With animation, portrait uses the Y-axis
     * finish and landscape the dissolve, matching finishWithAnim.
     */
    @JvmOverloads
    open fun finishAll(finishWithAnim: Boolean = true) {
        val finishAction: (Activity) -> Unit = { activity ->
            if (GameOrientationUtil.isPortrait) {
                activity.finishYAxisAnim()
            } else {
                activity.finishDissolveAnim()
            }
        }
        activities.forEach {
            val activity = it.get() as ComboBaseActivity<*>
            if (finishWithAnim) {
                finishAction(activity)
            } else {
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 上使用专用主题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            LogUtils.info(TAG, "Used Theme_ComboSDK_Android_O")
            // Set before super.onCreate so the theme is in place before any view is inflated.
            this.setTheme(R.style.Theme_ComboSDK_Android_O)
        }

        super.onCreate(savedInstanceState)
        // Must run before initView, because subclasses reach their views through binding.
        binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        setContentView(binding.root)

        // Paired with the removal in onDestroy.
        activities.add(WeakReference(this))
        TAG = this::class.simpleName!!

        this.window?.extendIntoNotchArea()

        initView()
        initPresenter()
    }

    protected fun finishWithAnim() {
        if (GameOrientationUtil.isPortrait) {
            finishYAxisAnim()
        } else {
            finishDissolveAnim()
        }
    }

    fun Activity.finishXAxisAnim() {
        finishWithAnimation(
            R.anim.anim_translate_x_fade_in,
            R.anim.anim_translate_x_fade_out
        )
    }

    fun Activity.finishYAxisAnim() {
        finishWithAnimation(
            R.anim.anim_translate_y_fade_in,
            R.anim.anim_translate_y_fade_out
        )
    }

    fun Activity.finishDissolveAnim() {
        finishWithAnimation(
            R.anim.anim_dissolve_in,
            R.anim.anim_dissolve_out
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes only references that still point to this instance; entries whose referent is
        // already cleared stay in the list.
        activities.removeAll { it.get() == this }
    }

    protected open fun initView() {}

    protected open fun initPresenter() {}

    override fun onBackPressed() {
        backPressedAction?.invoke()
    }

    /**
     * block can add extras to the intent before it starts. Portrait slides in on the X axis, while
     * the matching finish uses the Y axis.
     */
    fun popActivity(clazz: Class<out Activity>, block: ((Intent) -> Unit)? = null) {
        val intent = Intent(this, clazz)
        block?.invoke(intent)

        if (GameOrientationUtil.isPortrait) {
            this.startActivityXAxisAnim(intent)
        } else {
            this.startActivityDissolveAnim(intent)
        }
    }

    /**
     * Toasts within 2000 ms of the last shown one are dropped: after a toast at 10000, a call at
     * 12000 is skipped and one at 12001 is shown.
     */
    fun String.showShortToast() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastToastTime > 2000) {
            ToastUtils.show(this)
            lastToastTime = currentTimeMillis
        }
    }
}
