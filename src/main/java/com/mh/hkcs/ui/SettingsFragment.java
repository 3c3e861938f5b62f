/*
 * Settings screen that only supplies the fragment_sz layout. Its data, view-binding and view-setup
 * hooks are empty, and newInstance gives it an empty argument bundle.
 */
package com.mh.hkcs.ui;

import android.os.Bundle;
import android.view.View;

import com.mh.hkcs.R;
import com.mh.hkcs.a.BaseFragment;

/**
 * 设置功能界面
 */
public class SettingsFragment extends BaseFragment {

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sz;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void initViews() {

    }
}
