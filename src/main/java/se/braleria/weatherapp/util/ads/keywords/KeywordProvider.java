/*
 * Builds keyword lists for ad requests in separate groups: generic keywords from screen,
 * placement, SDK and app versions and place type; optional advertising and geo groups;
 * test-setup keywords; a screen, place and weather-tag group; and one parameterless group.
 */
package se.braleria.weatherapp.util.ads.keywords;

import java.util.List;

import se.braleria.weatherapp.data.network.forecast.AdvertisingTag;

import app.adplacement.AdPlacement;
import app.screen.ScreenId;

public interface KeywordProvider {
    List<Keyword> genericKeywords(
            ScreenId screenId,
            AdPlacement adPlacement,
            String sdkVersion,
            String appVersion,
            Integer targetType
    );

    List<Keyword> optionalGenericKeywords(
            GenericKeywords.Advertising advertising,
            GenericKeywords.Glimr glimr
    );

    List<Keyword> optionalTestSetupKeywords();

    List<Keyword> klartKeywords(
            ScreenId screenId,
            Integer targetType,
            String city,
            String county,
            String country,
            List<AdvertisingTag> weatherAdvertisingTags
    );

    List<Keyword> obleraKeywords();
}
