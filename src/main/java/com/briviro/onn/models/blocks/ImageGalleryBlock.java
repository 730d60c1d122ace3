package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.DataSourcePath;
import com.briviro.onn.util.Util;

/**
 * Full-size images, one per row of the data source, shown one at a time with their captions.
 */
public class ImageGalleryBlock extends AbstractGalleryBlock {
    /** Pictures shown between two interstitials when interstitialFrequency is unset. */
    private static final int DEFAULT_INTERSTITIAL_FREQUENCY = 5;

    public String getType() {
        return "imageGallery";
    }

    public DataSourcePath getDataSource() {
        return new DataSourcePath(expandKey(ATTR_DATA_SOURCE));
    }

    public String getImageSource() {
        return Util.blankIfNull(expandKey("imageSource"));
    }

    public boolean showsInterstitialAds() {
        return Util.getBool(expandKey("showsInterstitialAds"));
    }

    /**
     * How many pictures are shown between two interstitial ads: interstitialFrequency, 5 when unset
     * or below 1.
     */
    public int getInterstitialFrequency() {
        int frequency = Util.zeroIfNotValid(expandKey("interstitialFrequency"));
        return frequency > 0 ? frequency : DEFAULT_INTERSTITIAL_FREQUENCY;
    }

    /**
     * The ad service's app id (rhythmAppId), null when unset.
     */
    public String getRhythmAppId() {
        return expandKey("rhythmAppId");
    }
}
