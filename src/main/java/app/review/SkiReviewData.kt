package app.review

import se.braleria.weatherapp.data.network.reviews.Review

data class SkiReviewData(
    val options: List<Any?>,
    val api: List<Any?>,
    val cache: List<Any?>,
    val latest: Review?
)
