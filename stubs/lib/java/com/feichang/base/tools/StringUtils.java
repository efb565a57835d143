// A small working replacement of the base library's StringUtils, written for this project.
package com.feichang.base.tools;

public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
