/*
 * Base for fragments. onCreateView inflates the subclass layout without attaching it to the
 * container, then runs the three hooks in a fixed order, so initViews can use fields set in
 * bindViews and initData runs last. This happens again each time the view is recreated.
 */
package com.mh.hkcs.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 界面基类：布局来自getLayoutId()，再依次bindViews、initViews、initData
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    protected abstract void bindViews(View view);

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindViews(view);
        initViews();
        initData();
        return view;
    }
}
