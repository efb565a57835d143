/*
 * RecyclerView adapter that shows salary template rows as a field label and a value, with one row
 * drawn in a highlighted style. onCreate inflates item_salary_detail into MyHolder, and onBind
 * fills both texts and picks one of two styles by position.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseRecyclerAdapter;
import com.quavazo.checkpaytreasure.base.DensityUtils;
import com.quavazo.checkpaytreasure.ui.salarydetail.bean.SalaryDetailBean;

public class SalaryDetailAdapter extends BaseRecyclerAdapter<SalaryDetailBean.TemplateData> {
    private Context mContext;

    public SalaryDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, because
        // RecyclerView attaches holders itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_salary_detail, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, SalaryDetailBean.TemplateData data) {
        MyHolder holder = (MyHolder) viewHolder;
        holder.tv_field.setText(data.getField());
        holder.tv_value.setText(data.getValue());
        TextPaint textPaint = holder.tv_field.getPaint();
        // Only the row whose RealPosition is two less than getItemCount() is highlighted. With a
        // count of 6, row 4 hides its divider, turns orange and uses bold 15sp text.
        if (RealPosition + 1 == getItemCount() - 1) {
            holder.tv_line.setVisibility(View.GONE);
            holder.tv_field.setTextColor(mContext.getResources().getColor(R.color.color_FFF86524));
            holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.color_FFF86524));
            // The size is set on the Paint in pixels from sp2px, not through TextView.setTextSize.
            holder.tv_value.getPaint().setTextSize(DensityUtils.sp2px(mContext, 15));
            textPaint.setTextSize(DensityUtils.sp2px(mContext, 15));
            textPaint.setFakeBoldText(true);
        } else {
            // Every attribute the highlight changes is reset here because holders are recycled.
            // Without this, a reused highlighted holder would keep its orange bold style.
            holder.tv_line.setVisibility(View.VISIBLE);
            holder.tv_field.setTextColor(mContext.getResources().getColor(R.color.color_8A8A8A));
            holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tv_value.getPaint().setTextSize(DensityUtils.sp2px(mContext, 14));
            textPaint.setTextSize(DensityUtils.sp2px(mContext, 14));
            textPaint.setFakeBoldText(false);
        }
    }

    class MyHolder extends BaseRecyclerAdapter.Holder {
        TextView tv_field;
        TextView tv_value;
        TextView tv_line;

        /**
         * Child views are looked up once per holder, so onBind does no lookups.
         */
        public MyHolder(View view) {
            super(view);
            tv_field = view.findViewById(R.id.tv_field);
            tv_value = view.findViewById(R.id.tv_value);
            tv_line = view.findViewById(R.id.tv_line);
        }
    }

}
