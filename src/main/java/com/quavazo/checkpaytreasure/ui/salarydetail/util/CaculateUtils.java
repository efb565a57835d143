/*
 * Static helpers for wage arithmetic: turning a month wage into an hour wage, multiplying an hour
 * rate by a factor, dividing back to a factor, lenient string-to-number parsing, and formatting
 * results as short decimal strings. Every money result passes through formatDouble, which rounds
 * to two places and drops trailing zeros.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CaculateUtils {


    /**
     * 月薪转化时薪
     */
    public static String getHourMoney(float mouth) {
        // Divides by 21.75 and then by 8 in float arithmetic; for example, 4350 gives 4350 / 21.75
        // = 200, then 200 / 8 = 25, which is formatted as "25".
        return  formatDouble((float) (mouth / 21.75 / 8) );
    }

    public static String getCommonMoney(float hour, float beishu) {
        return formatDouble(hour * beishu);
    }

    public static String getWeekendMoney(float hour, float beishu) {
        return formatDouble(hour * beishu);
    }

    public static String getHolidayMoney(float hour, float beishu) {
        return formatDouble(hour * beishu);
    }


    public static String getBei(float total, float pingshiMoney) {

        // A zero base would divide to infinity, so in that case the method returns an empty string
        // instead of a number.
        if (pingshiMoney==0) {
            return "";
        }else {
            return  formatDouble(total / pingshiMoney);

        }
    }

    /**
     * String转Float
     */
    public static float parseFloat(String string) {
        // Any parse failure, including null or empty text, falls through to 0, so callers cannot
        // tell bad input from a real zero; parseInt and parseDouble behave the same way.
        float flo = 0;
        try {
            flo = Float.parseFloat(string);
        } catch (Exception e) {
        }
        return flo;
    }

    /**
     * String转int
     */
    public static int parseInt(String string) {
        int flo = 0;
        try {
            flo = Integer.parseInt(string);
        } catch (Exception e) {
        }
        return flo;
    }

    /**
     * String转double
     */
    public static double parseDouble(String string) {
        double flo = 0;
        try {
            flo = Double.parseDouble(string);
        } catch (Exception e) {
        }
        return flo;
    }


    public static String formatDouble(float nums ) {
        // Going through the float's string form keeps its short decimal value, such as 12.5,
        // before BigDecimal rounds half up to two places.
        double a = Double.valueOf(nums + "");
        String num = new BigDecimal(a).setScale(2, RoundingMode.HALF_UP).toString();
        if (".".equals(num.substring(0, 1))) {
            num = "0"+num;
        }
        int index = CaculateUtils.firstIndexOf(num, ".");
        // Trims trailing zeros from the two-place result: "25.00" becomes "25", "12.50" becomes
        // "12.5", and "12.34" is kept whole.
        if ("00".equals(num.substring(index + 1))) {
            num = num.substring(0,index);
            return num;
        }
        if (CaculateUtils.parseInt(num.substring(index + 2, index + 3)) == 0) {
            num = num.substring(0, index+2);
            return num;
        }
        num = num.substring(0, index+3);

        return num;
    }

    public static String getTwoWei(float num) {
        // Formats to four decimals with US symbols so the separator is always a dot, then cuts to
        // two decimals without rounding; for example, 3.14159 gives "3.1416" and then "3.14". A
        // value below 1 formats as ".5000" and gets a leading 0 first.
        DecimalFormat decimalFormat = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US));
        String s = decimalFormat.format(num);
        if (".".equals(s.substring(0, 1))) {
            s = "0"+s;
        }
        int indexOf = firstIndexOf(s, ".");
        s = s.substring(0,indexOf+3);
        return s;
    }

    /**
     * 获取指定字符串在总的字符串中第一次出现的位置
     *
     * @param sourceStr ：总的字符串
     * @param matcher   ：指定字符串
     * @return 返回该位置
     */
    public static int firstIndexOf(String sourceStr, String matcher) {
        int index = -1;
        for (int i = 0; i < sourceStr.length() - matcher.length(); i++) {
            int j;
            for (j = 0; j < matcher.length(); j++) {
                if (sourceStr.charAt(i + j) != matcher.charAt(j)) {
                    break;
                }
            }
            if (j == matcher.length()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * @return 清除首位0
     */
    public static String clearFirstZeroEditor(String price){
        // Returns the second character only when the input has exactly two characters, contains no
        // dot and starts with 0; for example, "05" gives "5". Any other input, such as "5", "50"
        // or "0.", yields an empty string.
        boolean isZeroFirst = false;
        String newPrice=price;
        //清除首位0
        if (price.length()==2&&!price.contains(".")) {
            if (price.substring(0, 1).equals("0")) {
                isZeroFirst = true;
                newPrice=  price.subSequence(1, 2).toString();
            }
        }
        if(isZeroFirst){
            return newPrice;
        }else {
            return  "";
        }
    }
}
