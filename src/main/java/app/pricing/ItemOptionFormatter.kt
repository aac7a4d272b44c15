/*
 * Turns subscription pricing phases and offers into display strings: a price per period, a period
 * length, a billing period in months and a savings label. Periods are ISO-8601 strings parsed with
 * java.time.Period, and a parse failure is logged and yields an empty string or zero instead of
 * throwing. Prices arrive in micros and are divided by 1,000,000 before PriceFormatter renders
 * them.
 */
package app.pricing

import logging.AppLogger
import payment.ui.parsePeriod
import payment.ui.toApproximateDays
import java.time.Period
import java.util.Locale
import app.billing.Product
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider

class ItemOptionFormatter(
	private val resources: ResourcesProvider,
	currentLocale: Locale = Locale.getDefault(),
) {
	private val priceFormatter = PriceFormatter(currentLocale)

	/**
	 * Picks a single unit, checked from largest to smallest: P1Y6M gives the years string for 1,
	 * P14D gives weeks for 2, and P10D gives weeks for 1 because 10 / 7 truncates.
	 */
	private fun formatPeriodDuration(isoPeriod: String): String {
		val period = try {
			Period.parse(isoPeriod)
		} catch (e: Exception) {
			AppLogger.withTag("ItemOptionFormatter").error(e)
			return ""
		}

		return when {
			period.years >= 1 -> resources.getString(R.plurals.years, period.years)
			period.months > 0 -> resources.getString(R.plurals.months, period.months)
			period.days >= 7 -> resources.getString(
				R.plurals.weeks,
				period.days / 7,
			)

			else -> resources.getString(R.plurals.days, period.days)
		}
	}

	private data class NormalizedPriceOffer(val normalizedPrice: Long, val offer: Product.SubscriptionOffer)

	/**
	 * Scales each offer's longest phase by how many times it fits into the longest phase across
	 * all offers, so that prices become comparable. For example, if the longest phase spans 365
	 * days and an offer's spans 30, integer division gives a multiplier of 12. Offers with no
	 * phase, an unparsable period, a zero length or no price are dropped.
	 */
	private fun normalizeOffers(offers: List<Product.SubscriptionOffer>): List<NormalizedPriceOffer> {
		val allPhases = offers.flatMap { it.pricingPhases }
		val maxLengthInDays = allPhases
			.mapNotNull { it.parsePeriod() }
			.map { it.toApproximateDays() }
			.maxOrNull() ?: return emptyList()

		return offers.mapNotNull { offer ->
			val topPricingPhase = offer.pricingPhases.maxByOrNull { phase ->
				phase.parsePeriod()?.toApproximateDays() ?: 0
			}
			val topPeriod = topPricingPhase?.parsePeriod()
			val topLengthInDays = topPeriod?.toApproximateDays()
			val topPrice = topPricingPhase?.priceMicros

			if (topPeriod == null || topLengthInDays == null || topLengthInDays == 0 || topPrice == null) {
				return@mapNotNull null
			}
			val multiplier = maxLengthInDays / topLengthInDays
			NormalizedPriceOffer(multiplier * topPrice, offer)
		}
	}

	fun formatPhasePeriod(topPhase: Product.PricingPhase): String {
		val period = try {
			Period.parse(topPhase.period)
		} catch (e: Exception) {
			AppLogger.withTag("ItemOptionFormatter").error(e)
			return ""
		}

		// Years are folded into months, so P1Y yields the months string for 12, and any days are
		// ignored once a month or year is set.
		if (period.years > 0 || period.months > 0) {
			return resources.getString(
				R.plurals.number_of_months,
				period.toTotalMonths().toInt(),
			)
		}

		if (period.days >= 7) {
			return resources.getString(
				R.plurals.number_of_weeks,
				period.days / 7,
			)
		}

		if (period.days > 0) {
			return resources.getString(
				R.plurals.number_of_days,
				period.days,
			)
		}

		val tag = "ItemOptionFormatter"
		AppLogger.withTag(tag)
			.warn("Unsupported period ${topPhase.period}")

		return ""
	}

	fun formatPhasePrice(topPhase: Product.PricingPhase): String {
		// A missing price is shown as zero.
		val topPrice = (topPhase.priceMicros ?: 0L) / 1_000_000.0

		return "${priceFormatter.formatAmount(topPrice, topPhase.currencyCode)}/${formatPeriodDuration(topPhase.period)}"
	}

	fun billingPeriodInMonths(billingPeriod: String): Float {
		val period = try {
			Period.parse(billingPeriod)
		} catch (e: Exception) {
			AppLogger.withTag("ItemOptionFormatter").error(e)
			return 0f
		}

		val months = period.toTotalMonths()
		if (months > 0) return months.toFloat()

		// Day-based periods assume a 30-day month, so P7D gives 7 / 30 ≈ 0.233.
		if (period.days > 0) {
			return period.days / 30f
		}

		val tag = "ItemOptionFormatter"
		AppLogger.withTag(tag)
			.warn("Unsupported period ${billingPeriod}")

		return 0f
	}

	fun formatSavings(
		selectedOffer: Product.SubscriptionOffer,
		allOffers: List<Product.SubscriptionOffer>,
	): String {
		val currencyCode = selectedOffer.pricingPhases.firstOrNull()?.currencyCode ?: return ""

		val normalized = normalizeOffers(allOffers)
		val selectedNormalized = normalized.find { it.offer == selectedOffer } ?: return ""
		val maxNormalized = normalized.maxByOrNull { it.normalizedPrice } ?: return ""

		// No label is shown when the selected offer is the most expensive one after normalization
		// or ties with it.
		if (selectedNormalized.normalizedPrice >= maxNormalized.normalizedPrice) return ""

		val savings = (maxNormalized.normalizedPrice - selectedNormalized.normalizedPrice) / 1_000_000.0
		return resources.getString(R.string.price_save, priceFormatter.formatAmount(savings, currencyCode))
	}

	companion object
}
