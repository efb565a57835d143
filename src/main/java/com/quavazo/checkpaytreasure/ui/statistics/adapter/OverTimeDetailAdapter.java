/*
 * Fills the rows of an overtime detail list from OverTimeBean.RowBean items, with the text layout
 * chosen by the mode given at construction. Mode 0 shows the multiplier and hourly wage, the type
 * name, the total wages and the hours. Any other mode shows the hourly wage, puts the hours in the
 * type slot, shows the total wages and hides the time view. onBind also hides the row divider at
 * one position counted back from getItemCount.
 */
package com.quavazo.checkpaytreasure.ui.statistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseRecyclerAdapter;
import com.quavazo.checkpaytreasure.ui.statistics.bean.OverTimeBean;

public class OverTimeDetailAdapter extends BaseRecyclerAdapter<OverTimeBean.RowBean> {

    private Context mContext;
    /**
     * Fixed for the adapter's lifetime, so hiding tv_time in mode 1 never needs undoing.
     */
    private int mode = 0;

    public OverTimeDetailAdapter(Context context, int mode) {
        mContext = context;
        this.mode = mode;

    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.item_overtime_detail, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int RealPosition, OverTimeBean.RowBean data) {
        MyHolder holder1 = (MyHolder) holder;
        if (mode == 0) {
            holder1.tv_wage.setText(data.getTimes() + "倍 - " + data.getWages() + "元/小时");
            holder1.tv_work_type.setText(data.getPolicyTypeName());
            holder1.tv_income.setText("￥" + data.getSumTotalWages());
            holder1.tv_time.setText(data.getSumTodayHours() + "小时");
        } else {
            holder1.tv_wage.setText(data.getHourWages() + "元/小时");
            holder1.tv_work_type.setText(data.getSumTodayHours() + "小时");
            holder1.tv_income.setText("￥" + data.getSumTotalWages());
            holder1.tv_time.setVisibility(View.GONE);
        }
        // Hides the divider only where RealPosition equals getItemCount() minus 3, for example
        // position 4 when getItemCount() is 7. Both branches set the visibility because recycled
        // holders keep the previous row's state.
        if (RealPosition + 1 == getItemCount() - 2) {
            holder1.tv_line.setVisibility(View.GONE);
        } else {
            holder1.tv_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the five text views once per holder, so onBind avoids repeated findViewById calls.
     */
    class MyHolder extends Holder {
        TextView tv_wage;
        TextView tv_work_type;
        TextView tv_income;
        TextView tv_time;
        TextView tv_line;

        public MyHolder(View convertView) {
            super(convertView);
            tv_wage = convertView.findViewById(R.id.tv_wage);
            tv_work_type = convertView.findViewById(R.id.tv_work_type);
            tv_income = convertView.findViewById(R.id.tv_income);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_line = convertView.findViewById(R.id.tv_line);
        }
    }
}
