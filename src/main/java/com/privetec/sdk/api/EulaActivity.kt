/*
 * Decides on launch whether the user must accept the agreement, and then hands off to a target
 * activity. In onCreate it records any URI from the incoming intent. If Eula.isShow() is true it
 * inflates and fills the agreement screen; otherwise it goes straight to startIntentActivity. That
 * target is the class named by this activity's manifest meta-data key intent_activity_class, and
 * it receives the saved URI. The agree and refuse handlers share the isButtonClicked flag, which a
 * main-looper handler clears after 500 ms.
 */
package com.privetec.sdk.api

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.GameActiveEvent
import com.privetec.sdk.combo.utils.Eula
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.combo.utils.startWebContentActivity
import com.privetec.sdk.combo.widget.ComboButton
import com.privetec.sdk.core.bus.Bus
import com.privetec.sdk.core.utils.LinkClickMethod
import com.privetec.sdk.core.utils.ToastUtils
import com.privetec.sdk.core.utils.extendIntoNotchArea
import com.privetec.sdk.core.utils.html
import com.privetec.sdk.core.view.BaseActivity

class EulaActivity : BaseActivity() {

    companion object {
        /**
         * Used both as the toast text and as the exception message when the target activity cannot
         * be resolved.
         */
        const val INTENT_ACTIVITY_CLASS_NOT_FOUND =
            "EulaActivity meta-data key intent_activity_class setup error"
        const val INTENT_ACTIVITY_CLASS = "intent_activity_class"
    }

    val tag = "EulaActivity#"
    /**
     * Debounce flag shared by both buttons; it is cleared 500 ms after a click, or in onResume.
     */
    private var isButtonClicked = false
    /**
     * Pending flag resets posted here are removed in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recent non-null intent URI; a later intent with no data keeps the earlier
     * value.
     */
    private var appLinkIntentData: Uri? = null

    /**
     * Shows the toast, then throws, so the caller never continues past this call.
     */
    private fun eulaSetupException() {
        ToastUtils.showLong(INTENT_ACTIVITY_CLASS_NOT_FOUND)
        throw ActivityNotFoundException(INTENT_ACTIVITY_CLASS_NOT_FOUND)
    }

    private fun getConfigurations() {
        if (Eula.isShow()) {
            setContentView(R.layout.combo_activity_eula)
            window?.extendIntoNotchArea() //适配刘海屏
            showEulaUI()
        } else {
            LogUtils.info({ tag }) { "user already agree eula " }
            startIntentActivity()
        }
    }

    /**
     * A null intent, or one with no data, leaves appLinkIntentData unchanged.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        LogUtils.debug(tag, "Handling intent: $intent")
        LogUtils.debug(tag, "intent data: ${intent.data}")
        intent.data?.let {
            appLinkIntentData = it
        }
    }

    private fun setClickButton() {
        // Agreement is recorded before startIntentActivity finishes this activity, so the next
        // launch sees the updated Eula state.
        findViewById<ComboButton>(R.id.btn_agree).setOnClickListener {
            if (!isButtonClicked) {
                isButtonClicked = true
                LogUtils.info({ tag }) { "refuseButton click is_agree_game_eula set true" }
                Eula.agree()
                Eula.setClickAgreeBtn(true)
                findViewById<View>(R.id.ll_eula_main).visibility = View.GONE
                startIntentActivity()
                // Posted sticky so that subscribers registering after this point still receive the
                // event.
                Bus.postSticky(GameActiveEvent())
                handler.postDelayed({ isButtonClicked = false }, 500)
            }
        }

        // Refusing records the refusal and opens the home screen in a new task; this activity
        // itself is not finished.
        findViewById<ComboButton>(R.id.btn_refuse).setOnClickListener {
            if (!isButtonClicked) {
                isButtonClicked = true
                LogUtils.info({ tag }) { "refuseButton click is_agree_game_eula set false" }
                Eula.refuse()
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_HOME)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                handler.postDelayed({ isButtonClicked = false }, 500)
            }
        }
    }

    /**
     * Every non-link span over the text, such as one produced by HTML tags, gets the normal text
     * color on its own range; links are colored separately in setLinkTextColor.
     */
    private fun setContentColor(string: SpannableString) {
        val spans = string.getSpans(0, string.length, Any::class.java)
        spans.filterNot { it is URLSpan }.forEach { span ->
            val start = string.getSpanStart(span)
            val end = string.getSpanEnd(span)
            string.setSpan(
                ForegroundColorSpan(getColor(R.color.combo_normal_text_color)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun setEulaContent(gameEulaTitle: String, gameEulaContent: String) {

        LogUtils.info({ tag }) { "gameEulaTitle = $gameEulaTitle" }
        LogUtils.info({ tag }) { "gameEulaContent = $gameEulaContent" }

        findViewById<TextView>(R.id.tv_title).text = gameEulaTitle
        val messageText = findViewById<TextView>(R.id.tv_eula).apply {
            // 点击时的高亮颜色设为透明
            highlightColor = Color.TRANSPARENT
            // 长按无反应
            setOnLongClickListener { true }
            isLongClickable = false
            // 取消长按后的触觉反馈
            isHapticFeedbackEnabled = false
        }

        LogUtils.info({ tag }) { "gameEulaContent = $gameEulaContent" }

        // For example, "<p>A</p><p>B</p>" becomes "A<br/>B<br/>", so paragraphs render as single
        // line breaks before html() parses the string.
        val plainContent = gameEulaContent.replace("<p>", "").replace("</p>", "<br/>")
        val string = SpannableString(plainContent.html())
        setContentColor(string)
        val linkedText = setLinkTextColor(string)
        // Link taps go to this callback, which logs the URL and passes it to
        // startWebContentActivity.
        messageText.movementMethod = LinkClickMethod { url ->
            LogUtils.info({ tag }) { "CustomLinkMovementMethod url = $url" }
            startWebContentActivity(url)
        }
        messageText.text = linkedText
    }

    /**
     * Mutates str in place, swapping each URLSpan for a URLSpanNoUnderline with the same URL and
     * range, and returns the same object.
     */
    private fun setLinkTextColor(
        str: SpannableString,
        urlColor: Int = ContextCompat.getColor(this, R.color.combo_theme_color),
    ): SpannableString {
        val urlSpans = str.getSpans(0, str.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val start = str.getSpanStart(urlSpan)
            val end = str.getSpanEnd(urlSpan)
            // 先删除原来的 URLSpan
            str.removeSpan(urlSpan)
            val url = urlSpan.url
            // 应用自定义的 URLSpan
            val noUnderlineSpan = URLSpanNoUnderline(url, urlColor)
            str.setSpan(noUnderlineSpan, start, end, 0)
        }
        return str
    }

    /**
     * Still a URLSpan, so later getSpans(URLSpan) lookups find it, but it is drawn without an
     * underline and in the given color.
     */
    class URLSpanNoUnderline(private val url: String, val color: Int = Color.BLUE) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false // 设置没有下划线
            ds.color = color // 设置字体颜色
        }
    }

    /**
     * Must run only after setContentView in getConfigurations, because every lookup here is by
     * view id.
     */
    private fun showEulaUI() {
        findViewById<View>(R.id.ll_eula_main).visibility = View.VISIBLE
        setClickButton()
        setEulaContent(Eula.getTitle(), Eula.getContent())
    }

    private fun startIntentActivity() {
        var intentClass: String? = null
        try {
            // Reads meta-data from this activity's own manifest entry. If no meta-data is
            // declared, metaData is null, the next line throws, and the catch below handles it.
            val activityInfo = packageManager.getActivityInfo(
                componentName,
                PackageManager.GET_META_DATA
            )
            val metaData = activityInfo.metaData
            intentClass = metaData.getString(INTENT_ACTIVITY_CLASS)
            intentClass?.let {
                // An unknown class name throws ClassNotFoundException, which is caught below.
                val intentActivityClass = Intent(this, Class.forName(it))
                // 设置标志位
                intentActivityClass.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // 携带数据
                appLinkIntentData?.let { uri ->
                    intentActivityClass.data = uri
                }
                startActivity(intentActivityClass)  //启动主界面
                // Finishing removes the agreement page, so Back from the target does not return to
                // it.
                finish() //结束当前协议页面
            } ?: eulaSetupException()
        } catch (e: Exception) {
            LogUtils.error({ tag }) {
                "Failed to load meta-data key $INTENT_ACTIVITY_CLASS value = $intentClass,  ${e.message}"
            }
            printStackTrace { e }
            // A missing key also lands here, because the exception thrown inside try is caught.
            // This second call throws out of the method.
            eulaSetupException()
        }
    }

    /**
     * The Android O theme is set before super.onCreate so that it applies to this activity.
     */
    override fun onCreate(bundle: Bundle?) {

        // Android O 使用单独的主题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            LogUtils.info(tag, "Used Theme_ComboSDK_Android_O")
            setTheme(R.style.Theme_ComboSDK_Android_O)
        }
        super.onCreate(bundle)

        // Must precede getConfigurations, which may forward immediately and attach
        // appLinkIntentData.
        handleIntent(intent)

        // 全屏沉浸式显示
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                // 隐藏导航栏和状态栏
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                // 关键：启用粘性沉浸模式，滑动后自动隐藏
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // A launcher MAIN intent reaching an instance that is not the task root is finished,
        // leaving the existing task in front instead of stacking a second agreement screen.
        if (!isTaskRoot) {
            intent?.let {
                val intentAction = it.action
                if (it.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intentAction) {
                    LogUtils.info(tag, "Activity is not the root, finishing activity")
                    finish()
                    return
                }
            }
        }
        getConfigurations()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the newest one.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Lets the buttons work again when the user returns, for example after a refusal sent them
        // home.
        isButtonClicked = false
    }
}
