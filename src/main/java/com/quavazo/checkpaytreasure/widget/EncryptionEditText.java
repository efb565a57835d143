/*
 * Forces masked password input in code, so any inputType set in XML is replaced by text with the
 * password variation.
 */
package com.quavazo.checkpaytreasure.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码输入框：内容以密码形式显示
 */
public class EncryptionEditText extends EditText {

    public EncryptionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
