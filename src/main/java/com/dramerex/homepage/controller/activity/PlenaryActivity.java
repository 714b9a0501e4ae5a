/*
 * Hosts a PlenaryListFragment under a title bar reading 大会, reachable through ARouter at
 * /activity/plenary.
 */
package com.dramerex.homepage.controller.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.example.dramerex.R;

import app.fragment.PlenaryListFragment;

/**
 * The list of conferences (PlenaryListFragment), opened from a link of jump type 51.
 */
@Route(path = "/activity/plenary")
public class PlenaryActivity extends BaseBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setBarTitle("大会");
        // The replace runs on every onCreate, so after the activity is recreated a new fragment
        // takes the place of the restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, new PlenaryListFragment())
                .commit();
    }
}
