package app.swim.reviews

data class AllSwimReviewsUI(val recyclerItems: List<Any>, val headers: List<Any>)
