/*
 * Checks the static wage helpers of CaculateUtils with fixed inputs: number formatting, hourly pay
 * from a monthly wage, pay from a multiplier and back, lenient float parsing, and the cleanup of a
 * leading zero typed into an edit field.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The wage arithmetic of the salary settings and the day editor. */
public class CaculateUtilsTest {

    @Test
    public void formatDoubleRoundsHalfUpAndDropsZeros() {
        assertEquals("75", CaculateUtils.formatDouble(75f));
        assertEquals("2.5", CaculateUtils.formatDouble(2.5f));
        assertEquals("0.5", CaculateUtils.formatDouble(0.5f));
        // 0.125 is exact in a float, so 0.13 shows that a half is rounded up rather than to the
        // even 0.12.
        assertEquals("0.13", CaculateUtils.formatDouble(0.125f));
        assertEquals("1.33", CaculateUtils.formatDouble(4f / 3));
        assertEquals("12.05", CaculateUtils.formatDouble(12.05f));
        assertEquals("0.1", CaculateUtils.formatDouble(0.1f));
        assertEquals("0", CaculateUtils.formatDouble(0.004f));
        // 2.5 * 75 is computed as a double, 187.5, and goes through its string form back into a
        // float.
        assertEquals("187.5", CaculateUtils.formatDouble(Float.parseFloat("" + 2.5 * 75)));
    }

    @Test
    public void hourMoneyAndMultiplier() {
        assertEquals("50", CaculateUtils.getHourMoney(8700));
        assertEquals("20", CaculateUtils.getHourMoney(3480));
        assertEquals("0", CaculateUtils.getHourMoney(0));
        assertEquals("75", CaculateUtils.getCommonMoney(1.5f, 50));
        assertEquals("1.5", CaculateUtils.getBei(75, 50));
        assertEquals("1.33", CaculateUtils.getBei(40, 30));
        // A zero base rate yields the empty string instead of a division result.
        assertEquals("", CaculateUtils.getBei(75, 0));
        assertEquals(0f, CaculateUtils.parseFloat(null), 0);
        assertEquals(0f, CaculateUtils.parseFloat("abc"), 0);
    }

    @Test
    public void clearFirstZeroEditor() {
        assertEquals("5", CaculateUtils.clearFirstZeroEditor("05"));
        assertEquals("0", CaculateUtils.clearFirstZeroEditor("00"));
        assertEquals("", CaculateUtils.clearFirstZeroEditor("0."));
        assertEquals("", CaculateUtils.clearFirstZeroEditor("50"));
        assertEquals("", CaculateUtils.clearFirstZeroEditor("0"));
        // Only the two-character inputs give new text; every other input shown, including three
        // characters, gives the empty string.
        assertEquals("", CaculateUtils.clearFirstZeroEditor("005"));
    }
}
