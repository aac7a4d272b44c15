package se.braleria.weatherapp.data.repository.payment

import android.app.Application
import android.os.Looper
import app.billing.ConnectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.repository.payment.model.PurchaseEntity
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider

/** The store (the billing stand-in) connects but holds no purchase: the app stays unpaid, so ads stay on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingUnpaidTest {

    /**
     * In-memory local store; savePurchases replaces the whole list.
     */
    private class NoPurchases : PaymentRepositoryContract.LocalDataSource {
        val stored = MutableStateFlow<List<PurchaseEntity>>(emptyList())

        override fun getPurchaseListStream(): Flow<List<PurchaseEntity>> = stored

        override suspend fun savePurchases(list: List<PurchaseEntity>) {
            stored.value = list
        }
    }

    @Test
    fun billingAnswersUnpaid() {
        val wrapper = BillingClientWrapper(RuntimeEnvironment.getApplication(), DispatcherProvider())
        val repository = PaymentRepository(NoPurchases(), wrapper)

        // Connect first, then sync; results arrive through main-looper callbacks, hence the idle
        // before asserting.
        repository.startConnection()
        repository.syncPurchases()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ConnectionStatus.Connected, repository.connectionStatus.value)
        assertFalse(repository.hasActiveSubscription.value)
        assertFalse(repository.purchasesResource.value.hasPurchases)
        // Closes the connection opened by startConnection.
        wrapper.endConnection()
    }
}
