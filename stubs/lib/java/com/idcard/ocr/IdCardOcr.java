// Stand-in for the ID-card camera/OCR SDK (the camera and recogniser are not rebuilt): the fields
// of the "scanned" card are read from the JSON file idcard_scan.json in the app's files dir.
package com.idcard.ocr;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class IdCardOcr {

    private static final String[] KEYS = {"name", "num", "sex", "nation", "address"};

    /**
     * The recognised fields name, num, sex, nation and address (absent ones as ""), or null when
     * nothing was recognised (no file, an empty file or unreadable JSON).
     */
    public static Map<String, String> recognize(Context ctx) {
        File file = new File(ctx.getFilesDir(), "idcard_scan.json");
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Map<String, String> fields = new HashMap<>();
            for (String key : KEYS) {
                fields.put(key, json.optString(key));
            }
            return fields;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
