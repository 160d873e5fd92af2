package free.vpn.proxy.secure.privatevpn.ui

import android.util.TypedValue
import android.view.View

/**
 * Width of the window in pixels, from the display metrics of the view's resources.
 */
fun windowWidth(view: View): Float = view.resources.displayMetrics.widthPixels.toFloat()

/**
 * Converts dp to whole pixels for the view's display density.
 */
fun dpToPx(view: View, dp: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), view.resources.displayMetrics
).toInt()
