/*
 * The app's ad slot: a frame holding one ad SDK BannerAdView, which it sizes for an AdType and
 * targets and loads from an AdData (placement, member id, keywords, forced creative id).
 */
package se.braleria.weatherapp.ui.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.BannerAdView;

import ad.recycler.AdData;
import ad.recycler.AdType;
import se.braleria.weatherapp.util.ads.keywords.Keyword;

public class AdView extends FrameLayout {

    private final BannerAdView bannerAdView;
    private AdListener adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bannerAdView = new BannerAdView(context);
        addView(bannerAdView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
        bannerAdView.setAdListener(listener);
    }

    // Banners are 320x250 (R.dimen.ad_width x ad_height); takeover and full-screen ads fill a
    // 320x480 portrait page.
    public void setAdSize(AdType adType) {
        if (adType == AdType.Banner) {
            bannerAdView.setAdSize(320, 250);
        } else if (adType == AdType.Takeover || adType == AdType.FullscreenScroll) {
            bannerAdView.setAdSize(320, 480);
        }
    }

    public void loadAd(AdData adData) {
        bannerAdView.clearCustomKeywords();
        bannerAdView.setInventoryCodeAndMemberID(adData.getMemberId(), adData.getInventoryCode());
        for (Keyword keyword : adData.getKeywords()) {
            bannerAdView.addCustomKeywords(keyword.getKey(), keyword.getValue());
        }
        if (adData.getForceCreativeId() != null) {
            bannerAdView.setForceCreativeId(adData.getForceCreativeId());
        } else {
            bannerAdView.setForceCreativeId(0);
        }
        bannerAdView.loadAd();
    }

    public void destroy() {
        bannerAdView.destroy();
    }
}
