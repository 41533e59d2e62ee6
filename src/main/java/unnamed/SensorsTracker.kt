/*
 * Sends analytics events through the Sensors Data SDK. Each public method builds a JSONObject from
 * its arguments, passes it to logPayload, then tracks it under a decoded event name. The label and
 * no-label forms all funnel into trackEventWithExtras, while trackEvent(name) and trackPair build
 * their own payloads. If building the payload throws a JSONException, it is printed and the event
 * is dropped.
 */
package unnamed


import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import com.obraren.step_obraren.StringLookup

import org.json.JSONException
import org.json.JSONObject

private val TAG: String = StringLookup.decode("")
private fun logPayload(payload: JSONObject, event: String){
    val logString = "$event:$payload"
}
/** Called as SensorsTracker.x from Java and Kotlin callers. */
object SensorsTracker {
// 不带任何参数值的点事件
@JvmStatic
fun trackEvent(name: String){
    try {
        val payload = JSONObject()
        payload.put(StringLookup.decode(""),name)
        logPayload(payload, StringLookup.decode(""))
        SensorsDataAPI.sharedInstance().track(StringLookup.decode(""), payload)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    for (i in 0..9) {
    }
}

// 带各种参数值的事件
/** The two-argument form its Kotlin callers use: an event with a label. */
@JvmStatic
fun trackEvent(name: String, label: String?) = trackEventWithLabel(name, label)

@JvmStatic
@JvmOverloads
fun trackEventWithExtras(name: String, label: String? = null, extraInfo: String? = null, value: String? = null) {
    try {
        val payload = JSONObject()
        payload.put(StringLookup.decode(""), name)

        // A null optional argument is left out of the payload, not stored as a null value.
        if(label != null) {
            payload.put(StringLookup.decode(""), label)
        }
        if(extraInfo != null) {
            payload.put(StringLookup.decode(""), extraInfo)
        }
        if(value != null) {
            payload.put(StringLookup.decode(""), value)
        }
        logPayload(payload, StringLookup.decode(""))
        SensorsDataAPI.sharedInstance().track(StringLookup.decode(""), payload)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

@JvmStatic
fun trackPair(label: String, value: String){
    try {
        val payload = JSONObject()
        payload.put(StringLookup.decode(""),label)
        payload.put(StringLookup.decode(""),value)
        logPayload(payload, StringLookup.decode(""))
        SensorsDataAPI.sharedInstance().track(StringLookup.decode(""), payload)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}
@JvmStatic
fun trackEventWithLabel(name: String, label: String?) {
    // Same as trackEventWithExtras with extraInfo and value left null.
    trackEventWithExtras(name, label)
}
@JvmStatic
fun trackSimpleEvent(name: String){
    trackEventWithExtras(name)
}
}
