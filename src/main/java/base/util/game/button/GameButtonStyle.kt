package base.util.game.button

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import org.json.JSONObject

/**
 * How an interactive button looks and where it stands over the game: its content (a text, or
 * the file of its image), and from the style the mini-game gave (left, top, width, height in dp;
 * backgroundColor, color, fontSize) or else from base.
 */
class GameButtonStyle(
    val content: String?,
    val left: Int,
    val top: Int,
    val width: Int,
    val height: Int,
    val backgroundColor: Int,
    val textColor: Int,
    val fontSize: Float
) {
    companion object {
        @JvmStatic
        fun parse(base: GameButtonStyle?, context: Context, content: String?, style: JSONObject?): GameButtonStyle {
            val density = context.resources.displayMetrics.density
            fun px(key: String, default: Int): Int =
                if (style?.has(key) == true) (style.optDouble(key) * density).toInt() else default
            fun color(key: String, default: Int): Int = try {
                style?.optString(key)?.takeIf { it.isNotEmpty() }?.let(Color::parseColor) ?: default
            } catch (e: IllegalArgumentException) {
                default
            }
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            return GameButtonStyle(
                content,
                px("left", base?.left ?: 0),
                px("top", base?.top ?: 0),
                px("width", base?.width ?: wrap),
                px("height", base?.height ?: wrap),
                color("backgroundColor", base?.backgroundColor ?: Color.parseColor("#3F7FFF")),
                color("color", base?.textColor ?: Color.WHITE),
                style?.optDouble("fontSize")?.takeUnless { it.isNaN() }?.toFloat() ?: base?.fontSize ?: 16f
            )
        }
    }
}
