package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's recognized line (see com.baidu.ocr.sdk.OCR).
 */
public class WordSimple {
    private final String words;

    /**
     * No getWords() here, unlike the SDK's WordSimple.
     */
    public WordSimple(String words) {
        this.words = words;
    }
}
