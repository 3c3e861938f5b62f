package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OCR SDK, which no registry serves here. The access token is a sign-in service,
 * answered at once here. The recognition server can't be had: recognition hands on to
 * Debian's tesseract (Chinese and English) run on the image file, each non-empty line one
 * WordSimple. Results come back on the main thread.
 */
public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * The listener is called at once, on the caller's thread, with an empty token; the SDK fetches
     * its token from a server first.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onResult(new AccessToken());
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<WordSimple> words = new ArrayList<>();
            String error;
            // Text comes from the local tesseract tool, not the SDK's server; a null imageFile or
            // a missing tool ends in onError.
            try {
                // Page segmentation 1 detects the text direction, 3 assumes upright text.
                Process process = new ProcessBuilder("tesseract", params.imageFile.getPath(), "stdout",
                        "-l", "chi_sim+eng", "--psm", params.detectDirection ? "1" : "3")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (!line.trim().isEmpty()) {
                            words.add(new WordSimple(line.trim()));
                        }
                    }
                }
                int exit = process.waitFor();
                error = exit == 0 ? null : "tesseract exited with " + exit;
            } catch (Exception e) {
                error = e.toString();
            }
            String message = error;
            handler.post(() -> {
                if (message == null) {
                    listener.onResult(new GeneralResult(words));
                } else {
                    listener.onError(new OCRError(message));
                }
            });
        }).start();
    }
}
