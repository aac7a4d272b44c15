/*
 * Shows a dismissible tooltip anchored to the nearest-place edit view on the golf index screen.
 * show defers the work to a runnable posted on the binding root. buildAndShow then inflates the
 * tooltip content, configures a Balloon tied to the fragment's lifecycle and shows it below the
 * anchor. Any exception while building or showing leaves the screen without a tooltip.
 */
package app.golf2

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.ui.binding.FragmentGolfIndexBinding
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.golf.index.GolfIndexFragment
import se.braleria.weatherapp.util.resources.ResourcesProvider

fun GolfIndexFragment.show(
  binding: FragmentGolfIndexBinding,
  resourcesProvider: ResourcesProvider,
  onClicked: (View) -> Unit,
  onOutsideClicked: (View) -> Unit = {}
) {
  // Posting runs the build in a later main-thread message, after the current layout work, and by
  // then the fragment may have detached.
  binding.root.post {
    buildAndShow(
      resourcesProvider = resourcesProvider,
      fragment = this,
      binding = binding,
      onClicked = onClicked,
      onOutsideClicked = onOutsideClicked
    )
  }
}

private fun buildAndShow(
  resourcesProvider: ResourcesProvider,
  fragment: GolfIndexFragment,
  binding: FragmentGolfIndexBinding,
  onClicked: (View) -> Unit,
  onOutsideClicked: (View) -> Unit
) {
  // Each requireContext call throws IllegalStateException when the fragment is not attached, and
  // the catch below turns that into no tooltip.
  try {
    val tooltipColor = resourcesProvider.getColorFromAttr(
      fragment.requireContext(),
      R.attr.klartTooltipBackground
    )

    // Inflated against the root with attachToRoot false, so layout params resolve while the
    // Balloon, not the root, holds the view.
    val tooltipView = LayoutInflater
      .from(fragment.requireContext())
      .inflate(R.layout.tooltip_layout, binding.root, false)
      .apply {
        findViewById<TextView>(R.id.tooltipTitle)?.text =
          resourcesProvider.getString(R.string.golf_change_location_tooltip_title)
        findViewById<TextView>(R.id.tooltipBody)?.visibility = View.GONE

        val bottomPadding = resourcesProvider.dpToPx(8)

        setPadding(
          paddingLeft,
          paddingTop,
          paddingRight,
          bottomPadding
        )
      }

    // With the fragment as lifecycle owner, the balloon is dismissed when that lifecycle is
    // destroyed. Clicking it or touching outside also dismisses it after the callbacks run.
    val tooltip = Balloon
      .Builder(fragment.requireContext())
      .setLayout(tooltipView)
      .setBalloonAnimation(BalloonAnimation.FADE)
      .setBackgroundColor(tooltipColor)
      .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
      .setArrowOrientation(ArrowOrientation.BOTTOM)
      .setElevation(4)
      .setArrowDrawable(
        resourcesProvider.getDrawable(
          fragment.requireContext(),
          R.drawable.tooltip_arrow
        )
      )
      .setArrowPosition(0.5f)
      .setMarginRight(8)
      .setCornerRadius(8f)
      .setDismissWhenClicked(true)
      .setOnBalloonClickListener(onClicked)
      .setOnBalloonOutsideTouchListener { view, _ -> onOutsideClicked(view) }
      .setDismissWhenTouchOutside(true)
      .setIsVisibleOverlay(false)
      .setLifecycleOwner(fragment)
      .build()

    tooltip.apply {
      getContentView().findViewById<View>(R.id.tooltipClose)?.setOnClickListener { dismiss() }
    }
    // If the anchor is missing from the layout, the tooltip is built but not shown.
    binding.root.findViewById<View>(R.id.golf_index_nearest_place_edit)?.let { anchor ->
      tooltip.showAlignBottom(anchor)
    }
  } catch (e: Exception) {
    // The tooltip is simply not shown if it cannot be built.
  }
}
