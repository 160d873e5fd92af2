/*
 * Runs the premium-subscription page of the intro flow: it shows three subscription options, lets
 * the user pick and buy one, and leaves the intro when a purchase arrives or the user skips. The
 * PurchaseViewModel comes from the parent IntroFragment in onAttach, so it exists before
 * setupViewModel observes skuDetailsList, selectedOption and purchasedOrders. Incoming SKU details
 * fill the option views and store each Sku in that view's tag. Selection updates and clicks read
 * those tags back. Prices, trial lengths and units come from ISO-8601 period strings parsed with
 * ThreeTen Period.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController

import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.ktx.ParametersBuilder

import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import free.vpn.proxy.secure.privatevpn.databinding.FragmentIntroPremiumBinding
import free.vpn.proxy.secure.privatevpn.ui.purchase.PurchaseViewModel
import free.vpn.proxy.secure.privatevpn.util.AppAnalytics

import org.threeten.bp.Period

class IntroPremiumFragment : BaseIntroAnimFragment(), View.OnClickListener {

    companion object {
        const val TAG = "IntroPremiumFragment"
    }

    /**
     * Set after the close button's first fade-in, so later resumes leave it as it is.
     */
    private var isReported = false
    /**
     * Kept on the fragment instance rather than the view, so a recreated view does not replay the
     * entry animation.
     */
    private var isStarted = false
    private lateinit var viewModel: PurchaseViewModel
    lateinit var binding: FragmentIntroPremiumBinding

    override fun getAnimList(): List<View> {
        // The base class may ask for animated views before onCreateView has set binding; an empty
        // list avoids touching an uninitialized lateinit.
        return if (!::binding.isInitialized) {
            emptyList()
        } else {
            listOf(
                binding.desLayout,
                binding.optionTips,
                binding.skuLayout
            )
        }
    }

    override fun getLottieView(): LottieAnimationView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntroPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        setupViewModel()
        if (!isStarted) {
            isStarted = true
            startAnim()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Assumes this fragment is always hosted as a child of IntroFragment; any other parent
        // makes the cast throw when attaching.
        viewModel = (parentFragment as IntroFragment).purchaseViewModel
    }

    override fun onResume() {
        super.onResume()

        // Fade in the close button only the first time the page is shown
        if (!isReported) {
            binding.close.animate().apply {
                duration = 500
                alpha(1f)
                startDelay = 0
            }.start()
            isReported = true
        }
    }

    private fun setupView() {
        binding.titlePremium.text =
            HtmlCompat.fromHtml(getString(R.string.purchase_title_styled), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.premiumDesc.text =
            HtmlCompat.fromHtml(getString(R.string.purchase_desc), HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.close.setOnClickListener(this)
        binding.premiumDesc.setOnClickListener(this)

        arrayOf(
            binding.titlePremium,
            binding.premiumRemoveAds,
            binding.premiumRecord,
            binding.premiumTheme,
            binding.premiumResponse,
            binding.premiumFeatures,
            binding.optionTips
        ).forEach {
            // Each of the seven views gets the Avenir Book face loaded from the app's assets.
            it.typeface = Typeface.createFromAsset(
                resources.assets,
                "font/Avenir-Book.ttf"
            )
        }
    }

    private fun setupViewModel() {
        viewModel.skuDetailsList.observe(viewLifecycleOwner, { response ->
            Log.d(TAG, "subsSkuDetailsListLiveData, $response")
            // Null or empty data leaves the option cards in their layout-defined state and the
            // option views untagged.
            if (response.data?.isNotEmpty() == true) {
                // Options are sorted before placement, so which SKU lands in the week or month
                // slot depends on Sku's ordering.
                setupPremiumOptions(filterActiveSkus(response.data!!).sorted())

                // Re-applies the current choice, because the selectedOption observer may have
                // fired before any view carried a Sku tag.
                viewModel.selectedOption.value?.let { sku ->
                    updateSelection(sku)
                }

                // The cards are shown even when setupPremiumOptions returned early for fewer than
                // three SKUs; in that case they have no click listeners.
                binding.monthSkuCardView.visibility = View.VISIBLE
                binding.weekSkuCardView.visibility = View.VISIBLE
            }
        })
        viewModel.selectedOption.observe(viewLifecycleOwner, { sku ->
            updateSelection(sku)
        })
        // Results that arrive while the page is not resumed are ignored, so nothing is logged and
        // there is no navigation.
        viewModel.purchasedOrders.observe(viewLifecycleOwner, { list ->
            if (!isResumed) return@observe

            // A non-empty order list counts as a successful purchase and ends the intro. An empty
            // list only logs the failure, and the page stays open.
            if (list.isNotEmpty()) {
                viewModel.analytics.logEvent(
                    AppAnalytics.Event.TUTORIAL_IAP_RET_TRUE,
                    ParametersBuilder().apply {
                        param(AppAnalytics.Param.ITEM_NAME, viewModel.selectedOption.value ?: "")
                    }.bundle
                )
                closePremium()
            } else {
                viewModel.analytics.logEvent(
                    AppAnalytics.Event.TUTORIAL_IAP_RET_FALSE,
                    ParametersBuilder().apply {
                        param(AppAnalytics.Param.ITEM_NAME, viewModel.selectedOption.value ?: "")
                    }.bundle
                )
            }
        })
    }

    private fun closePremium() {
        (parentFragment as IntroFragment).viewModel.setNoShowIntroNextTime()

        findNavController().navigate(R.id.action_nav_intro_fragment_to_nav_home)
    }

    private fun setupPremiumOptions(skuList: List<Sku>) {
        // Needs at least three SKUs; with fewer, no text, tags or listeners are set.
        if (skuList.size < 3) return

        // Falls back to index 1 when the popular product is missing. For example, sorted [A, B, C]
        // with no match puts B in the popular slot, A in week and C in month.
        val popularPos = skuList.indexOfFirst { sku->
            sku.sku == viewModel.popularProduct
        }.let {
            if (it < 0) 1 else it
        }
        binding.popularSkuTextView.text = getOptionText(skuList[popularPos])
        binding.popularSkuTextView.tag = skuList[popularPos]

        var others = 0
        // Only the first two non-popular SKUs are placed; with four SKUs the last one is dropped.
        skuList.forEachIndexed { index, skuDetails ->
            if (index == popularPos) {
                return@forEachIndexed
            }
            when (others) {
                0 -> {
                    binding.weekSkuTextView.text = getOptionText(skuDetails)
                    binding.weekSkuTextView.tag = skuDetails
                    others++
                }
                1 -> {
                    binding.monthSkuTextView.text = getOptionText(skuDetails)
                    binding.monthSkuTextView.tag = skuDetails
                    others++
                }
            }
        }

        // These listeners are added only after every option view holds a Sku tag, which
        // purchaseOrUpdateSelection depends on.
        arrayOf(
            binding.monthSkuCardView,
            binding.weekSkuCardView,
            binding.popularSkuTextView
        ).forEach {
            it.setOnClickListener(this)
        }
    }

    private fun updateSelection(selectedSku: String) {
        arrayOf(
            binding.popularSkuTextView,
            binding.weekSkuTextView,
            binding.monthSkuTextView
        ).forEach {
            // Compares SKU ids through a safe cast, so views that have not been tagged yet are
            // skipped and the tip text stays unchanged.
            val tagSku = (it.tag as? Sku)?.sku
            if (tagSku == selectedSku) {
                val skuDetails = it.tag as Sku
                binding.optionTips.text = getOptionTipsText(skuDetails)
            }
        }
    }

    private fun getOptionTipsText(skuDetails: Sku): String {
        // An empty freeTrialPeriod means there is no trial. Otherwise only the days component is
        // shown, so "P3D" gives 3, and ThreeTen reads "P1W" as 7 days.
        return if (skuDetails.freeTrialPeriod.isEmpty()) {
            getString(
                R.string.purchase_option_tips_no_free_trial,
                skuDetails.price,
                getUnit(skuDetails.subscriptionPeriod)
            )
        } else {
            Period.parse(skuDetails.freeTrialPeriod).let {
                getString(
                    R.string.purchase_option_tips_free_trial,
                    it.days,
                    skuDetails.price,
                    getUnit(skuDetails.subscriptionPeriod)
                )
            }
        }
    }

    private fun getOptionText(skuDetails: Sku): SpannedString {
        val freeTrialPeriod = skuDetails.freeTrialPeriod
        return if (freeTrialPeriod.isEmpty()) {
            SpannableStringBuilder().apply {
                // A scale of 1 keeps the price at normal size; the span only marks the price
                // range.
                val priceSpan = RelativeSizeSpan(1f)
                var pos = length
                append(skuDetails.price)
                setSpan(priceSpan, pos, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append(" / ")

                append(getUnit(skuDetails.subscriptionPeriod))
            }.let {
                SpannedString(it)
            }
        } else {
            // The label has four lines: for "P7D" at a weekly price it reads "7-day", a larger
            // "FREE", "TRIAL", then a smaller "price/unit".
            val trialPeriod = Period.parse(freeTrialPeriod)

            SpannableStringBuilder().apply {
                val daySpan = RelativeSizeSpan(0.8f)
                var pos = length
                append("${trialPeriod.days}-day").append('\n')
                setSpan(daySpan, pos, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val freeSpan = RelativeSizeSpan(1.4f)
                pos = length
                append("FREE").append('\n')
                setSpan(freeSpan, pos, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                append("TRIAL").append('\n')

                val priceSpan = RelativeSizeSpan(0.8f)
                pos = length
                append(skuDetails.price).append("/").append(getUnit(skuDetails.subscriptionPeriod))
                setSpan(priceSpan, pos, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            }.let {
                SpannedString(it)
            }
        }
    }

    /**
     * Picks the largest non-zero unit: "P1Y" is year and "P3M" is month. Anything with no years or
     * months, such as "P1W" or "P3D", is reported as week.
     */
    private fun getUnit(period: String): String {
        return try {
            Period.parse(period).let {
                when {
                    it.years > 0 -> getString(R.string.purchase_unit_year)
                    it.months > 0 -> getString(R.string.purchase_unit_month)
                    else -> getString(R.string.purchase_unit_week)
                }
            }
        } catch (e: Exception) {
            // An unparseable period is logged and yields an empty unit, so the price shows with no
            // unit.
            Log.e(TAG, "Failed to parse period: $period", e)
            ""
        }
    }

    override fun onClick(v: View?) {
        // Cards map to the TextView that holds their Sku tag.
        when (v) {
            binding.weekSkuCardView -> purchaseOrUpdateSelection(binding.weekSkuTextView)
            binding.monthSkuCardView -> purchaseOrUpdateSelection(binding.monthSkuTextView)
            binding.close -> onClickSkip()
            binding.premiumDesc -> openTermWebPage()
        }
    }

    private fun openTermWebPage() {
        val uri = Uri.parse(getString(R.string.settings_about_terms_url))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun onClickSkip() {
        viewModel.analytics.logEvent(AppAnalytics.Event.TUTORIAL_IAP_CLOSE, null)

        closePremium()
    }

    private fun purchaseOrUpdateSelection(view: TextView) {
        // Stores the tapped option as the selection, which updates the tip line through the
        // selectedOption observer, then starts billing. The result comes back through
        // purchasedOrders.
        val skuDetails = view.tag as Sku
        viewModel.analytics.logEvent(
            AppAnalytics.Event.TUTORIAL_IAP_CLK,
            ParametersBuilder().apply {
                param(AppAnalytics.Param.ITEM_NAME, skuDetails.sku)
            }.bundle
        )
        // Selection is set before billing, so the purchase-result events can report this SKU as
        // ITEM_NAME.
        viewModel.setSelectedOption(skuDetails)
        viewModel.launchBillingFlow(requireActivity(), skuDetails)
    }

    private fun filterActiveSkus(original: List<Sku>): List<Sku> {
        return original
    }

    /**
     * No delay and a 500 ms duration, matching the close button's fade in onResume.
     */
    override fun getAnimStartDelay(): Long {
        return 0L
    }

    override fun getAnimDuration(): Long {
        return 500L
    }
}
