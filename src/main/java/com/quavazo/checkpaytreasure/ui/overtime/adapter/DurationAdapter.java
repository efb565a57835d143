/*
 * Shows a list of duration strings as chips, of which at most one is highlighted. setClickBg
 * stores the chosen text as the single map key and rebinds every row; onBind then paints a row
 * blue with white text when its string is that key, and grey otherwise. Matching is by text, so
 * equal strings highlight together.
 */
package com.quavazo.checkpaytreasure.ui.overtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.feichang.base.tools.StringUtils;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.Map;

public class DurationAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Used as a set of selected labels; setClickBg clears it before each put, so it never holds
     * more than one key.
     */
    private Map<String, Boolean> onlyOneClick = new HashMap<>();

    private Context mContext;

    public DurationAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_duration_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, String name) {
        MyHolder viewHolder = (MyHolder) holder;
        viewHolder.tv_duration.setText(name);
        // With "2小时" selected, only rows whose text equals "2小时" get the blue background.
        if (onlyOneClick.containsKey(name)) {
            viewHolder.tv_duration.setBackground(mContext.getResources().getDrawable(R.drawable.bg_duration_blue_shape));
            viewHolder.tv_duration.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.tv_duration.setBackground(mContext.getResources().getDrawable(R.drawable.bg_duration_shape));
            viewHolder.tv_duration.setTextColor(mContext.getResources().getColor(R.color.color_9D9D9D));
        }
    }

    public void setClickBg(String title) {
        // An empty title clears the selection, leaving every chip grey.
        if (StringUtils.isEmpty(title)) {
            onlyOneClick.clear();
            // A full rebind is needed because the previously highlighted row must also be
            // repainted grey.
            notifyDataSetChanged();
        } else {
            onlyOneClick.clear();
            onlyOneClick.put(title, true);
            notifyDataSetChanged();
        }
    }


    public class MyHolder extends Holder {
        private TextView tv_duration;

        public MyHolder(View itemView) {
            super(itemView);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
