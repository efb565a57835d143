/*
 * Builds a row of equal-width single-digit EditTexts in the constructor and wires each one with a
 * text watcher and a key listener. The listeners move focus by index through the shared mBoxes
 * array. Every content change, including clears caused by the delete handling, is reported as the
 * concatenation of all boxes through the single Listener set by setOnCompleteListener.
 */
package com.quavazo.checkpaytreasure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入：四个单字符输入框，输满一格跳到下一格，空格里按删除回到上一格；
 * 每次内容变化都把四格拼起来回调onEdit
 */
public class VerificationCodeInput extends LinearLayout {
    private static final int BOX_COUNT = 4;
    private final EditText[] mBoxes = new EditText[BOX_COUNT];
    private Listener mListener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 8dp converted to pixels, truncated; for example, density 2.0 gives a 16px gap between
        // boxes.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < BOX_COUNT; i++) {
            // Copied to a final local so each anonymous listener captures its own box position
            // rather than the loop variable.
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // With at most one character per box, a non-empty Editable in the watcher always means
            // the box is full.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The last box (index 3) has no successor, so focus stays there once it is
                    // filled.
                    if (s.length() > 0 && index < BOX_COUNT - 1) {
                        mBoxes[index + 1].requestFocus();
                    }
                    // Fires on every change, not only when four digits are present; typing 1 then
                    // 2 reports "1" and then "12".
                    if (mListener != null) {
                        mListener.onEdit(getContent());
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN counts, so one press acts once. When the focused box still
                    // holds a digit, false is returned and the default deletion clears it. Only an
                    // already-empty box jumps back.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes[index].length() == 0 && index > 0) {
                        // Clearing the previous box fires its watcher, which reports the shorter
                        // content; that box is now empty, so the watcher does not push focus
                        // forward again.
                        mBoxes[index - 1].setText("");
                        mBoxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            // Zero width with weight 1 splits the row equally among the four boxes.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // The margin goes only between boxes, so there is no leading gap before the first one.
            if (i > 0) {
                params.leftMargin = margin;
            }
            addView(box, params);
            mBoxes[i] = box;
        }
    }

    /**
     * Empty boxes add nothing, so gaps collapse; boxes "1", "", "3", "" yield "13".
     */
    private String getContent() {
        StringBuilder builder = new StringBuilder();
        for (EditText box : mBoxes) {
            builder.append(box.getText());
        }
        return builder.toString();
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onEdit(String content);
    }
}
