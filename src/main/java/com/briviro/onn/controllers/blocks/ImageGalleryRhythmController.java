package com.briviro.onn.controllers.blocks;

import com.briviro.onn.AppResource;
import com.briviro.onn.managers.LogMgr;
import com.briviro.onn.models.blocks.Block;
import com.rhythmnewmedia.android.videoad.AdManager;
import com.rhythmnewmedia.android.videoad.VideoInfoObject;

/**
 * An image gallery that plays an interstitial video ad, through the Rhythm ad service, after every
 * interstitialFrequency pictures the user moves through. Ad hoc builds play test ads.
 */
public class ImageGalleryRhythmController extends ImageGalleryController {
    private static final String CLASS_TAG = ImageGalleryRhythmController.class.getSimpleName();

    private int mPicturesShown;

    public ImageGalleryRhythmController(Block block) {
        super(block);
    }

    @Override
    protected void showRow(int row) {
        super.showRow(row);
        mPicturesShown++;
        if (mPicturesShown % block.getInterstitialFrequency() == 0) {
            showInterstitial();
        }
    }

    /**
     * Plays an ad unless the gallery has no ad service app id outside test mode.
     */
    private void showInterstitial() {
        if (AppResource.getInstance().isAdHocBuild()) {
            AdManager.setInTestMode(true);
        }
        String appId = block.getRhythmAppId();
        if (appId != null) {
            AdManager.setAppId(appId);
        } else if (!AdManager.isInTestMode()) {
            LogMgr.warn(CLASS_TAG, "No rhythmAppId for block " + getBlock().getBlockID());
            return;
        }
        AdManager.playVideo(mContext, new VideoInfoObject(getBlock().getBlockID(), getBlock().getName()));
    }
}
