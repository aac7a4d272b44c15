package se.braleria.weatherapp.ui.graph

import android.os.Bundle
import android.view.MenuItem
import android.view.OrientationEventListener
import base.BindingActivity
import app.ui.binding.GraphViewBinding
import app.forecast.GraphFragment
import q0.e1_2
import q0.h1_2
import q0.y0_2
import se.braleria.weatherapp.R

class GraphViewActivity: BindingActivity<GraphViewBinding>() {

    private var orientationListener: OrientationEventListener? = null

    private fun configureSystemBars() {
        y0_2.b(window, false)
        val wic = h1_2(window, window.decorView)
        wic.a(e1_2.n_2.d())
        wic.e(h1_2.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
    }

    private fun addGraphFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            c0().p()
                .o(binding.mainContent.id, GraphFragment())
                .g()
        }
    }

    private fun registerOrientationListener() {
        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == ORIENTATION_UNKNOWN) return
                // Stay open while the device is held in landscape
                if (orientation in 45..135 || orientation in 225..315) return

                finish()
            }
        }
        orientationListener?.enable()
    }

    private fun setupToolbar() {
        s0(binding.toolbarContainer.toolbar)
        j0()?.let {
            it.u(R.drawable.selector_ic_cross_blue)
            it.r(true)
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
