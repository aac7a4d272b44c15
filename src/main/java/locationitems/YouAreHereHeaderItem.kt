package locationitems

import app.ui.binding.ItemWarningsYouAreHereHeaderBinding
import viewholder.BaseViewHolder

// Holder of the "you are here" header row of the warnings list.
class YouAreHereHeaderItem(val binding: ItemWarningsYouAreHereHeaderBinding) : BaseViewHolder(binding)
