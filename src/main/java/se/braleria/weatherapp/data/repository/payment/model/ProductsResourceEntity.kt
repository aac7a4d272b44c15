package se.braleria.weatherapp.data.repository.payment.model

import com.android.billingclient.api.f_2

sealed interface ProductsResourceEntity {
    object Loading : ProductsResourceEntity {
        override fun toString(): String = "ProductsResourceEntity.Loading"
    }

    data class Loaded(
        val products: List<f_2>
    ) : ProductsResourceEntity

    object NotInitialized : ProductsResourceEntity {
        override fun toString(): String = "ProductsResourceEntity.NotInitialized"
    }

    data class Failed(
        val reasonCode: Int,
        val reasonMessage: String
    ) : ProductsResourceEntity
}
