package com.quavazo.checkpaytreasure.filter;

import android.text.SpannableString;
import android.text.SpannedString;

import com.quavazo.checkpaytreasure.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The amount filter of the salary settings: decimals, maximum, leading zero, deletion. */
public class EditInputFilterTest extends AppTest {

    private final EditInputFilter filter = new EditInputFilter(10000);

    /** What the filter lets through when source replaces dest[dstart, dend). */
    private String put(CharSequence source, String dest, int dstart, int dend) {
        CharSequence out = filter.filter(source, 0, source.length(), new SpannedString(dest), dstart, dend);
        return out == null ? null : out.toString();
    }

    @Test
    public void decimalsAndPoint() {
        assertEquals("4", put("4", "12.3", 4, 4));
        assertEquals("", put("5", "12.34", 5, 5));
        assertEquals("5", put("5", "12.34", 0, 0));
        assertEquals("", put(".", "1.2", 3, 3));
        // pasted text arrives styled: a second point is refused the same way
        assertEquals("", put(new SpannableString("."), "1.2", 3, 3));
        assertEquals("", put(".", "", 0, 0));
        assertEquals("", put("a", "12", 2, 2));
        assertEquals("", put("a", "1.2", 3, 3));
    }

    @Test
    public void maximumLeadingZeroAndDeletion() {
        assertEquals("9", put("9", "999", 3, 3));
        assertEquals("9", put("9", "9999.9", 6, 6));
        assertEquals("", put("0", "1000", 4, 4));
        assertEquals("", put("10000", "", 0, 0));
        assertEquals("", put("0", "0", 1, 1));
        assertEquals("5", put("5", "0", 1, 1));
        assertEquals("0", put("", "5.3", 0, 1));
        assertEquals("", put("", "53", 0, 1));
        assertEquals("", put("", "5.3", 2, 3));
        // typed over a selection: the selection is replaced, and the maximum counts without it
        assertEquals("5", put("5", "123", 0, 3));
        assertEquals("5", put("5", "9999", 0, 4));
    }
}
