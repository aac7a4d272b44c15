/*
 * Binds a content box to a list row and can attach a tracking pixel to that row. Subclasses supply
 * the views. bind fills in the image, ad text, headline and subheadline. It then picks which icon,
 * button and mark to show from the box kind and its mark type, and sends every click to the same
 * listener with the box. trackBrandmetrics reuses a pixel view already in the row, or adds a
 * zero-sized one pinned to the bottom when the root is a ConstraintLayout.
 */
package app.contentbox2

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.data.network.contentbox.ExternalMarkType
import se.braleria.weatherapp.data.network.contentbox.InternalMarkType
import se.braleria.weatherapp.ui.brandmetrics.BrandmetricsPixel

abstract class ContentBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  protected abstract val headlineView: TextView
  protected abstract val adTextView: TextView
  protected abstract val subHeadlineView: TextView
  protected abstract val imageView: ImageView
  protected abstract val buttonView: Button
  protected abstract val iconView: ImageView
  protected abstract val markIconView: ImageView

  open fun bind(contentBoxUI: ContentBoxUI, clickListener: (ContentBoxUI) -> Unit) {

    // The image is loaded only when a URL is present; otherwise any pending load is cleared and the
    // image removed, so a recycled row does not show the previous box's image.
    contentBoxUI.data.image.url?.let { url -> Glide.with(itemView.context).load(url).into(imageView) } ?: run {
      Glide.with(itemView.context).clear(imageView)
      imageView.setImageDrawable(null)
    }

    // Optional texts are shown only when present and hidden otherwise, so a recycled row does not
    // display the previous box's ad text or subheadline.
    contentBoxUI.data.heading.adText?.let { text ->
      adTextView.text = text
      adTextView.isVisible = true
    } ?: run {
      adTextView.isVisible = false
    }

    headlineView.text = contentBoxUI.data.heading.headline

    contentBoxUI.data.heading.subHeadline?.let { text ->
      subHeadlineView.text = text
      subHeadlineView.isVisible = true
    } ?: run {
      subHeadlineView.isVisible = false
    }

    // Each branch sets every visibility it is responsible for, because rows are recycled and would
    // otherwise keep the state from an earlier bind.
    when (contentBoxUI) {
      is ContentBoxUI.InternalFunctionality -> {
        iconView.isVisible = false
        buttonView.isVisible = false
        when (contentBoxUI.internalMarkType) {
          InternalMarkType.NOTHING -> {
            markIconView.isVisible = false
          }

          InternalMarkType.ICON -> {
            markIconView.isVisible = true
          }
        }
        itemView.setOnClickListener { onInternalFunctionalityClick(clickListener, contentBoxUI, it) }
      }

      is ContentBoxUI.InternalWebPage -> {
        iconView.isVisible = false
        buttonView.isVisible = false
        when (contentBoxUI.internalMarkType) {
          InternalMarkType.NOTHING -> {
            markIconView.isVisible = false
          }

          InternalMarkType.ICON -> {
            markIconView.isVisible = true
          }
        }
        itemView.setOnClickListener { onInternalWebPageClick(clickListener, contentBoxUI, it) }
      }

      is ContentBoxUI.External -> {
        markIconView.isVisible = false

        when (contentBoxUI.externalMarkType) {
          is ExternalMarkType.Nothing -> {
            iconView.isVisible = false
            buttonView.isVisible = false
            itemView.setOnClickListener { onExternalNothingClick(clickListener, contentBoxUI, it) }
          }

          is ExternalMarkType.Button -> {
            iconView.isVisible = false
            buttonView.isVisible = true
            // The button text comes from the mark type. In this branch both the button and the
            // whole row report the box to clickListener.
            buttonView.text = (contentBoxUI.externalMarkType as ExternalMarkType.Button).buttonText
            buttonView.setOnClickListener { onButtonTextClick(clickListener, contentBoxUI, it) }
            itemView.setOnClickListener { onExternalClick(clickListener, contentBoxUI, it) }
          }

          is ExternalMarkType.Icon -> {
            buttonView.isVisible = false
            iconView.isVisible = true
            itemView.setOnClickListener { onIconClick(clickListener, contentBoxUI, it) }
          }
        }
      }
    }
  }

  /**
   * Every click handler ignores the view and passes the box to clickListener, so each kind of
   * click is reported the same way.
   */
  private fun onButtonTextClick(clickListener: (ContentBoxUI) -> Unit, contentBoxUI: ContentBoxUI, view: View?) {
    clickListener(contentBoxUI)
  }

  private fun onExternalNothingClick(clickListener: (ContentBoxUI) -> Unit, contentBoxUI: ContentBoxUI, view: View?) {
    clickListener(contentBoxUI)
  }

  private fun onExternalClick(clickListener: (ContentBoxUI) -> Unit, contentBoxUI: ContentBoxUI, view: View?) {
    clickListener(contentBoxUI)
  }

  private fun onIconClick(clickListener: (ContentBoxUI) -> Unit, contentBoxUI: ContentBoxUI, view: View?) {
    clickListener(contentBoxUI)
  }

  private fun onInternalFunctionalityClick(clickListener: (ContentBoxUI) -> Unit, contentBoxUI: ContentBoxUI, view: View?) {
    clickListener(contentBoxUI)
  }

  private fun onInternalWebPageClick(clickListener: (ContentBoxUI) -> Unit, contentBoxUI: ContentBoxUI, view: View?) {
    clickListener(contentBoxUI)
  }

  /**
   * Does nothing unless itemView is a ViewGroup. The pixel is looked up by its id first, so
   * repeated calls on the same row add it only once.
   */
  open fun trackBrandmetrics(url: String) {
    itemView.let { view ->
      if (view is ViewGroup) {
        val pixel = view.findViewById<BrandmetricsPixel?>(R.id.brandmetrics_pixel) ?: addBrandmetricsPixel(view)
        pixel.loadTrackingPixel(url)
      }
    }
  }

  /**
   * The pixel gets the fixed id so that later lookups find it, and zero-sized layout params so it
   * takes up no space.
   */
  private fun addBrandmetricsPixel(viewGroup: ViewGroup): BrandmetricsPixel {
    return BrandmetricsPixel(viewGroup.context).apply {
      id = R.id.brandmetrics_pixel
      layoutParams = ViewGroup.LayoutParams(0, 0)
      viewGroup.addView(this)
      // Only a ConstraintLayout gets constraints. The current layout is cloned, the pixel is tied
      // to the parent's bottom, start and end, and the set is applied back.
      if (viewGroup is ConstraintLayout) {
        ConstraintSet()
          .apply {
            clone(viewGroup)
            connect(id, ConstraintSet.BOTTOM, viewGroup.id, ConstraintSet.BOTTOM)
            connect(id, ConstraintSet.START, viewGroup.id, ConstraintSet.START)
            connect(id, ConstraintSet.END, viewGroup.id, ConstraintSet.END)
          }.applyTo(viewGroup)
      }
    }
  }
}
