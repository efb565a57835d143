// A small working replacement of the SmartRefreshLayout library, written for this project: a
// layout around one content view; pulling down while the content is at its top refreshes, pulling
// up while it is at its end loads more. The content follows the finger; there are no headers or
// animations.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    /** Finger travel that triggers a refresh or a load when released. */
    private final int threshold;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downY;
    private int pull = NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View content = getContent();
        if (content != null) {
            content.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContent();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
    }

    /** Which pull a move of dy from the touch-down point starts, if any. */
    private int pullFor(float dy) {
        View content = getContent();
        if (content == null || Math.abs(dy) <= touchSlop) {
            return NONE;
        }
        if (dy > 0 && enableRefresh && refreshListener != null && !refreshing && !loading
                && !content.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < 0 && enableLoadMore && loadMoreListener != null && !refreshing && !loading && !noMoreData
                && !content.canScrollVertically(1)) {
            return PULL_UP;
        }
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == NONE) {
                    pull = pullFor(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pull = NONE;
                break;
        }
        return pull != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: follow it here.
                downY = ev.getY();
                pull = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == NONE) {
                    pull = pullFor(dy);
                }
                if (content != null && pull != NONE) {
                    content.setTranslationY(pull == PULL_DOWN ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (content != null) {
                    // The content snaps back here even when a refresh or load is about to start,
                    // whereas the library keeps its header or footer open during the refresh or
                    // load until finishRefresh() or finishLoadMore() closes it.
                    content.setTranslationY(0);
                }
                if (pull == PULL_DOWN && dy >= threshold) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (pull == PULL_UP && -dy >= threshold) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                }
                pull = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                pull = NONE;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only clears the flag that stops new pulls. In the library this call also closes the open
        // header, but here nothing is held open after release.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    /** Ends the load and stops further loads until setNoMoreData(false). */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }
}
