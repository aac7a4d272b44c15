/*
 * Renders one ski place's snow report row with a favourite toggle. ItemSkiSnowInfo keeps a
 * SnowInfoUI and a favourite callback and passes both to SnowInfoViewHolder.bind. That method
 * fills the name and date, then three snow-depth categories (terrain, slopes, new), then the
 * heart, and SkiFormatter formats and styles each depth value.
 */
package app.ski.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SkiSnowInfoItemBinding
import recycler.RecyclerItem
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.ski.SnowInfoData
import se.braleria.weatherapp.data.network.ski.SnowInfoUI
import se.braleria.weatherapp.ui.ski.main.formatter.SkiFormatter
import viewholder.BaseViewHolder

data class ItemSkiSnowInfo(
    private val snowInfoUI: SnowInfoUI,
    private val onFavClick: (Boolean) -> Unit
) : RecyclerItem {

    override val layoutRes: Int get() = R.layout.item_ski_snow_info

    /**
     * The cast is unchecked, so the adapter must create a SnowInfoViewHolder for this layout.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as SnowInfoViewHolder).bind(
            snowInfo = snowInfoUI,
            onFavClick = onFavClick
        )
    }

    companion object

    class SnowInfoViewHolder(
        val binding: SkiSnowInfoItemBinding,
        private val formatter: SkiFormatter
    ) : BaseViewHolder(binding) {

        private fun bindInfo(snowInfo: SnowInfoUI) {
            binding.name.text = snowInfo.placeName

            // Null and empty both hide the alternative name; otherwise it is shown, and visibility
            // is reset either way for recycled rows.
            if (snowInfo.alternativeName.isNullOrEmpty()) {
                binding.alternativeName.visibility = View.GONE
            } else {
                binding.alternativeName.text = snowInfo.alternativeName
                binding.alternativeName.visibility = View.VISIBLE
            }

            binding.date.text = snowInfo.updateDate
        }

        /**
         * Each category gets an icon, a label and a formatted depth, and the three categories are
         * handled the same way.
         */
        private fun bindData(data: SnowInfoData) {
            binding.depthTerrainIcon.setImageResource(data.terrain.iconResId)
            binding.depthSlopesIcon.setImageResource(data.slopes.iconResId)
            binding.depthNewIcon.setImageResource(data.new.iconResId)

            binding.depthTerrainText.text = data.terrain.label
            binding.depthSlopesText.text = data.slopes.label
            binding.depthNewText.text = data.new.label

            formatter.setTextAndStyle(binding.depthTerrain, data.terrain.snowDepth)
            formatter.setTextAndStyle(binding.depthSlopes, data.slopes.snowDepth)
            formatter.setTextAndStyle(binding.depthNew, data.new.snowDepth)
        }

        /**
         * The heart's callback is replaced on every bind so a recycled row reports to the current
         * item, and then its checked state is set from isFavourite.
         */
        fun bindFavourite(isFavourite: Boolean, onFavClick: (Boolean) -> Unit) {
            binding.favouriteHeart.onClick = onFavClick
            binding.favouriteHeart.setChecked(isFavourite)
        }

        fun bind(snowInfo: SnowInfoUI, onFavClick: (Boolean) -> Unit) {
            bindInfo(snowInfo)
            bindData(snowInfo.snowInfoData)
            bindFavourite(snowInfo.isFavourite, onFavClick)
        }
    }
}
