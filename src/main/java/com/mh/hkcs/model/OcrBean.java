/*
 * Holds a line count and a list of entries, each one recognized line.
 */
package com.mh.hkcs.model;

import java.util.List;

/**
 * 文字识别返回的JSON
 */
public class OcrBean {
    public int words_result_num;
    public List<Words> words_result;

    public static class Words {
        public String words;
    }
}
