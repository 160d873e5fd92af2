/*
 * Slides a page's views in from a window-width to the side while fading them in, staggering each
 * view, and scrubs an optional Lottie view to match. startAnim plays a one-shot intro from
 * progress 0.9 down to 0, and while it runs animTo ignores the progress that callers feed it. Both
 * paths end in animToImpl, where progress 0 leaves every view at rest and fully opaque and
 * progress 1 leaves each one a window-width away and invisible.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import free.vpn.proxy.secure.privatevpn.ui.windowWidth
import kotlin.math.pow

abstract class BaseIntroAnimFragment : Fragment() {

    /**
     * Set by startAnim and cleared by the update listener once the animated value reaches 0, so
     * animTo calls made during the intro do nothing.
     */
    private var isAnimatorRunning = false

    open fun getAnimStartDelay() = 200L
    open fun getAnimDuration() = 500L
    open fun getAnimDelay() = getAnimDuration() / 5
    open fun getAnimList(): List<View> = ArrayList()

    open fun getLottieView(): LottieAnimationView? = null

    open fun startAnim() {
        val lottieView = getLottieView()
        val animList = getAnimList()
        // An empty list starts no animator, so the running flag is only set after this check.
        if (animList.isEmpty() || animList.any { it == null }) return
        isAnimatorRunning = true
        lottieView?.let {
            it.progress = 0f
            it.playAnimation()
        }
        val windowW = windowWidth(animList.first())
        animList.forEach {
            it.translationX = windowW
            it.alpha = 0f
        }
        ObjectAnimator().apply {
            // One full duration plus one delay per extra view; with the defaults and two views
            // that is 500 + 100 = 600 ms.
            duration = getAnimDuration() + (animList.size - 1) * getAnimDelay()
            startDelay = getAnimStartDelay()
            interpolator = AccelerateDecelerateInterpolator()
            setFloatValues(0.9f, 0f)
            addUpdateListener {
                val animValue = it.animatedValue as Float
                isAnimatorRunning = animValue != 0f
                animToImpl(animList, animValue, true)
            }
            start()
        }
    }

    open fun animTo(progress: Float, isEnter: Boolean) {
        Log.d("IntroAnimFragment", "animTo: $progress $isEnter")
        if (isAnimatorRunning) return
        animToImpl(getAnimList(), progress, isEnter)
        animLottie(progress, isEnter)
    }

    /**
     * Entering scrubs the Lottie linearly; leaving uses the squared curve, which changes slowly
     * near progress 1 and faster toward 0.
     */
    open fun animLottie(progress: Float, isEnter: Boolean) {
        if (isEnter) {
            getLottieView()?.progress = 1 - progress
        } else {
            getLottieView()?.progress = (1 - progress).pow(2)
        }
    }

    open fun animToImpl(list: List<View>, progress: Float, isEnter: Boolean) {
        if (list.isEmpty() || list.any { it == null }) return
        val windowW = windowWidth(list.first())
        val duration = getAnimDuration() + (list.size - 1) * getAnimDelay()
        // One delay as a share of the total, here 100 / 600 = 1/6.
        val rate = getAnimDelay().toFloat() / duration
        list.forEachIndexed { index, view ->
            // 5->4->3->2->1
            val currentStart = rate * (list.size - index - 1)
            // Each view gets a progress window of the same length, 5/6 here, and the last view's
            // window starts at 0. At progress 0.9, index 1 gives 0.9 / (5/6) = 1.08, which is
            // clamped to 1, so that view is fully off and invisible. Index 0 gives (0.9 - 1/6) /
            // (5/6) = 0.88, leaving remaining 0.12 and alpha 0.0144.
            val targetRate = (progress - currentStart) / (1 - rate * index - currentStart)
            val remaining = when {
                targetRate > 1 -> 1f
                targetRate < 0 -> 0f
                else -> targetRate
            }.let { 1 - it }
            view.translationX = (windowW * (1 - remaining * remaining)) * if (isEnter) 1 else -1
            view.alpha = 1 - (1 - remaining * remaining)
        }
    }

}
