/*
 * Builds keyword lists for ad requests in separate groups: generic keywords from screen,
 * placement, page identifier, language and page number; optional advertising and geo groups;
 * test-setup keywords; a screen, orientation and topic group; and one parameterless group.
 */
package se.braleria.weatherapp.util.ads.keywords;

import java.util.List;

import app.adplacement.AdPlacement;
import app.screen.ScreenId;

public interface KeywordProvider {
    List genericKeywords(
            ScreenId screenId,
            AdPlacement adPlacement,
            String pageIdentifier,
            String language,
            Integer page
    );

    List optionalGenericKeywords(
            GenericKeywords.AdvertisingInfo advertisingInfo,
            GenericKeywords.GeoTags geoTags
    );

    List optionalTestSetupKeywords();

    List klartKeywords(
            ScreenId screenId,
            Integer orientation,
            String sublevel,
            String keywords,
            String urlGuid,
            List topics
    );

    List obleraKeywords();
}
