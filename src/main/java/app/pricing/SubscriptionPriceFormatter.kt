/*
 * Turns one pricing phase into a price label: yearly plans are shown per month, month-based plans
 * per year, and day-based plans per month.
 */
package app.pricing

import logging.AppLogger
import java.time.Period
import java.util.Locale
import app.billing.Product
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

class SubscriptionPriceFormatter(
	private val resources: ResourcesProvider,
	currentLocale: Locale = Locale.getDefault(),
) {
	private val priceFormatter = PriceFormatter(currentLocale)

	fun formatPricingPhase(pricingPhase: Product.PricingPhase): String {
		val period = try {
			Period.parse(pricingPhase.period)
		} catch (e: Exception) {
			AppLogger.withTag("ItemOptionDescriptionFormatter").error(e)
			return ""
		}

		val priceMicros = pricingPhase.priceMicros ?: return ""
		val periodInDays = period.days
		// toTotalMonths folds years into months, so P1Y counts as 12 and any days alongside months
		// are ignored.
		val periodInMonths = period.toTotalMonths()

		if (periodInMonths >= 12) {
			// Monthly price for yearly subscription
			val monthlyPrice = priceMicros / periodInMonths / 1_000_000.0
			return resources.getString(
				R.string.price_per_month,
				priceFormatter.formatAmount(monthlyPrice, pricingPhase.currencyCode),
			)
		}

		if (periodInMonths > 0) {
			// Yearly price for monthly (etc) subscription
			val yearlyPrice = priceMicros / 1_000_000.0 * (12.0 / periodInMonths)
			return resources.getString(
				R.string.price_per_year,
				priceFormatter.formatAmount(yearlyPrice, pricingPhase.currencyCode),
			)
		}

		if (periodInDays > 0) {
			// Monthly price for weekly (etc) subscription
			val monthlyPrice = priceMicros / 1_000_000.0 * (30.0 / periodInDays)
			return resources.getString(
				R.string.price_per_month,
				priceFormatter.formatAmount(monthlyPrice, pricingPhase.currencyCode),
			)
		}

		// A zero-length period such as P0D gets no label.
		return ""
	}

	companion object
}
