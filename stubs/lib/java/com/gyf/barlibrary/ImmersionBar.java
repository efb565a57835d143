// A small working replacement of the ImmersionBar status-bar library, written for this project:
// transparent status bar drawn over the content, light or dark status-bar icons, status-bar
// spacer views and keyboard handling.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** Keyboard handlers set up by init(), per activity, until destroy(). */
    private static final Map<Activity, KeyboardListener> KEYBOARD = new WeakHashMap<>();

    private final Activity activity;
    private final Window window;
    private boolean darkFont;
    private float darkAlpha;
    private View statusBarView;
    private boolean keyboardEnable;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Dark status-bar icons (for light backgrounds). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status-bar icons; where the system cannot draw dark icons (before API 23) the status
     * bar is darkened by alpha (0-1) instead.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkAlpha = alpha;
        return this;
    }

    /** A view standing in for the status bar: init() gives it the status bar's height. */
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    /** Keeps focused input fields above the soft keyboard (the content is padded by its height). */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int color = Color.TRANSPARENT;
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = Color.argb((int) (darkAlpha * 255), 0, 0, 0);
            }
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
        if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = getStatusBarHeight(activity);
            statusBarView.setLayoutParams(params);
        }
        if (keyboardEnable && !KEYBOARD.containsKey(activity)) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            KeyboardListener listener = new KeyboardListener(activity);
            KEYBOARD.put(activity, listener);
            decor.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    /** Removes the keyboard handling that init() set up for the activity. */
    public void destroy() {
        KeyboardListener listener = KEYBOARD.remove(activity);
        if (listener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /** Pads the content view at the bottom by the height of the shown soft keyboard. */
    private static class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final WeakReference<Activity> ref;

        KeyboardListener(Activity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onGlobalLayout() {
            Activity activity = ref.get();
            if (activity == null) {
                return;
            }
            View root = activity.getWindow().getDecorView();
            View content = activity.findViewById(android.R.id.content);
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int keyboard = root.getHeight() - visible.bottom;
            // Below a quarter of the screen it is the navigation bar, not a keyboard.
            int bottom = keyboard > root.getHeight() / 4 ? keyboard : 0;
            if (content.getPaddingBottom() != bottom) {
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                        content.getPaddingRight(), bottom);
            }
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves the contents of a title bar below the status bar drawn over it: the status bar's
     * height is added to its top padding (and to its height when that is fixed).
     */
    public static void setTitleBar(Activity activity, View view) {
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
