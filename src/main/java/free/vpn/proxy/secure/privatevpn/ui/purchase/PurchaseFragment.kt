/*
 * Shows a subscription purchase screen that fills three option cards from the view model's SKU
 * list, lets the user pick one to start billing, and pops itself once a purchase is recorded.
 * setupView styles the static text and starts a long pulsing animation; setupViewModel then
 * observes the SKU list, the selected option and the purchased orders. Each card's TextView tag
 * holds its Sku, and onClick reads that tag back, so the tags must be filled before the cards get
 * click listeners. Impression and close analytics events pair up across onResume and onPause.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase

import android.animation.TimeInterpolator
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.inSpans
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import free.vpn.proxy.secure.privatevpn.databinding.FragmentIntroPremiumBinding
import free.vpn.proxy.secure.privatevpn.util.AppAnalytics
import org.threeten.bp.Period
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class PurchaseFragment : Hilt_PurchaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentIntroPremiumBinding

    private val viewModel: PurchaseViewModel by viewModels()
    /**
     * Set after the first onResume so the close button fades in once per fragment instance, not
     * again each time the screen resumes, such as after returning from the billing flow.
     */
    private var isReported = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntroPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        setupView()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume; onPause logs the matching IAP_CLOSE event.
        viewModel.analytics.logEvent(AppAnalytics.Event.IAP_IMP, null)
        if (!isReported) {
            // Fades the close button from its layout alpha up to fully opaque over 500 ms.
            binding.close.animate()
                .setDuration(500)
                .alpha(1f)
                .setStartDelay(0)
                .start()
            isReported = true
        }
    }

    private fun setupView() {
        binding.titlePremium.text = HtmlCompat.fromHtml(getString(R.string.purchase_title_styled), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.premiumDesc.text = HtmlCompat.fromHtml(getString(R.string.purchase_desc), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.close.setOnClickListener(this)
        binding.premiumDesc.setOnClickListener(this)

        // Applies the same asset font to each static text view; a Typeface is created for each
        // view in the loop.
        for (text in arrayListOf(
            binding.titlePremium,
            binding.premiumRemoveAds,
            binding.premiumRecord,
            binding.premiumTheme,
            binding.premiumResponse,
            binding.premiumFeatures,
            binding.optionTips
        )) {
            text.setTypeface(
                Typeface.createFromAsset(
                    resources.assets,
                    "font/Avenir-Book.ttf"
                )
            )
        }

        startIapAnim()
    }

    private fun setupViewModel() {
        // Only a non-empty list changes the screen; null or empty data leaves the option cards as
        // the layout defines them.
        viewModel.skuDetailsList.observe(viewLifecycleOwner, Observer {
            Log.d("IntroPremiumFragment", "subsSkuDetailsListLiveData, $it")
            val list = it.data
            if (!list.isNullOrEmpty()) {
                val filtered = filterActiveSkus(list)
                // sorted() uses Sku's own comparison order, which decides which SKU lands on the
                // week and month cards.
                setupPremiumOptions(filtered.sorted())
                // The new list replaces the card tags, so the current selection is applied again
                // to refresh the tips text against the new Sku objects.
                viewModel.selectedOption.value?.also {
                    updateSelection(it)
                }
                binding.monthSkuCardView.visibility = View.VISIBLE
                binding.weekSkuCardView.visibility = View.VISIBLE
                binding.popularSkuCardView.visibility = View.VISIBLE
                binding.nextAnimCardView.visibility = View.VISIBLE
            }
        })
        viewModel.selectedOption.observe(viewLifecycleOwner, Observer {
            updateSelection(it)
        })
        viewModel.purchasedOrders.observe(viewLifecycleOwner, Observer {
            // isResumed keeps this from popping the back stack while the fragment is not in the
            // foreground.
            if (isResumed && viewModel.isPurchased(it)) {
                closePremium()
            }
        })
    }

    private fun filterActiveSkus(original: List<Sku>): List<Sku> {
        return original
    }

    private fun startIapAnim() {
        // The animation runs for two hours, so the pulse below keeps repeating while the screen is
        // open.
        val period = TimeUnit.HOURS.toMillis(2)
        binding.nextAnimCardView.visibility = View.VISIBLE
        binding.nextAnimCardView.alpha = 1f
        binding.nextAnimCardView.scaleX = 1f
        binding.nextAnimCardView.scaleY = 1f
        binding.nextAnimCardView.animate()
            .setDuration(period)
            .setInterpolator(object : TimeInterpolator {
                private val durationMs: Long = period
                private val cycleDurationMs = 2400
                // With a 2-hour duration this is 7,200,000 / 2400 = 3000.
                private val mCycles: Float = durationMs.toFloat() / cycleDurationMs
                override fun getInterpolation(input: Float): Float {
                    // Multiply and modulo bind left to right, so the sine's argument is
                    // (6000π·input) mod π/2. That gives a ramp from 0 toward 1 that snaps back to
                    // 0 twelve thousand times, once every 600 ms, so the card grows and fades,
                    // then resets. For example, input 0.5 gives 3000π mod π/2 = 0, so the value is
                    // 0.
                    return Math.sin(2 * mCycles * Math.PI * input % (Math.PI / 2)).toFloat()
                }
            })
            .scaleX(1.08f)
            .scaleY(1.5f)
            .alpha(0f)
            .start()
    }

    private fun closePremium() {
        findNavController().popBackStack()
    }

    private fun setupPremiumOptions(sortedSkus: List<Sku>) {
        // With fewer than three SKUs, the cards keep their old text and tags and get no click
        // listeners, so they cannot start a purchase.
        if (sortedSkus.size < 3) {
            return
        }

        // The popular product goes to the highlighted card; fall back to the second option.
        var position = sortedSkus.indexOfFirst { it.sku == viewModel.popularProduct }
        if (position < 0) {
            position = 1
        }
        // The popular card's text is not set here; only its tag is.
        binding.popularSkuTextView.tag = sortedSkus[position]
        sortedSkus.filterIndexed { index, _ ->
            index != position
        }.forEachIndexed { index, skuDetails ->
            when (index) {
                0 -> {
                    binding.weekSkuTextView.text = getOptionText(skuDetails)
                    binding.weekSkuTextView.tag = skuDetails
                }
                1 -> {
                    binding.monthSkuTextView.text = getOptionText(skuDetails)
                    binding.monthSkuTextView.tag = skuDetails
                }
                else -> {
                    // no-op
                }
            }
        }

        // Listeners are attached only after every tag is set, so the cast in
        // purchaseOrUpdateSelection finds a Sku.
        for (view in listOf(
            binding.monthSkuCardView,
            binding.weekSkuCardView,
            binding.popularSkuCardView
        )) {
            view.setOnClickListener(this)
        }
    }

    /**
     * Looks for the card whose tagged Sku id equals the given id. If no card matches, for example
     * before the options are built, the tips text stays as it is.
     */
    private fun updateSelection(sku: String) {
        for (view in listOf(
            binding.weekSkuTextView,
            binding.monthSkuTextView,
            binding.popularSkuTextView
        )) {
            if ((view.tag as? Sku)?.sku == sku) {
                val skuDetails = view.tag as Sku
                binding.optionTips.text = getOptionTipsText(skuDetails)
            }
        }
    }

    private fun getOptionTipsText(skuDetails: Sku): String {
        val freeTrialPeriod = skuDetails.freeTrialPeriod
        return if (freeTrialPeriod.isNullOrEmpty()) {
            getString(
                R.string.purchase_option_tips_no_free_trial,
                skuDetails.price,
                getUnit(skuDetails.subscriptionPeriod)
            )
        } else {
            // Period.parse converts weeks to days, so "P1W" gives 7 days; a trial given only in
            // months, such as "P1M", reports 0 days. A malformed value throws here, because this
            // call has no try block like the one in getUnit.
            val period = Period.parse(freeTrialPeriod)
            getString(
                R.string.purchase_option_tips_free_trial,
                period.days,
                skuDetails.price,
                getUnit(skuDetails.subscriptionPeriod)
            )
        }
    }

    /**
     * Without a trial the card reads "price / unit" at normal size. With a trial it stacks four
     * lines: a small "N-day", a large "FREE", "TRIAL", and a small "price/unit".
     */
    private fun getOptionText(skuDetails: Sku): SpannedString {
        val freeTrialPeriod = skuDetails.freeTrialPeriod
        return if (freeTrialPeriod.isNullOrEmpty()) {
            SpannableStringBuilder().apply {
                inSpans(RelativeSizeSpan(1f)) {
                    append(skuDetails.price)
                }
                append(" / ")
                append(getUnit(skuDetails.subscriptionPeriod))
            }.let {
                SpannedString(it)
            }
        } else {
            val period = Period.parse(freeTrialPeriod)
            SpannableStringBuilder().apply {
                inSpans(RelativeSizeSpan(0.8f)) {
                    append("${period.days}-day")
                    append('\n')
                }

                inSpans(RelativeSizeSpan(1.4f)) {
                    append("FREE")
                    append('\n')
                }
                append("TRIAL")
                append('\n')

                inSpans(RelativeSizeSpan(0.8f)) {
                    append(skuDetails.price)
                    append("/")
                    append(getUnit(skuDetails.subscriptionPeriod))
                }
            }.let {
                SpannedString(it)
            }
        }
    }

    /**
     * Takes the largest nonzero field: "P1Y" gives year, "P3M" gives month, and anything else,
     * such as "P1W" or "P3D", gives week. A parse failure is logged and yields an empty unit
     * instead of crashing.
     */
    private fun getUnit(period: String): String {
        return try {
            val parsed = Period.parse(period)
            when {
                parsed.years > 0 -> {
                    // Year
                    getString(R.string.purchase_unit_year)
                }
                parsed.months > 0 -> {
                    // Month
                    getString(R.string.purchase_unit_month)
                }
                else -> {
                    // Week
                    getString(R.string.purchase_unit_week)
                }
            }
        } catch (ex: Exception) {
            Log.e("IntroPremiumFragment", "Failed to parse period: $period", ex)
            ""
        }
    }

    override fun onClick(v: View?) {
        // Matches by view identity; a view that is not listed is ignored.
        when (v) {
            binding.weekSkuCardView -> {
                purchaseOrUpdateSelection(binding.weekSkuTextView)
            }
            binding.monthSkuCardView -> {
                purchaseOrUpdateSelection(binding.monthSkuTextView)
            }
            binding.popularSkuCardView -> {
                purchaseOrUpdateSelection(binding.popularSkuTextView)
            }
            binding.close -> {
                onClickSkip()
            }
            binding.premiumDesc -> {
                openTermWebPage()
            }
        }
    }

    private fun openTermWebPage() {
        val uri = Uri.parse(getString(R.string.settings_about_terms_url))
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun onClickSkip() {
        closePremium()
    }

    /**
     * The selection is stored before billing starts, so the tips line shows the chosen Sku while
     * the billing flow runs on the host activity.
     */
    private fun purchaseOrUpdateSelection(view: TextView) {
        val sku = view.tag as Sku
        viewModel.setSelectedOption(sku)
        viewModel.launchBillingFlow(requireActivity(), sku)
    }

    override fun onPause() {
        super.onPause()
        viewModel.analytics.logEvent(AppAnalytics.Event.IAP_CLOSE, null)
        // Stops the two-hour pulse when the screen leaves the foreground.
        binding.nextAnimCardView.animate().cancel()
    }

}
