package com.torvador;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 果园-更多: the orchard's lists by type (platforms, service providers, shicao) and the followed platforms, one tab
 * each, opened on the tab that the "position" extra names.
 */
@Route(path = "/orchard/focuslist")
public class OrchardFocusListActivity extends BaseBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.morearticlelayout);
        setBarTitle("果园");
        List<Fragment> fragments = Arrays.asList(OrchardChildFragment.newInstance("platform"),
                OrchardChildFragment.newInstance("service"), OrchardChildFragment.newInstance("skill"),
                new OrchardFocusFragment());
        ViewPager viewPager = findViewById(com.taobao.weex.R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter(this, fragments, new String[]{"平台", "服务商", "实操", "我的关注"},
                getSupportFragmentManager()));
        ((SlidingTabLayout) findViewById(com.dramerex.module_personal.R.id.tab_layout)).setViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public String getScreenUrl() {
        return "com.torvador.OrchardFocusListActivity";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
