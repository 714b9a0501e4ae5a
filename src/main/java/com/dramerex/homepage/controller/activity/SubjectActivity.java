package com.dramerex.homepage.controller.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.example.dramerex.R;

import app.fragment.SubjectListFragment;

/**
 * The subject list of one subject type, opened from a link (jump type 37) with the type's id as
 * "subjectId".
 */
@Route(path = "/app/subject_list")
public class SubjectActivity extends BaseBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setBarTitle("专题");
        int subjectTypeId = getIntent().getIntExtra("subjectId", 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment, SubjectListFragment.newInstance(subjectTypeId))
                .commit();
    }
}
