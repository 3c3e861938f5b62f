package com.mh.hkcs.ui;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * OCR识别类
 */
public class OcrRecognizer {
    interface ResultCallback {
        public void onText(String result);

        public void onError(String message);
    }

    /**
     * Runs general OCR on the image file with text-direction detection on. The callback receives
     * the raw JSON result in onText, or the error message in onError.
     */
    public static void recognize(String filePath, final ResultCallback callback) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                // 回调返回原始JSON结果
                callback.onText(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                callback.onError(error.getMessage());
            }
        });
    }
}
