/*
 * Shows one intro page whose title and hint come from string resource ids in its arguments. The
 * first time a view is created, it plays the base class's staggered entrance on both texts. No
 * Lottie view is supplied, so only the text views animate.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView
import free.vpn.proxy.secure.privatevpn.databinding.FragmentIntroPageBinding

class IntroPageFragment : BaseIntroAnimFragment() {

    companion object {
        const val TITLE_RES_ID = "titleResId"
        const val HINT_RES_ID = "hintResId"

        /**
         * The ids travel in the arguments bundle, which onCreateView reads back.
         */
        fun create(@StringRes titleResId: Int, @StringRes hintResId: Int): IntroPageFragment {
            return IntroPageFragment().apply {
                arguments = Bundle().apply {
                    putInt(TITLE_RES_ID, titleResId)
                    putInt(HINT_RES_ID, hintResId)
                }
            }
        }
    }

    private lateinit var binding: FragmentIntroPageBinding
    /**
     * Kept on the fragment instance rather than the view, so a new view for the same fragment
     * skips the entrance animation.
     */
    private var isStarted: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentIntroPageBinding.inflate(inflater, container, false)
        arguments?.let {
            binding.title.setText(it.getInt(TITLE_RES_ID))
            binding.hint.setText(it.getInt(HINT_RES_ID))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        if (isStarted.not()) startAnim().also { isStarted = true }
    }

    override fun getAnimList(): List<View> {
        // Before onCreateView has run the list is empty, so startAnim and animToImpl return
        // without touching any view.
        return if (::binding.isInitialized) arrayListOf(binding.title, binding.hint) else emptyList()
    }

    private fun setupView() {
        arrayOf(binding.title, binding.hint).forEach {
            it.typeface = Typeface.createFromAsset(resources.assets, "font/Avenir-Book.ttf")
        }
    }

    override fun getLottieView(): LottieAnimationView? = null
}
