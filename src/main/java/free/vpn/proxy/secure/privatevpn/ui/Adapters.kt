/*
 * Data-binding adapters let layout XML show an epoch-millisecond time as a date, tint text from a
 * theme attribute, and color the connection button by VPN state. Each color goes through
 * colorOfAttr, which resolves the attribute against the view's themed context and falls back to
 * white when the theme does not define it.
 */
package free.vpn.proxy.secure.privatevpn.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateFormat
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.databinding.BindingAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.data.vo.VpnState
import java.util.Date

@BindingAdapter("textOfDate")
fun bindTextOfDate(view: TextView, time: Long?) {
    // A null time leaves whatever text the view already shows instead of clearing it.
    if (time == null) return

    // The format follows the device locale and the user's date setting, and shows the date only.
    val formatter = DateFormat.getDateFormat(view.context)
    val date = Date(time)
    view.text = formatter.format(date)
}

fun colorOfAttr(context: Context, @AttrRes attr: Int): Int {
    return MaterialColors.getColor(context, attr, Color.WHITE)
}

@BindingAdapter("textColorOfAttr")
fun bindTextColorOfAttr(view: TextView, @AttrRes attr: Int) {
    view.setTextColor(colorOfAttr(view.context, attr))
}

@BindingAdapter("vpnState")
fun bindConnectionButtonVpnState(button: MaterialButton, vpnState: Int) {
    // Started gets the primary color and every other state gets secondary; text, icon and stroke
    // share one tint.
    val color = ColorStateList.valueOf(
        colorOfAttr(
            button.context,
            if (vpnState == VpnState.STARTED) R.attr.colorPrimary else R.attr.colorSecondary
        )
    )
    button.setTextColor(color)
    button.iconTint = color
    button.strokeColor = color
}
