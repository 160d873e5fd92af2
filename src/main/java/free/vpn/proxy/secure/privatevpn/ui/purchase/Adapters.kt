/*
 * Data-binding adapter that turns a period string such as "P3M" into a localized plural label on a
 * TextView.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase

import android.widget.TextView

import androidx.databinding.BindingAdapter

import free.vpn.proxy.secure.privatevpn.R

@BindingAdapter("skuPeriod")
fun TextView.bindSkuPeriod(period: String?) {
    if (period.isNullOrEmpty()) return

    // Drops the leading character and the trailing unit letter, so "P3M" gives 3; a non-numeric
    // middle throws NumberFormatException.
    val duration = period.substring(1, period.lastIndex).toInt()
    // Any letter other than M or Y is shown as weeks.
    val unit = when (period.last()) {
        'M' -> R.plurals.purchase_period_month
        'Y' -> R.plurals.purchase_period_year
        else -> R.plurals.purchase_period_week
    }

    // Duration is both the plural quantity and the format argument.
    text = context.resources.getQuantityString(unit, duration, duration)
}
