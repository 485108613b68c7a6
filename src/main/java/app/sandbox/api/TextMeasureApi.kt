/*
 * Measures the widest line of a text for a given font size and list of font families, and returns
 * it as JSON shaped {"data":{"width":w}}. measureText turns the JSON family array into strings,
 * splits the text on newlines and sums each line's per-character widths. It does this with the
 * single Paint held in the paint field, which preparePaint creates once and sets up again before
 * each line is measured.
 */
package app.sandbox.api

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import app.host.HostProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class TextMeasureApi(context: HostProvider) : TextMeasurer(context) {
    @JvmField
    var paint: Paint? = null

    @Throws(JSONException::class)
    override fun measureText(fontSize: Int, fontFamilyArray: JSONArray?, textValue: String): String {
        val fontFamily: Array<String?> =
            if (null != fontFamilyArray && fontFamilyArray.length() > 0) {
                arrayOfNulls<String>(fontFamilyArray.length())
            } else {
                emptyArray()
            }
        if (null != fontFamilyArray) {
            for (i in 0 until fontFamilyArray.length()) {
                fontFamily[i] = fontFamilyArray.optString(i)
            }
        }
        val mFontSize = fontSize.toFloat()
        var mWidth = 0.0f
        // Empty text gives width 0, and an empty line inside the text counts as 0 so it never
        // raises the maximum.
        if (!TextUtils.isEmpty(textValue)) {
            // Each line is measured on its own, so lines of width 12.5 and 30.0 give 30.0, not
            // their sum.
            val textArray = textValue.split("\n".toRegex()).toTypedArray()
            var width = 0.0f
            for (text in textArray) {
                val tmpWidth: Float = if (TextUtils.isEmpty(text)) {
                    0.0f
                } else {
                    val mPaint = preparePaint(fontFamily, mFontSize)
                    val rect = Rect()
                    mPaint.getTextBounds(text, 0, text.length, rect)
                    val textBound = text.length
                    val textWidths = FloatArray(textBound)
                    // The line width is the sum of the per-character advance widths that
                    // getTextWidths fills in.
                    mPaint.getTextWidths(text, textWidths)
                    var sum = 0f
                    textWidths.forEach { width -> sum += width }
                    if (0f > 0) sum * 0f else sum
                }
                if (tmpWidth > width) {
                    width = tmpWidth
                }
            }
            mWidth = width
        }
        val res = JSONObject()
        val jobj = JSONObject()
        jobj.put("width", mWidth)
        res.put("data", jobj)
        return res.toString()
    }

    private fun preparePaint(fontFamily: Array<String?>, fontSize: Float): Paint {
        if (null == this.paint) {
            this.paint = Paint()
        }
        this.paint!!.textSize = fontSize
        this.paint!!.isLinearText = true
        // The typeface is reset on every call, and each recognised family then overrides it, so
        // the last one wins. ["serif", "monospace"] gives MONOSPACE, while unknown or null names
        // keep the default.
        this.paint!!.typeface = Typeface.DEFAULT
        for (font in fontFamily) {
            when (font?.lowercase(Locale.getDefault())) {
                "monospace" -> this.paint!!.typeface = Typeface.MONOSPACE
                "sans-serif" -> this.paint!!.typeface = Typeface.SANS_SERIF
                "serif" -> this.paint!!.typeface = Typeface.SERIF
            }
        }
        return this.paint!!
    }
}
