/*
 * Renders one work record per row, with a footer view supplied through the base adapter's
 * setmFooterView. onBind fills the date, the work type followed by "·", the total wages and the
 * overtime with an hours suffix, then hides the divider on the final data row so it does not sit
 * against the footer.
 */
package com.quavazo.checkpaytreasure.ui.overtime.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseRecyclerAdapter;
import com.quavazo.checkpaytreasure.ui.overtime.bean.WorkDeatilBean;

public class WorkDetailAdapter extends BaseRecyclerAdapter<WorkDeatilBean.RowsBean> {

    private Context mContext;

    public WorkDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_detail, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, WorkDeatilBean.RowsBean rowsBean) {
        MyHolder viewHolder = (MyHolder) holder;
        // A null row is skipped without setting any text.
        if (rowsBean == null) return;
        viewHolder.tv_date.setText(rowsBean.getWorkDate());
        // The "·" separates the work type from the text beside it in the row layout.
        viewHolder.tv_work_type.setText(rowsBean.getWorkType() + "·");
        viewHolder.tv_income.setText(rowsBean.getTotalWages());
        // Overtime is shown as hours by appending "小时" to the raw value.
        viewHolder.tv_work_time.setText(rowsBean.getOverTime() + "小时");
        // The footer takes the last slot, so hide the divider on the last data row
        if (position + 1 == getItemCount() - 1) {
            // With three rows plus the footer counted, getItemCount is 4, so only position 2
            // satisfies 2 + 1 == 3 and loses its divider.
            viewHolder.tv_line.setVisibility(View.GONE);
        } else {
            // Set back explicitly because recycled holders may carry the hidden state from an
            // earlier last row.
            viewHolder.tv_line.setVisibility(View.VISIBLE);
        }
    }

    class MyHolder extends Holder {
        TextView tv_date;
        TextView tv_work_type;
        TextView tv_income;
        TextView tv_work_time;
        TextView tv_line;

        public MyHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_work_type = itemView.findViewById(R.id.tv_work_type);
            tv_income = itemView.findViewById(R.id.tv_income);
            tv_work_time = itemView.findViewById(R.id.tv_work_time);
            tv_line = itemView.findViewById(R.id.tv_line);
        }
    }

}
