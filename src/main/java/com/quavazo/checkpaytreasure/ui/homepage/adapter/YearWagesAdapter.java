/*
 * Shows one grid cell per YearWagesBean, sized so that three columns and four rows fill the
 * parent. onBindViewHolder sets the month text, the looked or not-looked indicator, the "new"
 * label, and the right divider. Each cell forwards its bean to the optional OnItemClickListener.
 * addItem replaces the whole data set.
 */
package com.quavazo.checkpaytreasure.ui.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.feichang.base.tools.StringUtils;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.bean.YearWagesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe  年入
 */
public class YearWagesAdapter extends RecyclerView.Adapter<YearWagesAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * This list is owned by the adapter. addItem copies into it, so later changes to the caller's
     * list do not affect it.
     */
    private List<YearWagesBean> yearWagesBeans = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public YearWagesAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_year_wages, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each cell takes a quarter of the parent's measured height and a third of its width. A
        // 900x1200 parent gives 300x300 cells. If the parent is not yet measured, both sizes are
        // 0.
        layoutParams.height = parent.getMeasuredHeight() / 4;
        layoutParams.width = parent.getMeasuredWidth() / 3;
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final YearWagesBean yearWagesBean = yearWagesBeans.get(position);
        holder.txt_month.setText(yearWagesBean.getMonth());
        // Only the string "1" counts as looked; null, empty or any other value shows the
        // not-looked icon. Both icons are set each time because recycled holders keep earlier
        // visibility.
        if (!StringUtils.isEmpty(yearWagesBean.getIsLook()) && yearWagesBean.getIsLook().equals("1")) {
            holder.icon_is_look.setVisibility(View.VISIBLE);
            holder.icon_no_look.setVisibility(View.GONE);
        } else {
            holder.icon_is_look.setVisibility(View.GONE);
            holder.icon_no_look.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(yearWagesBean.getIsNew()) && yearWagesBean.getIsNew().equals("1")) {
            holder.img_label.setVisibility(View.VISIBLE);
            // Position 2, the last cell of the first row of three, uses the circle variant of the
            // label.
            if(position == 2){
                holder.img_label.setImageResource(R.mipmap.label_new_circle);
            }else{
                holder.img_label.setImageResource(R.mipmap.label_new);
            }
        } else {
            holder.img_label.setVisibility(View.GONE);
        }

        // The divider is hidden on every third cell (positions 2, 5, 8, 11). For example, position
        // 5 gives 6 % 3 = 0, so it is hidden, while position 4 gives 5 % 3 = 2, so it is shown.
        if ((position + 1) % 3 == 0) {
            holder.right_line.setVisibility(View.GONE);
        } else {
            holder.right_line.setVisibility(View.VISIBLE);
        }

        // The bean is captured at bind time. With no listener set, clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onClick(yearWagesBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return yearWagesBeans.size();
    }

    /**
     * Replaces the items rather than appending them. A null list makes addAll throw after the old
     * items are already cleared.
     */
    public void addItem(List<YearWagesBean> list) {
        yearWagesBeans.clear();
        yearWagesBeans.addAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_month)
        TextView txt_month;
        @BindView(R.id.icon_is_look)
        TextView icon_is_look;
        @BindView(R.id.icon_no_look)
        TextView icon_no_look;
        @BindView(R.id.right_line)
        View right_line;
        @BindView(R.id.img_label)
        ImageView img_label;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemClickListener{
        void onClick(YearWagesBean yearWagesBean);
    }

}
