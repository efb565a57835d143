/*
 * Restricts an amount field to digits with at most one decimal point, two decimal places and a
 * value below a maximum. Android calls filter for each edit with the inserted text and the range
 * of the current text it replaces; returning "" rejects the edit, returning the source accepts it,
 * and returning the old slice of dest keeps the text unchanged.
 */
package com.quavazo.checkpaytreasure.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义过滤器：对输入的金额保留两位小数，且不超过最大值
 */
public class EditInputFilter implements InputFilter {
    /**
     * Matches any run of digits and dots, including the empty string, so it checks characters only
     * and not the number's shape.
     */
    Pattern pattern;
    public int MAX_VALUE = 10000;
    private static final String POINTER = ".";//点字符
    public static final int POINTER_LENGTH = 2;//保留两个小数点

    /**
     * 自定义构造函数，可确定值最大范围，默认保留两个小数点
     *
     * @param value 最大值（不含）
     */
    public EditInputFilter(int value) {
        MAX_VALUE = value;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Deleting from the start while the point sits at index 1, as in "5.25", would leave a
            // leading point, so "0" replaces the deleted text.
            if (dstart == 0 && destText.indexOf(POINTER) == 1) {
                return "0";
            } else {
                return "";
            }
        }
        Matcher m = pattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!m.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }
            }
            //验证小数点精度，保证小数点后只能输入两位
            int index = destText.indexOf(POINTER);
            int length = destText.trim().length();
            // With dest "3.14", index 1 and length 4 give 3 > 2, so both decimals are used and
            // typing after the point is refused, while typing before it is still allowed.
            if ((length - index) > POINTER_LENGTH) {
                if (dstart > index) {
                    return "";
                }
            }
        } else {
            if (!m.matches()) {
                return "";
            } else {
                //首位不能输入小数点和0
                if (POINTER.equals(source.toString()) && dstart == 0) {
                    return "";
                } else if ("0".equals(dest.toString()) && "0".equals(source.toString()) && dstart == 1) {
                    return "";
                } else if ("0".equals(dest.toString()) && !"0".equals(source.toString()) && dstart == 1) {
                    return source.toString();
                }
            }
        }
        //验证输入金额的大小
        double sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length()));
        // With MAX_VALUE 10000, typing "0" after "1000" gives 10000, which is not below the
        // maximum, so the edit is refused.
        if (sumText >= MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // The typed text replaces the selected range dest[dstart, dend).
        return sourceText;
    }

}
