// A small working replacement of the base library's TitleBar, written for this project. It drives
// the title bar view of the activity's content: a view with id rl_title_bar holding iv_back,
// tv_left and tv_right (layout res/layout/base_title_bar.xml of this library, or the same ids in
// an app layout).
package com.feichang.base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.feichang.base.R;

public class TitleBar {

    private final Activity activity;
    private final View bar;

    public TitleBar(Activity activity) {
        this.activity = activity;
        this.bar = activity.findViewById(R.id.rl_title_bar);
    }

    /** Shows the back arrow; a click on it finishes the activity. */
    public TitleBar back() {
        View back = bar.findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return this;
    }

    /** Shows title at the left of the bar; listener (may be null) gets its clicks. */
    public TitleBar showLeft(String title, View.OnClickListener listener) {
        show(bar.findViewById(R.id.tv_left), title, listener);
        return this;
    }

    /** Shows text at the right of the bar; listener (may be null) gets its clicks. */
    public TitleBar showRight(String text, View.OnClickListener listener) {
        show(bar.findViewById(R.id.tv_right), text, listener);
        return this;
    }

    /** Colour of the bar as "#RRGGBB" or "#AARRGGBB". */
    public TitleBar setBgColor(String color) {
        bar.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    private void show(TextView view, String text, View.OnClickListener listener) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }
}
