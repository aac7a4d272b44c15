/*
 * Binds one navigation row of the more list: an image, a title, and a right side chosen by the
 * MoreData.RightSide variant, which shows extra text, a tinted badge, nothing, or just moreIcon. A
 * holder can be bound to different rows, so visibilities and the click listener are set again on
 * every bind instead of relying on layout defaults.
 */
package app.more4

import se.braleria.weatherapp.util.ui.recycler.RecyclerViewItem
import android.view.View
import app.more3.MoreData
import app.more3.MoreData.MoreScreen
import app.ui.binding.ItemMoreBinding
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import viewholder.BaseViewHolder

data class ItemMore(val moreData: MoreData) : RecyclerViewItem<ItemMore.MoreViewHolder> {
    override val layoutRes: Int get() = R.layout.item_more

    class MoreViewHolder(val binding: ItemMoreBinding,
                         private val resourcesProvider: ResourcesProvider,
                         private val onClick: (MoreScreen) -> Unit) : BaseViewHolder(binding) {

        fun bindData(moreData: MoreData) {
            binding.image.setImageResource(moreData.leftSideIcon)
            binding.label.text = moreData.leftSideText

            // Falls back to shape_primary when launchArgs or its drawableResId is null.
            binding.icon.setImageResource((moreData.rightSide as? MoreData.RightSide.JustChevron)?.chevron?.drawableResId ?: R.drawable.shape_primary)
            // Shown here first, because the NoChevron branch may have hidden it during an earlier
            // bind.
            binding.icon.visibility = View.VISIBLE

            when (moreData.rightSide) {
                is MoreData.RightSide.WithExtraText -> {
                    binding.extraIcon.visibility = View.GONE
                    binding.badge.visibility = View.GONE
                    binding.extraText.visibility = View.VISIBLE
                    binding.extraText.text = moreData.rightSide.displayText
                }
                is MoreData.RightSide.WithExtraBadge -> {
                    binding.extraIcon.visibility = View.GONE
                    binding.extraText.visibility = View.GONE
                    binding.badge.visibility = View.VISIBLE
                    binding.badge.text = moreData.rightSide.text
                    binding.badge.setTextColor(moreData.rightSide.theme.textColor)
                    // The drawable is tinted with the badge theme's background colour before it
                    // becomes the badge background.
                    val background =
                            resourcesProvider.getDrawable(binding.root.context, R.drawable.rounded_rectangle_shape_tooltip)
                    // When the drawable cannot be loaded, the badge keeps whatever background it
                    // already had.
                    if (background != null) {
                        background.setTint(moreData.rightSide.theme.backgroundColor)
                        binding.badge.background = background
                    }
                }
                is MoreData.RightSide.NoChevron -> {
                    binding.icon.visibility = View.GONE
                    binding.extraIcon.visibility = View.GONE
                    binding.extraText.visibility = View.GONE
                    binding.badge.visibility = View.GONE
                }
                else -> {
                    binding.extraIcon.visibility = View.GONE
                    binding.extraText.visibility = View.GONE
                    binding.badge.visibility = View.GONE
                }
            }

            // Setting null removes any listener from an earlier bind, so NoChevron rows cannot be
            // clicked.
            if (moreData.rightSide is MoreData.RightSide.NoChevron) binding.root.setOnClickListener(null)
            else binding.root.setOnClickListener { onClick(moreData.screen) }
        }
    }

    override fun bind(holder: MoreViewHolder) {
        holder.bindData(moreData)
    }

    companion object;
}
