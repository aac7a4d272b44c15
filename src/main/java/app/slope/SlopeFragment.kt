/*
 * Shows one piste map image loaded from a URL, switching a single screen between progress, content
 * and error states. newInstance stores the URL in the fragment arguments, onCreate reads it back
 * into mapUrl, and onViewCreated wires the retry button and starts loadMap. loadMap shows
 * progress, then either goes straight to the error state when there is no URL or asks Glide for a
 * bitmap. Glide's listener callbacks move to the main thread before they show the image or the
 * error. The three show methods are the only code that change which view is visible.
 */
package app.slope

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import se.braleria.weatherapp.R
import app.ui.binding.FragmentSlopeBinding

class SlopeFragment : BaseBindingFragment<FragmentSlopeBinding>() {

    /**
     * Set in onCreate from the arguments. It stays null when the fragment was built without
     * newInstance, and loadMap treats that as an error.
     */
    private var mapUrl: String? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSlopeBinding
        get() = FragmentSlopeBinding::inflate

    companion object {
        fun newInstance(url: String): SlopeFragment {
            return SlopeFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreate. Fragment arguments are kept
                    // when the fragment is recreated, so the URL survives recreation.
                    putString("map_url", url)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapUrl = arguments?.getString("map_url")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pisteMapError.tryAgainButton.setOnClickListener { loadMap() }

        loadMap()
    }

    /**
     * Each show method hides the other two views and shows one, so exactly one of progress,
     * content and error is visible after any call.
     */
    private fun showProgress() {
        binding.pisteMapContent.isVisible = false
        binding.pisteMapError.root.isVisible = false
        binding.pisteMapProgress.isVisible = true
    }

    private fun showContent() {
        binding.pisteMapError.root.isVisible = false
        binding.pisteMapProgress.isVisible = false
        binding.pisteMapContent.isVisible = true
    }

    private fun showError() {
        binding.pisteMapContent.isVisible = false
        binding.pisteMapProgress.isVisible = false
        binding.pisteMapError.root.isVisible = true
        // The error layout's icon is hidden and its subtitle set to the slope-map message each
        // time the error state is shown.
        binding.pisteMapError.errorIcon.isVisible = false
        binding.pisteMapError.errorSubtitle.setText(R.string.error_slope_fragment)

        binding.pisteMapError.tryAgainButton.setOnClickListener { loadMap() }
    }

    private fun loadMap() {
        showProgress()

        val url = mapUrl
        if (url == null) {
            showError()
        } else {
            // submit() starts the load without a view target, so the bitmap reaches the screen
            // only through this listener.
            Glide.with(this)
                .asBitmap()
                .load(url)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Handler(Looper.getMainLooper()).post {
                            showError()
                        }
                        // Returning false lets Glide go on to report the failure to the target as
                        // well.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Glide delivers the bitmap off the main thread
                        Handler(Looper.getMainLooper()).post {
                            // tilingEnabled lets the view split a large bitmap into tiles for
                            // display, and showContent runs only after the image is set.
                            binding.pisteMapImage.setImage(ImageSource.bitmap(resource).tilingEnabled())
                            showContent()
                        }
                        return false
                    }
                })
                .submit()
        }
    }
}
