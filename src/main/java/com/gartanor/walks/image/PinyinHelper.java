/*
 * Converts text to lowercase pinyin without tones, one character at a time, through pinyin4j. One
 * shared instance holds an output format that the constructor sets once. WITH_V writes ü as v,
 * which is why 绿 gives lv.
 */
package com.gartanor.walks.image;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into lowercase pinyin without tones, through pinyin4j.
 */
public class PinyinHelper {

    private static PinyinHelper instance = null;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Builds the instance on first use and returns that same instance afterwards.
     */
    public static PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * Each Han character becomes its first reading, e.g. "北京" gives "beijing" and "绿" gives "lv".
     * Characters pinyin4j has no reading for are kept as they are.
     */
    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        // A null text throws NullPointerException here, and an empty text gives an empty string.
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns every reading of a character that has several, so only the
                // first is kept. It returns null for characters that are not Han, which keeps them
                // as they are.
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not thrown: the format above is a valid combination
            }
            if (readings == null || readings.length == 0) {
                sb.append(c);
            } else {
                sb.append(readings[0]);
            }
        }
        return sb.toString();
    }

}
