/*
 * Extension helpers for the main activity's UI. They restore main content after an error, launch
 * the golf index, and show a golf tooltip over the bottom navigation's more item. They also show
 * an update-downloaded snackbar and request notification permission and in-app review. The golf,
 * permission and review helpers catch exceptions, logging some and dropping others, so failures do
 * not reach the caller.
 */
package app.weather.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import logging.AppLogger
import app.ui.binding.ActivityMainBinding
import com.google.android.material.navigation.NavigationBarMenuView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import se.braleria.weatherapp.util.update.UpdateManager
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.golf.index.GolfIndexLaunchArgs
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.resources.ResourcesProvider

/**
 * Removes any error views and hides their container, then shows the recycler, view pager and tabs
 * again.
 */
fun ActivityMainBinding.showMainContent() {
    mainErrorContainer.removeAllViews()
    mainErrorContainer.visibility = View.GONE
    mainNotificationsRecycler.visibility = View.VISIBLE
    mainViewPager.visibility = View.VISIBLE
    mainTabLayout.visibility = View.VISIBLE
}

fun MainActivity.openGolfIndex() {
    try {
        GolfIndexLaunchArgs().launch(this)
    } catch (e: Exception) {
        // no-op
    }
}

/**
 * Posts to the root view's queue, so the tooltip is built on a later main-thread turn rather than
 * during this call.
 */
fun MainActivity.showGolfMoreTooltipAsync(
    resourcesProvider: ResourcesProvider,
    onClicked: (View) -> Unit,
    onOutsideClicked: (View) -> Unit = { /* no-op */ },
) {
    binding.root.post {
        showGolfMoreTooltip(
            resourcesProvider = resourcesProvider,
            onClicked = onClicked,
            onOutsideClicked = onOutsideClicked,
        )
    }
}

/**
 * Inflates the tooltip content with its title and body text and builds a fading balloon with its
 * arrow on the bottom edge. The balloon is shown above the bottom navigation's more item. It is
 * dismissed by a click on it, a touch outside, or its close view, and it is tied to the activity
 * lifecycle.
 */
private fun MainActivity.showGolfMoreTooltip(
    resourcesProvider: ResourcesProvider,
    onClicked: (View) -> Unit,
    onOutsideClicked: (View) -> Unit,
) {
    try {
        val backgroundColor = resourcesProvider.getColorFromAttr(
            currentContext = this,
            attrRes = R.attr.klartTooltipBackground,
        )

        val tooltipView = LayoutInflater.from(this).inflate(
            R.layout.tooltip_layout,
            binding.root,
            false,
        )
        tooltipView.findViewById<TextView>(R.id.tooltipTitle)?.text = resourcesProvider.getString(
            R.string.golf_more_tooltip_title
        )
        tooltipView.findViewById<TextView>(R.id.tooltipBody)?.text = resourcesProvider.getString(
            R.string.golf_more_tooltip_body
        )
        val balloon = Balloon.Builder(this)
            .setLayout(tooltipView)
            .setWidth(BalloonSizeSpec.WRAP)
            .setHeight(BalloonSizeSpec.WRAP)
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setBackgroundColor(backgroundColor)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setElevation(4)
            .setArrowDrawable(resourcesProvider.getDrawable(this, R.drawable.tooltip_arrow))
            .setArrowPosition(0.5f)
            .setMarginLeft(16)
            .setMarginRight(16)
            .setCornerRadius(8f)
            .setDismissWhenClicked(true)
            .setOnBalloonClickListener(onClicked)
            .setOnBalloonOutsideTouchListener { view, _ ->
                onOutsideClicked(view)
            }
            .setDismissWhenTouchOutside(true)
            .setIsVisibleOverlay(false)
            .setLifecycleOwner(this)
            .build()

        balloon.getContentView().findViewById<View>(R.id.tooltipClose)?.setOnClickListener { balloon.dismiss() }

        // If the menu view is not a NavigationBarMenuView or has no more item, nothing is shown.
        val menuView = binding.bottomNavigationLayout.bottomNavigation.menuView as? NavigationBarMenuView
        val moreItem = menuView?.findItemView(R.id.more_bottom)
        if (moreItem != null) {
            balloon.showAlignTop(moreItem)
        }
    } catch (e: Exception) {
        // no-op
    }
}

/**
 * The snackbar stays until it is dismissed, and its action calls completeUpdate. The text and the
 * action share the theme's tooltip text color.
 */
fun MainActivity.showUpdateDownloadedSnackbar(
    resourcesProvider: ResourcesProvider,
    updateManager: UpdateManager,
) {
    val snackbar = Snackbar.make(
        binding.root,
        resourcesProvider.getString(R.string.update_downloaded_label),
        Snackbar.LENGTH_INDEFINITE,
    )
    snackbar.view.setBackgroundResource(R.drawable.rounded_rectangle_shape_tooltip)
    val textColor = resourcesProvider.getColorFromAttr(
        currentContext = snackbar.context,
        attrRes = R.attr.klartTooltipText,
    )
    snackbar.setTextColor(textColor)
    snackbar.setActionTextColor(textColor)
    snackbar.setAction(R.string.update_downloaded_action) { updateManager.completeUpdate() }
    snackbar.show()
}

fun MainActivity.requestNotificationPermission(
    permissionsRepository: PermissionsChecker
) {
    try {
        permissionsRepository.requestNotificationPermission(this)
    } catch(e: Exception) {
        AppLogger.logError(e)
    }
}

/**
 * The review flow launches only when the request task succeeds. A failed task is ignored without
 * logging, while exceptions thrown synchronously are logged.
 */
fun MainActivity.requestInAppReview() {
    try {
        val reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task -> if (task.isSuccessful) reviewManager.launchReviewFlow(this, task.result) }
    } catch(e: Exception) {
        AppLogger.logError(e)
    }
}
