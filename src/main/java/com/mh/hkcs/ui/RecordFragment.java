/*
 * Lists the saved OCR records from OcrDao in a RecyclerView, with a text view shown only while the
 * list is empty. The list is re-read and handed to the adapter on three paths: initial binding,
 * pull-to-refresh, and integer 10010 on the EventBus. A tap shows a record's content in a result
 * dialog, and a long press asks to confirm deleting it by id. Both look up the position in the
 * fragment's current list.
 */
package com.mh.hkcs.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import rx.Subscription;

import com.mh.hkcs.R;
import com.mh.hkcs.SelectionListener;
import com.mh.hkcs.a.BaseFragment;
import com.mh.hkcs.b.OcrDao;
import com.mh.hkcs.b.OcrRecord;
import com.mh.hkcs.utlis.DialogUtils;
import com.mh.hkcs.utlis.EventBus;
import com.mh.hkcs.utlis.ViewUtil;

import java.util.List;

/**
 * 识别结果历史界面
 */
public class RecordFragment extends BaseFragment {
    private TextView emptyView;
    private Subscription subscription;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The list the adapter was last given. The click handlers index into it, so each reload
     * assigns it and passes that same list to setRecords to keep positions aligned with the rows.
     */
    private List<OcrRecord> records;

    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jl;
    }

    @Override
    protected void bindViews(View view) {
        refreshLayout = (SwipeRefreshLayout) ViewUtil.findView(view ,R.id.refreshlayout);
        recyclerView=(RecyclerView)ViewUtil.findView(view,R.id.recyclerview);
        emptyView =(TextView) ViewUtil.findView(view,R.id.tv_wsj);
        records=OcrDao.getInstance().init(getActivity()).queryAll();
        updateEmptyView();
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecordAdapter myDataAdapter=new RecordAdapter(records);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myDataAdapter);
        refreshLayout.setOnRefreshListener(() -> {
            records=OcrDao.getInstance().init(getActivity()).queryAll();
            myDataAdapter.setRecords(records);
            // queryAll returns its list directly, so the spinner is stopped right after the
            // reload.
            refreshLayout.setRefreshing(false);
            updateEmptyView();
        });
        /**
         * 记录单击，长按事件
         */
        myDataAdapter.setOnItemClickListener(new SelectionListener() {
            @Override
            public void onItemClick(int position) {
                // Tap shows the stored content; long press asks to delete the record by its id.
                DialogUtils.showOcrResult(getActivity(),records.get(position).content,10086);
            }

            @Override
            public void onItemLongClick(int position) {
                DialogUtils.showDeleteConfirm(records.get(position).id, getActivity());
            }
        });
        // ScanFragment posts 10010 after its activity results, so new records appear here without
        // a manual refresh.
        subscription = EventBus.getInstance().observe(Integer.class).subscribe(integer -> {
            if(integer==10010){
                records=OcrDao.getInstance().init(getActivity()).queryAll();
                myDataAdapter.setRecords(records);
                updateEmptyView();
            }
        });


    }

    @Override
    protected void initViews() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the 10010 listener so reloads no longer touch this view after it is destroyed.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void updateEmptyView(){
        // A null list and an empty list both show the empty text.
        if(records==null||records.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }
}
