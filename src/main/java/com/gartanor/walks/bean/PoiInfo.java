/*
 * Read-only text of a POI: the language code lang, an intro and a sentence, with one instance per
 * language in Poi.poiInfo.
 */
package com.gartanor.walks.bean;

/**
 * The text of a POI in one language.
 */
public class PoiInfo {

    private String lang;
    private String intro;
    private String sentence;

    public String getLang() {
        return lang;
    }

    public String getIntro() {
        return intro;
    }

    public String getSentence() {
        return sentence;
    }

}
