/*
 * Formats an amount with exactly two fraction digits in the given locale, drops a zero fraction
 * and appends a currency symbol.
 */
package app.pricing

import logging.AppLogger
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal class PriceFormatter(private val locale: Locale) {
	private val numberFormat by lazy {
		NumberFormat.getInstance(locale).apply {
			this.minimumFractionDigits = 2
			this.maximumFractionDigits = 2
		}
	}

	private val decimalSeparator by lazy {
		DecimalFormatSymbols.getInstance(locale).decimalSeparator
	}

	private fun currencySymbol(currencyCode: String): String {
		// SEK maps directly to kr, and an unknown code falls back to the code itself after
		// logging.
		if (currencyCode == "SEK") {
			return "kr"
		}
		return try {
			Currency.getInstance(currencyCode).symbol
		} catch (e: Exception) {
			AppLogger.withTag("ItemOptionPriceFormatter").error(e, "Unsupported currencyCode: $currencyCode")
			currencyCode
		}
	}

	fun formatAmount(amount: Double, currencyCode: String): String {
		val formatted = numberFormat.format(amount)
		// Only whole amounts lose their fraction, so 49.00 becomes 49 while 49.50 stays.
		val withoutCents = formatted.removeSuffix("$decimalSeparator" + "00")

		return "$withoutCents ${currencySymbol(currencyCode)}"
	}

	companion object
}
