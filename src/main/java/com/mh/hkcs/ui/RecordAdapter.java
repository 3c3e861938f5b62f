/*
 * Shows stored OCR records in a RecyclerView, filling each row's type, date and content from the
 * record list. At bind time each row's position is stored as its view tag. The adapter itself
 * handles taps and long presses: it reads that tag back and passes the position to the
 * SelectionListener if one is set. setRecords swaps the list and redraws every row.
 */
package com.mh.hkcs.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.hkcs.R;
import com.mh.hkcs.SelectionListener;
import com.mh.hkcs.b.OcrRecord;
import com.mh.hkcs.utlis.ViewUtil;

import java.util.List;

/**
 * 识别结果历史RecyclerView适配器
 */
public class RecordAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The caller's list is held by reference, not copied, so getItemCount and binding read it
     * directly. To replace the list, call setRecords so the rows are redrawn.
     */
    private List<OcrRecord> records;

    /**
     * Optional. While it is null, taps and long presses do nothing, though long presses are still
     * consumed.
     */
    SelectionListener clickListener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemView(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from createItemView, so this cast holds.
        bindHolder((RecordAdapter.RecordHolder) viewHolder,i);

    }

    public RecordAdapter(List<OcrRecord> records) {
        this.records = records;
    }

    public void setRecords(List<OcrRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public RecordHolder createItemView(ViewGroup  parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocr_info_item, parent, false);
        return new RecordHolder(itemView);
    }

    public void bindHolder(RecordHolder holder, int i) {
        holder.typeView.setText(records.get(i).type);
        holder.dateView.setText(records.get(i).date);
        holder.contentView.setText(records.get(i).content);

        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);

        // The tag is the position at bind time; for example, row 3 gets Integer 3. onClick and
        // onLongClick unbox it to tell the listener which record was touched.
        holder.itemView.setTag(Integer.valueOf(i));

    }


    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setOnItemClickListener(SelectionListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            this.clickListener.onItemClick(((Integer)view.getTag()).intValue());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.clickListener != null) {
            this.clickListener.onItemLongClick(((Integer)view.getTag()).intValue());
        }

        // Returning true consumes the long press, so lifting the finger does not fire onClick too.
        return true;
    }

    /**
     * 自定义ViewHolder
     */
    class RecordHolder extends RecyclerView.ViewHolder {
        private final TextView typeView;
        private final TextView dateView;
        private final TextView contentView;

        public RecordHolder(View view) {
            super(view);
            typeView=(TextView)ViewUtil.findView(view,R.id.tv_type);
            dateView=(TextView)ViewUtil.findView(view,R.id.tv_date);
            contentView=(TextView)ViewUtil.findView(view,R.id.tv_content);
        }
    }

}
