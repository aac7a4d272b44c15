package app.touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.appnexus.opensdk.BannerAdView
import kotlin.math.abs

/**
 * Swallows horizontal finger moves inside a banner so the parent ViewPager2
 * never steals them. Vertical moves are allowed through.
 */
class HorizontalSwipeGuard : View.OnTouchListener {

    override fun onTouch(v: View, ev: MotionEvent): Boolean {
        // 1) Find the ViewPager2 ancestor
        var p: ViewParent? = v.parent
        while (p != null && p !is ViewPager2) p = p.parent
        val vp = p ?: return false
        vp.requestDisallowInterceptTouchEvent(true)

        // 2) Disallow intercept during horizontal drags
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        val dx = abs(x - lastX)
        val dy = abs(y - lastY)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // remember for next delta calculation
                lastX = x
                lastY = y
                // if dx > dy, it's horizontal → lock ViewPager
                vp.requestDisallowInterceptTouchEvent(dx > dy)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // release back to ViewPager
                vp.requestDisallowInterceptTouchEvent(false)
            }
        }

        // 3) Always return false so the WebView still gets the gesture
        return false
    }

    companion object {
        private var lastX = 0
        private var lastY = 0

        /**
         * Call once on your BannerAdView to install into every WebView child.
         */
        fun installOnWebViews(bannerView: BannerAdView) {
            for (i in 0 until bannerView.childCount) {
                val child = bannerView.getChildAt(i)
                if (child is WebView) {
                    child.setOnTouchListener(HorizontalSwipeGuard())
                }
            }
        }
    }
}
