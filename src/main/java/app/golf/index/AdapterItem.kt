package app.golf.index

import recycler.RecyclerItem

// One row of the golf index list (place, placeholder, message, sponsor text, footer, ad).
interface AdapterItem : RecyclerItem
