/*
 * Draws one 8 dp dot per page of a pager's adapter and dims every dot except the current one.
 * setPager registers a page listener and an adapter observer, then builds the dots once. showPages
 * removes all dots, adds one per adapter item and calls highlight. highlight sets alpha 1 on the
 * dot at the given index and 0.3 on the rest.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.ui.dpToPx

/**
 * A row of dots, one per page of a ViewPager's adapter, with the current page's dot opaque.
 */
class PageIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Follows the pager's page changes and its current adapter's data set changes.
     */
    fun setPager(pager: ViewPager) {
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = highlight(position)
        })
        // Only the adapter present at this call is observed. With no adapter, no observer is
        // registered.
        pager.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() = showPages(pager)
        })
        showPages(pager)
    }

    private fun showPages(pager: ViewPager) {
        removeAllViews()
        // For example, at density 2.0 the size is 16 px, so each dot is 16 px square with 8 px
        // margins and 16 px gaps.
        val size = dpToPx(this, 8)
        // A null adapter gives zero dots.
        repeat(pager.adapter?.count ?: 0) {
            val dot = View(context).apply { setBackgroundResource(R.drawable.intro_indicator_dot) }
            addView(dot, LayoutParams(size, size).apply {
                marginStart = size / 2
                marginEnd = size / 2
            })
        }
        highlight(pager.currentItem)
    }

    private fun highlight(position: Int) {
        for (i in 0 until childCount) {
            // A position outside 0 until childCount leaves every dot dimmed.
            getChildAt(i).alpha = if (i == position) 1f else 0.3f
        }
    }
}
