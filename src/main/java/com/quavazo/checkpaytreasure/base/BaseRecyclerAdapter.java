/*
 * Adapter base that puts an optional header view before the data rows and an optional footer view
 * after them. When a header is set, adapter positions map to data indexes by subtracting one.
 * Header and footer rows get a plain Holder, while the subclass's onCreate and onBind create and
 * bind the data rows. Every change to the data, header or footer calls notifyDataSetChanged, which
 * redraws the whole list.
 */
package com.quavazo.checkpaytreasure.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with an optional header (first row) and footer (last row). getItemCount()
 * counts both; subclasses create and bind the data rows, and get the row's index in the data
 * (realPosition).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; the subclass's onCreate receives TYPE_NORMAL.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;

    private final List<T> mDatas = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setmFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    /** Replaces the data. */
    public void addDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Appends to the data. */
    public void addMoreDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With both views set and no data, the count is 2: position 0 is the header and position 1
        // the footer.
        if (mHeaderView != null && position == 0) return TYPE_HEADER;
        if (mFooterView != null && position == getItemCount() - 1) return TYPE_FOOTER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) return new Holder(fullWidth(mHeaderView));
        if (viewType == TYPE_FOOTER) return new Holder(fullWidth(mFooterView));
        return onCreate(parent, viewType);
    }

    /** Header and footer views inflated without a parent span the list's width. */
    private View fullWidth(View view) {
        // A view inflated with a null parent has no layout params, so MATCH_PARENT width is given
        // here to make it fill the row.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have nothing to bind.
        if (getItemViewType(position) != TYPE_NORMAL) return;
        // With a header, adapter position 3 maps to data index 2; without one, it maps to index 3.
        final int realPosition = mHeaderView == null ? position : position - 1;
        final T data = mDatas.get(realPosition);
        onBind(holder, realPosition, data);
        if (mListener != null) {
            // The listener is attached while binding, so rows bound before setOnItemClickListener
            // get it only when they are rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(realPosition, data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = mDatas.size();
        if (mHeaderView != null) count++;
        if (mFooterView != null) count++;
        return count;
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int realPosition, T data);

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
