package com.baidu.ocr.sdk.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Stand-in for the OCR SDK's recognition result (see com.baidu.ocr.sdk.OCR). Its fields are named
 * as the JSON that getJsonRes() gives.
 */
public class GeneralResult {
    private final int words_result_num;
    private final List<WordSimple> words_result;

    public GeneralResult(List<WordSimple> words) {
        words_result_num = words.size();
        words_result = words;
    }

    /**
     * Only these two fields, not the server's reply.
     */
    public String getJsonRes() {
        return new Gson().toJson(this);
    }
}
