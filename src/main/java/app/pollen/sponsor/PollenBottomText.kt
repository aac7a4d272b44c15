/*
 * Builds the pollen legal heading and body from sponsor data. It returns null unless the sponsor,
 * legalTitle and legal are all non-null.
 */
package app.pollen.sponsor

import se.braleria.weatherapp.util.sponsor.model.SponsorUI

data class PollenBottomText(
	val heading: String,
	val body: String
)
{
	companion object
	{
		fun fromSponsorUi(ui: SponsorUI?): PollenBottomText?
		{
			ui ?: return null

			return PollenBottomText(
				heading = ui.legalTitle ?: return null,
				body = ui.legal ?: return null
			)
		}
	}
}
