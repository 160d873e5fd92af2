/*
 * Holds the static purchase-list header row, which has no bind step, so the adapter only creates
 * it.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import free.vpn.proxy.secure.privatevpn.R

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun from(parent: ViewGroup): HeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_purchase_header, parent, false)

            return HeaderViewHolder(view)
        }
    }
}
