/*
 * Shows the forecast graph in full screen with the system bars hidden and a toolbar whose up
 * button closes the screen. The activity also closes itself when the device leaves landscape.
 * onCreate sets up the bars, then the toolbar, then the graph fragment, and then starts the
 * orientation listener. onDestroy stops and releases that listener.
 */
package se.braleria.weatherapp.ui.graph

import android.os.Bundle
import android.view.MenuItem
import android.view.OrientationEventListener
import base.BaseActivity
import app.ui.binding.GraphViewBinding
import app.forecast.GraphFragment
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import se.braleria.weatherapp.R

class GraphViewActivity: BaseActivity<GraphViewBinding>() {

    private var orientationListener: OrientationEventListener? = null

    private fun configureSystemBars() {
        // Lets content draw behind the system bars, so the hidden bars leave no empty insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val wic = WindowInsetsControllerCompat(window, window.decorView)
        wic.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe brings the bars back only for a short time, and then they hide again.
        wic.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun addGraphFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the existing fragment itself, so adding
        // another here would stack a second graph on top of it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.mainContent.id, GraphFragment())
                .commit()
        }
    }

    private fun registerOrientationListener() {
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // UNKNOWN is reported when the device lies flat, and the screen must not close
                // then.
                if (orientation == ORIENTATION_UNKNOWN) return
                // Stay open while the device is held in landscape
                if (orientation in 45..135 || orientation in 225..315) return

                // Any other angle closes the screen, which means near portrait or upside down. For
                // example, 90 keeps it open, while 10 or 180 closes it.
                finish()
            }
        }
        orientationListener?.enable()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarContainer.toolbar)
        supportActionBar?.let {
            // Shows a cross icon instead of the default back arrow.
            it.setHomeAsUpIndicator(R.drawable.selector_ic_cross_blue)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun inflateBinding(): GraphViewBinding = GraphViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureSystemBars()
        setupToolbar()
        addGraphFragment(savedInstanceState)
        registerOrientationListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the sensor callbacks so that finish() can no longer be triggered for this
        // destroyed activity.
        orientationListener?.disable()
        orientationListener = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when(menuItem.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
