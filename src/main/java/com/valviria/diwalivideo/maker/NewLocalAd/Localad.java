package com.valviria.diwalivideo.maker.NewLocalAd;

/**
 * One ad of the maker's ad feed. The image address is URL-encoded.
 */
public class Localad {

    private final String adName, adImage, adUrl;

    public Localad(String adName, String adImage, String adUrl) {
        this.adName = adName;
        this.adImage = adImage;
        this.adUrl = adUrl;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdImage() {
        return adImage;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
