// A small working replacement of the base library's SpUtil, written for this project: string
// values in a named SharedPreferences file.
package com.feichang.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private final SharedPreferences sp;

    public SpUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** The stored string, or "" when the key has none. */
    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
