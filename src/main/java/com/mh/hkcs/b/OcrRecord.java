/*
 * Plain holder for one ocrinfo row, filled field by field in queryAll.
 */
package com.mh.hkcs.b;

/**
 * 一条识别记录
 */
public class OcrRecord {
    public int id;
    public String type;
    public String date;
    public String content;
}
