/*
 * Runs a paged onboarding flow: three fixed intro pages, plus a fourth premium page that is
 * present only while the user has not purchased. The adapter is built first in setupView, and only
 * then does setupViewModel observe the purchase state, because the observer adds or removes the
 * premium page through that adapter. Page changes log analytics and switch the button, skip and
 * indicator states. Scroll callbacks drive each page's animTo and the image's progress and
 * sliding. The next button either moves forward, finishes the intro, or on the premium page starts
 * billing for the popular product.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import dagger.hilt.android.AndroidEntryPoint
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.databinding.FragmentIntroBinding
import free.vpn.proxy.secure.privatevpn.ui.dpToPx
import free.vpn.proxy.secure.privatevpn.ui.windowWidth
import free.vpn.proxy.secure.privatevpn.ui.purchase.PurchaseViewModel
import free.vpn.proxy.secure.privatevpn.util.AppAnalytics
import java.util.concurrent.TimeUnit
import kotlin.math.sin

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment() {

    companion object {
        /**
         * Indexed by page position 0 to 2; the premium page at index 3 logs its own events
         * instead.
         */
        val PAGE_EVENT = arrayOf(
            AppAnalytics.Event.TUTORIAL_BEGIN,
            AppAnalytics.Event.TUTORIAL_2_IMP,
            AppAnalytics.Event.TUTORIAL_3_IMP
        )
        val NEXT_EVENT = arrayOf(
            AppAnalytics.Event.TUTORIAL_1_NEXT_CLK,
            AppAnalytics.Event.TUTORIAL_2_NEXT_CLK,
            AppAnalytics.Event.TUTORIAL_3_NEXT_CLK
        )
        const val TAG = "IntroFragment"
    }

    /**
     * Both view models are scoped to this fragment through viewModels(), so purchaseViewModel is
     * not shared with other screens.
     */
    val viewModel: IntroViewModel by viewModels()
    val purchaseViewModel: PurchaseViewModel by viewModels()
    private lateinit var binding: FragmentIntroBinding
    private lateinit var adapter: IntroAdapter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupViewModel()
        setupAnim()
    }

    private fun setupViewModel() {
        // Runs again on each emission, so the adapter's size guards keep the premium page from
        // being added or removed twice.
        viewModel.hasPurchased.observe(viewLifecycleOwner) { purchased ->
            Log.d(TAG, "hasPurchased $purchased")
            if (!purchased) {
                adapter.addPremiumFragment()
            } else {
                adapter.removePremiumFragment()
            }
        }
    }

    private fun setupView() {
        adapter = IntroAdapter(childFragmentManager)
        binding.viewpager.adapter = adapter
        binding.viewpager.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            // The last page the pager settled on, which is the reference for telling scroll
            // direction.
            var curPosition = 0
            var sumPositionOffset = 0f

            override fun onPageSelected(position: Int) {
                when (position) {
                    0, 1, 2 -> {
                        viewModel.analytics.logEvent(
                            PAGE_EVENT[position],
                            null
                        )
                        // Leaving page 3 for a text page must cancel the pulsing animation on
                        // nextAnimCardView, or it would keep running while hidden.
                        binding.skipCardView.visibility = View.INVISIBLE
                        binding.nextTextView.text = getString(R.string.action_next)
                        binding.nextCardView.visibility = View.VISIBLE
                        binding.nextAnimCardView.visibility = View.INVISIBLE
                        binding.nextAnimCardView.animate().cancel()
                        binding.indicator.visibility = View.VISIBLE
                        binding.imageView.visibility = View.VISIBLE
                    }
                    3 -> {
                        viewModel.analytics.logEvent(
                            AppAnalytics.Event.TUTORIAL_IAP_IMP,
                            ParametersBuilder().apply {
                                // If the SKU list has not loaded yet, itemNames is null and an
                                // empty item name is logged.
                                val skuDetails =
                                    purchaseViewModel.skuDetailsList.value
                                val itemNames = skuDetails?.data?.joinToString(",") { it.sku }
                                param(
                                    FirebaseAnalytics.Param.ITEM_NAME,
                                    itemNames ?: ""
                                )
                            }.bundle
                        )
                        binding.skipCardView.visibility = View.INVISIBLE
                        binding.nextTextView.text = getString(R.string.purchase_action_try)
                        binding.nextCardView.visibility = View.VISIBLE
                        // The pulse overlay is shown only on the premium page, and the indicator
                        // and image are hidden there.
                        binding.nextAnimCardView.visibility = View.VISIBLE
                        startIapAnim()
                        binding.indicator.visibility = View.INVISIBLE
                        binding.imageView.visibility = View.INVISIBLE

                    }
                    else -> {
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // scrollPosition is fractional, e.g. 1.4 while dragging from page 1 towards page 2;
                // comparing it with curPosition tells the direction.
                val scrollPosition = position + positionOffset
                val toRight = scrollPosition > curPosition
                Log.d(
                    TAG,
                    "onPageScrolled :toRight:$toRight cur:$curPosition position:$position positionOffset:$positionOffset positionOffsetPixels:$positionOffsetPixels"
                )
                // Animate the current page and the neighbour it is scrolling towards
                if (toRight && curPosition + 1 < adapter.count) {
                    // Example: settled on 1 and dragged to 1.4 gives page 2 animTo(0.6, true) and
                    // page 1 animTo(0.4, false).
                    val nextPage = adapter.getItem(curPosition + 1)
                    val curPage = adapter.getItem(curPosition)
                    // The incoming page gets 1 - (scrollPosition - curPosition), which falls from 1
                    // to 0 as it slides in, while the current page gets the plain offset.
                    nextPage.animTo(1 - (scrollPosition - curPosition), true)
                    curPage.animTo(positionOffset, false)
                } else if (!toRight) {
                    // Example: settled on 1 and dragged back to 0.7 gives position 0 with offset
                    // 0.7, so page 0 gets animTo(0.7, false) and page 1 gets animTo(0.3, true).
                    if (curPosition - 1 >= 0 && curPosition < adapter.count) {
                        val nextPage = adapter.getItem(curPosition - 1)
                        val curPage = adapter.getItem(curPosition)
                        nextPage.animTo(positionOffset, false)
                        // Scrolling back, positionOffset belongs to the left page, so the current
                        // page is driven by how far scrollPosition has moved below curPosition
                        // instead.
                        curPage.animTo(curPosition - scrollPosition, true)
                    }
                }

                // curPosition changes only when the pager rests exactly on a page, so during a
                // drag the direction is always measured from the starting page.
                if (positionOffset == 0f) {
                    curPosition = position
                }
                sumPositionOffset = scrollPosition
                var slideOffset = 0f
                when (position) {
                    0 -> {
                    }
                    1 -> {
                    }
                    // Only the move from page 2 toward page 3 slides the image. At an offset of
                    // 0.5 it is shifted left by half the width from windowWidth, and it lies a
                    // full width off to the left once page 3 is reached.
                    2 -> {
                        slideOffset = positionOffset
                    }
                    3 -> {
                    }
                    else -> {
                    }
                }
                // A new progress animator starts on every scroll callback, each beginning from the
                // image's current progress.
                startLottieAnim()
                binding.imageView.translationX = -slideOffset * windowWidth(binding.imageView)

            }
        })

        // Logs the first page's impression once at setup.
        viewModel.analytics.logEvent(PAGE_EVENT[0], null)
        binding.nextCardView.setOnClickListener {

            when (binding.viewpager.currentItem) {
                0, 1, 2 -> {
                    viewModel.analytics.logEvent(NEXT_EVENT[binding.viewpager.currentItem], null)
                    // Page 2 is the last text page, so leaving it also counts as finishing the
                    // tutorial.
                    if (2 == binding.viewpager.currentItem) {
                        viewModel.analytics.logEvent(AppAnalytics.Event.TUTORIAL_COMPLETE, null)
                    }
                    // This is true only when the premium page is absent, which makes page 2 the
                    // last page; the intro is then marked done and the app goes home.
                    if (binding.viewpager.currentItem == adapter.count - 1) {
                        viewModel.setNoShowIntroNextTime()
                        findNavController().navigate(R.id.action_nav_intro_fragment_to_nav_home)
                    } else {
                        binding.viewpager.currentItem = binding.viewpager.currentItem + 1
                    }
                }
                3 -> {
                    val skus = purchaseViewModel.skuDetailsList.value?.data
                    val popularProduct = purchaseViewModel.popularProduct
                    val popularSkuDetails =
                        skus?.firstOrNull { it.sku == popularProduct }
                    // popularSkuDetails is already null when the list is null, empty or lacks the
                    // popular product; in that case the button acts as skip.
                    if (popularSkuDetails == null || skus.isNullOrEmpty()) {
                        binding.skipCardView.performClick()
                    } else {
                        viewModel.analytics.logEvent(
                            AppAnalytics.Event.TUTORIAL_IAP_CLK,
                            ParametersBuilder().apply {
                                param(
                                    FirebaseAnalytics.Param.ITEM_NAME,
                                    popularSkuDetails.sku
                                )
                            }.bundle
                        )
                        // The option is selected before the billing flow starts, using the same
                        // SKU details that were just logged.
                        purchaseViewModel.setSelectedOption(popularSkuDetails)
                        purchaseViewModel.launchBillingFlow(requireActivity(), popularSkuDetails)
                    }
                }
            }
        }
        // Skip leaves the intro for good, like the next button on the last page.
        binding.skipCardView.setOnClickListener {
            viewModel.setNoShowIntroNextTime()
            findNavController().navigate(R.id.action_nav_intro_fragment_to_nav_home)
        }
        binding.indicator.setPager(binding.viewpager)
        binding.indicator.visibility = View.VISIBLE
        startLottieAnim()
    }

    private fun setupAnim() {

        val duration = TimeUnit.HOURS.toMillis(2)
        // The icon starts 4dp to the left and animates toward 0. CycleInterpolator gives a sine
        // between -1 and 1, so the icon swings between 0 and -8dp. Over 2 hours at 600 ms per
        // cycle that is 12,000 swings, which looks endless.
        binding.nextIcon.translationX = -dpToPx(binding.nextIcon, 4).toFloat()
        binding.nextIcon.animate()
            .setDuration(duration)
            .setInterpolator(CycleInterpolator(duration.toFloat() / 600))
            .translationX(0f)
            .start()
        // The pulse overlay stays GONE until the premium page shows it.
        binding.nextAnimCardView.visibility = View.GONE
        arrayListOf<ViewGroup>(binding.nextCardView, binding.indicator).forEach {
            // The next button and the indicator start invisible, then fade in over 1200 ms after a
            // 1200 ms delay.
            it.alpha = 0f
            it.animate().apply {
                setDuration(1200)
                setInterpolator(DecelerateInterpolator())
                alpha(1f)
                setStartDelay(1200)
                start()
                setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    // onAnimationStart is the only listener callback with a body, and it sets
                    // alpha to 0.2.
                    override fun onAnimationStart(animation: Animator) {
                        it.alpha = 0.2f
                    }
                })
            }
        }
    }

    private fun startIapAnim() {
        val duration = TimeUnit.HOURS.toMillis(2)
        binding.nextAnimCardView.visibility = View.VISIBLE
        // Scale and alpha are reset first, so each visit to page 3 restarts the pulse from full
        // size and full opacity.
        binding.nextAnimCardView.alpha = 1f
        binding.nextAnimCardView.scaleX = 1f
        binding.nextAnimCardView.scaleY = 1f
        binding.nextAnimCardView.animate()
            .setDuration(duration)
            // Repeating pulse: each 2400 ms cycle rises along a quarter sine wave
            .setInterpolator(object : TimeInterpolator {
                // 7,200,000 ms divided by 2400 gives 3000 cycles.
                val mCycles = duration.toFloat() / 2400

                override fun getInterpolation(input: Float): Float {
                    // The angle grows by 2π every 2400 ms, but the modulo wraps it every π/2. Each
                    // 600 ms the value therefore rises along sin from 0 to nearly 1 and then drops
                    // back to 0, and the card grows and fades on each of those ramps.
                    return sin(2 * mCycles * Math.PI * input % (Math.PI / 2)).toFloat()
                }

            })
            .scaleX(1.08f)
            .scaleY(1.5f)
            .alpha(0f)
            .start()
    }

    private fun startLottieAnim() {
        val cur = binding.viewpager.currentItem
        val animator = ObjectAnimator()
        animator.duration = 2_000
        // Progress is animated over 2 s to (page + 1) / 3, for example 0.333 on page 0, 1.0 on
        // page 2 and 1.333 on page 3.
        animator.setFloatValues(binding.imageView.progress, (cur + 1) / 3.0f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.imageView.progress = value
        }
        animator.start()
    }

    inner class IntroAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * This list is the only source for getItem and getCount, so the pager and onPageScrolled
         * both reach the same page instances through it.
         */
        private val fragments = ArrayList<BaseIntroAnimFragment>()

        init {
            fragments += IntroPageFragment.create(
                R.string.intro_first_title,
                R.string.intro_first_desc
            )
            fragments += IntroPageFragment.create(
                R.string.intro_second_title,
                R.string.intro_second_desc,
            )
            fragments += IntroPageFragment.create(
                R.string.intro_three_title,
                R.string.intro_three_desc,
            )
        }

        fun addPremiumFragment() {
            // The size checks let only one premium page exist and keep it at index 3, where
            // onPageSelected and the next button expect it.
            if (fragments.size == 3) {
                fragments += IntroPremiumFragment()
                notifyDataSetChanged()
            }
        }

        fun removePremiumFragment() {
            if (fragments.size == 4) {
                // Removing the last entry always removes the premium page, because the size is 4
                // only once it has been appended.
                fragments.removeAt(fragments.size - 1)
                notifyDataSetChanged()
            }
        }

        override fun getItem(position: Int): BaseIntroAnimFragment {
            return fragments[position]
        }

        override fun getCount(): Int = fragments.size

        /**
         * Every page gets an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence = ""
    }
}
