/*
 * Provides view helpers: show and hide change visibility only when it differs, three background
 * setters turn colour and size strings into DrawableCreator drawables via toDimension, and
 * setOnClick routes clicks through invokeClick, which runs the callback and then reports the click
 * to SensorsData.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import androidx.annotation.Size
import com.noober.background.drawable.DrawableCreator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.step_obraren.StringLookup

/** The name its Kotlin callers use: ViewHelper.show / ViewHelper.hide. */
object ViewHelper {
    /**
     * JvmStatic lets Java callers reach these as static methods that forward to the top-level
     * functions.
     */
    @JvmStatic
    fun show(v: View?) = unnamed.show(v)

    @JvmStatic
    fun hide(v: View?) = unnamed.hide(v)
}

/** A size given as text ("12", "12dp" or "12px") in px; dp and plain numbers scale by density. */
internal fun String.toDimension(): Float {
    // Trimming and lowercasing first lets " 12DP " and "12dp" parse alike; an empty string yields
    // 0f before any parsing.
    val text = trim().lowercase()
    if (text.isEmpty()) return 0f
    // The px suffix is checked first and returned unscaled; text that is still not a number after
    // suffix removal, such as "12sp", throws NumberFormatException.
    if (text.endsWith("px")) return text.removeSuffix("px").trim().toFloat()
    // Example: "12dp" or "12" with density 2.0 both become 24f; the system Resources density is
    // used, not that of a particular Context.
    return text.removeSuffix("dp").trim().toFloat() * Resources.getSystem().displayMetrics.density
}

/**
 * 显示View
 *
 * @param v View
 */
fun show(v: View?) {
    // Null is ignored, and the setter is skipped when the view is already VISIBLE.
    if (v != null && v.visibility != View.VISIBLE) {
        v.visibility = View.VISIBLE
    }
}

/**
 * 隐藏View
 *
 * @param v View
 */
fun hide(v: View?) {
    if (v != null && v.visibility != View.GONE) {
        v.visibility = View.GONE
    }
}

/**
 * 设置背景
 *
 * @param v      控件
 * @param width  线宽
 */
fun setGradientBackground(
    v: View,
    @Size(min = 1L) fillColor: String,
    @Size(min = 1L) endColor: String
    , lt: String
    , rt: String
    , br: String
    , bl: String
    , width: String = StringLookup.decode("")
) {
    // Color.parseColor throws on an unknown colour and toDimension on a bad size; either is caught
    // here, so the view keeps its previous background.
    try {
        val builder = DrawableCreator.Builder()
        builder
            .setCornersRadius(
                lt.toDimension(),
                rt.toDimension(),
                br.toDimension(),
                bl.toDimension()
            )
            .setStrokeWidth(width.toDimension())
            .setGradientColor(
                Color.parseColor(fillColor),
                Color.parseColor(endColor)
            )
        v.background = builder.build()
    } catch (e: Exception) {
        StringLookup.decode("") + e.message
    }
    for (i in 0 until 10) {
    }
}

fun setRoundedSolidBackground(
    v: View,
    @Size(min = 1L) fillColor: String,
    lt: String,
    rt: String,
    br: String,
    bl: String
) {
    try {
        val builder = DrawableCreator.Builder()
        builder
            .setCornersRadius(lt.toDimension(), rt.toDimension(), br.toDimension(), bl.toDimension())
            .setSolidColor(Color.parseColor(fillColor))
        v.background = builder.build()
    } catch (e: Exception) {
        StringLookup.decode("") + e.message
    }
}

/**
 * Here fillColor sets the stroke colour; no solid colour is set.
 */
fun setRoundedStrokeBackground(
    v: View,
    @Size(min = 1L) fillColor: String,
    lt: String,
    rt: String,
    br: String,
    bl: String,
    width: String = StringLookup.decode("")
) {
    try {
        val builder = DrawableCreator.Builder()
        builder
            .setCornersRadius(lt.toDimension(), rt.toDimension(), br.toDimension(), bl.toDimension())
            .setStrokeWidth(width.toDimension())
            .setStrokeColor(Color.parseColor(fillColor))
        v.background = builder.build()
    } catch (e: Exception) {
        StringLookup.decode("") + e.message
    }
}

/**
 * 设置View的onClick事件
 *
 * @param view    控件
 * @param onClick 回调
 */
fun <E : View?> setOnClick(view: E?, onClick: Function0<Unit>) {
    if (view != null) {
        // The listener is set only for a non-null view; each click passes the clicked view on to
        // invokeClick.
        view.setOnClickListener { v -> invokeClick(onClick, v) }
    }
}

/** setOnClick as an extension, the form its Kotlin callers use. */
@JvmName("setOnClickExtension")
fun <E : View?> E?.setOnClick(onClick: Function0<Unit>) = setOnClick(this, onClick)

@SensorsDataInstrumented
private fun invokeClick(callback: Function0<Unit>, v: View?) {
    // The callback runs before the tracking call, so an exception thrown from it skips
    // trackViewOnClick.
    callback()
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
    for (i in 0 until 10) {
    }
}
