// A small working replacement of the base library's SPUtils, written for this project: objects
// kept as JSON (Gson) in a named SharedPreferences file.
package com.feichang.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SPUtils {

    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Stores object as JSON under key in the file fileName. */
    public static void saveObject(Context context, String fileName, String key, Object object) {
        prefs(context, fileName).edit().putString(key, GSON.toJson(object)).apply();
    }

    /** The object stored under key, read back as the given class; null when nothing is stored. */
    public static <T> T getObject(Context context, String fileName, String key, Class<T> clazz) {
        String json = prefs(context, fileName).getString(key, null);
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    /** Removes every key of the file fileName. */
    public static void clearAllByFileName(Context context, String fileName) {
        prefs(context, fileName).edit().clear().apply();
    }
}
