/*
 * Hosts four tab fragments in one container. onCreate adds all of them in a single transaction,
 * wires each tab view to onClick, and then calls selectTab, which shows one fragment and hides the
 * rest. Tab views and fragments are matched only by position, so tabIds and the fragments array
 * must stay in the same order.
 */
package com.mh.hkcs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mh.hkcs.ui.IdCardFragment;
import com.mh.hkcs.ui.RecordFragment;
import com.mh.hkcs.ui.ScanFragment;
import com.mh.hkcs.ui.SettingsFragment;

/**
 * 主界面：扫一扫、证件制作、记录、设置四个标签
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Entry i is the tab for fragment i; onClick and selectTab read both arrays with the same
     * index.
     */
    private final int[] tabIds = {R.id.tab_sm, R.id.tab_zzsf, R.id.tab_jl, R.id.tab_sz};
    /**
     * Each fragment is made and added once, then only shown or hidden.
     */
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments = new Fragment[]{ScanFragment.newInstance(), IdCardFragment.newInstance(),
                RecordFragment.newInstance(), SettingsFragment.newInstance()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Added fragments are all visible by default, so this first call is what hides tabs 1 to 3
        // at start.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The tab's selected state uses the same test as show and hide, so exactly one tab is
            // selected after every call.
            findViewById(tabIds[i]).setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
