/*
 * Older screen with two comment tabs, one for replies to the user and one for the user's own
 * comments, with an edit mode on the second tab. The header tabs and the pager are kept in step
 * both ways. A header tap sets the page and styles the tabs, and a swipe styles them in
 * onPageSelected, which also logs the stay and a screen view. initViewPager creates the fragments
 * and MessagePagerAdapter hands them out. lastTimestamp is set by onResume and each page switch,
 * and read by onPageSelected and onStop.
 */
package com.dramerex.mine.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.fragment.EvaluationMeFragment;
import app.fragment.MyEvaluationFragment;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {


    private TextView tabEvaluateMe;
    private TextView tabMyEvaluation;

    private TextView editButton;

    private MyEvaluationFragment myEvaluationFragment;
    private EvaluationMeFragment replyMeFragment;

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageView6:
                finish();
                break;
            // This styling mirrors onPageSelected. When the page actually changes, setCurrentItem
            // also fires onPageSelected, which styles the tabs again and sets the edit button's
            // visibility.
            case R.id.textmypingjia:
                viewPager.setCurrentItem(0);
                tabEvaluateMe.setTextColor(getResources().getColor(R.color.yellow));
                tabMyEvaluation.setTextColor(getResources().getColor(R.color.black_gray));
                indicatorReplyMe.setVisibility(View.VISIBLE);
                indicatorMyEvaluation.setVisibility(View.GONE);
                break;
            case R.id.textmytoast:
                viewPager.setCurrentItem(1);
                tabMyEvaluation.setTextColor(getResources().getColor(R.color.yellow));
                tabEvaluateMe.setTextColor(getResources().getColor(R.color.black_gray));
                indicatorMyEvaluation.setVisibility(View.VISIBLE);
                indicatorReplyMe.setVisibility(View.GONE);
                break;
            // editMode starts true, so the first tap shows 完成, passes true to setSelectMode, then
            // flips editMode to false. The second tap shows 编辑 and passes false.
            case R.id.topediteview:
                if (editMode) {
                    editButton.setText("完成");
                } else {
                    editButton.setText("编辑");
                }
                myEvaluationFragment.setSelectMode(editMode);
                editMode = !editMode;
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    private View indicatorReplyMe;
    private View indicatorMyEvaluation;

    /**
     * Value passed to setSelectMode on the next edit tap. It is flipped after each tap.
     */
    private boolean editMode = true;

    /**
     * evaluCount comes from the "evalucount" extra. Zero or less keeps the label from the layout,
     * and a count above zero is appended to the label, so 3 gives 评价我的(3).
     */
    private void initViews(int evaluCount) {
        findViewById(R.id.imageView6).setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.topediteview);
        tabEvaluateMe = (TextView) findViewById(R.id.textmypingjia);
        tabMyEvaluation = (TextView) findViewById(R.id.textmytoast);
        indicatorReplyMe = findViewById(R.id.textView15);
        indicatorMyEvaluation = findViewById(R.id.textView16);
        tabEvaluateMe.setOnClickListener(this);
        tabMyEvaluation.setOnClickListener(this);
        editButton.setOnClickListener(this);
        if (evaluCount > 0) {
            tabEvaluateMe.setText("评价我的" + "(" + evaluCount + ")");
        }
    }


    private ViewPager viewPager;

    /**
     * The fragments are created before the adapter, so getItem returns these same instances. Its
     * null checks create a fragment only if a field is still null.
     */
    private void initViewPager() {
        replyMeFragment = new EvaluationMeFragment();
        myEvaluationFragment = new MyEvaluationFragment();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        MessagePagerAdapter messagePagerAdapter = new MessagePagerAdapter(fragmentManager);
        viewPager.setAdapter(messagePagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String moduleName = DramerexApplication.getInstance().moduleName;
                // Page 0 hides the edit button and page 1 shows it, so edit mode is reachable only
                // on the second tab.
                if (position == 0) {
                    tabEvaluateMe.setTextColor(getResources().getColor(R.color.yellow));
                    tabMyEvaluation.setTextColor(getResources().getColor(R.color.black_gray));
                    indicatorReplyMe.setVisibility(View.VISIBLE);
                    indicatorMyEvaluation.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    DocumentDbHelper.recordPageStay(moduleName, "myReply/评论我", lastTimestamp, 0, "");
                } else {
                    tabMyEvaluation.setTextColor(getResources().getColor(R.color.yellow));
                    tabEvaluateMe.setTextColor(getResources().getColor(R.color.black_gray));
                    indicatorMyEvaluation.setVisibility(View.VISIBLE);
                    indicatorReplyMe.setVisibility(View.GONE);
                    editButton.setVisibility(View.VISIBLE);
                    DocumentDbHelper.recordPageStay(moduleName, "myReply/我的评论", lastTimestamp, 0, "");
                }
                // The clock restarts only after the stay is written, so each stay covers the time
                // since onResume or since the last switch.
                lastTimestamp = System.currentTimeMillis() / 1000;
                // Indexed by position. Both arrays have two entries, matching getCount.
                String fragmentName = pageScreenNames[position];
                String title = tabTitles[position];
                try {
                    AppViewScreenBean evtProperties = new AppViewScreenBean();
                    evtProperties.set$title("评论_" + title);
                    //用户中心
                    evtProperties.setBusiness_module("用户中心");
                    //页面类型，列表页
                    evtProperties.setPage_type("列表页");
                    evtProperties.set$screen_name(fragmentName);
                    // The bean is converted through fastjson into an org.json object for the
                    // analytics call. Any exception is printed and the page switch goes on.
                    SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(evtProperties, true)));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Properties for the screen view on entry, with the title fixed to the first tab.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean evtProperties = new AppViewScreenBean();
        evtProperties.set$title("评论_回复我的");
        //页面类型，列表页
        evtProperties.setPage_type("列表页");
        evtProperties.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(evtProperties, true));
    }

    /**
     * These titles are used only to build the screen-view title, while the header labels come from
     * the layout.
     */
    String[] tabTitles = {"回复我的", "我的评论"};
    String[] pageScreenNames = {"fragments.EvaluationMeFragment", "fragments.MyEvaluationFragment"};
    private long lastTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // A missing extra gives 0, which keeps the default tab label.
        int eveluatecount = getIntent().getIntExtra("evalucount", 0);
        // initViews must run first, because the pager listener and onClick use the tab views and
        // edit button found there.
        initViews(eveluatecount);
        initViewPager();
    }

    /**
     * A non-static inner class, so that getItem can read and fill the activity's fragment fields.
     */
    public class MessagePagerAdapter extends FragmentPagerAdapter {

        MessagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (replyMeFragment == null) {
                        replyMeFragment = new EvaluationMeFragment();
                    }
                    return replyMeFragment;
                case 1:
                    if (myEvaluationFragment == null) {
                        myEvaluationFragment = new MyEvaluationFragment();
                    }
                    return myEvaluationFragment;
            }
            // Positions other than 0 and 1 return null, and getCount of 2 keeps the pager from
            // asking for them.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stay clock restarts on each return to the foreground.
        lastTimestamp = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        // Records one stay for the page shown at stop, from lastTimestamp until now, with the
        // label chosen by whether the current item is 0.
        super.onStop();
        String moduleName = DramerexApplication.getInstance().moduleName;
        if (viewPager.getCurrentItem() == 0) {
            DocumentDbHelper.recordPageStay(moduleName, "myReply/我的评论", lastTimestamp, 0, "");
        } else {
            DocumentDbHelper.recordPageStay(moduleName, "myReply/评论我", lastTimestamp, 0, "");
        }
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/mine/mymessage?id=9000072";
    }
}
