package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's access token (see com.baidu.ocr.sdk.OCR).
 */
public class AccessToken {
}
