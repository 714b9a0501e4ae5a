/*
 * Shows a course's lesson groups in an expandable list, chooses which lesson video to start with,
 * and opens a new playback screen when a different lesson is tapped. onCreate copies the groups
 * from the serialized course in the arguments into the shared groups list, and initView hands that
 * same list to the adapter. loadData runs initData, which picks the video id in this order: the
 * designated id, then the course's playing video, then the first lesson of the first group. The
 * chosen id is posted on RxBus as a play-auth event and a play-position event, highlighted in the
 * adapter and reported to analytics. initData and locatePlayingLesson use the list view and
 * adapter created in initView, so initUi must have run before loadData.
 */
package com.dramerex.yuke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import beans.CourseDetialBean;
import beans.YuKeTeacherBean;
import beans.YukeGroupBean;
import beans.YukeLessonBean;

import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.PlayAuthListener;
import com.dramerex.lib_coremodel.events.RecordPlayListener;
import com.dramerex.lib_coremodel.events.SetPlayPositionListener;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.yuke.adapter.YukeCourseExpandableAdapter;
import com.dramerex.yuke.controller.activity.VodPlayActivity;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseDirectoryFragment extends BaseFragment2 {

    private ExpandableListView courseListView;
    YukeCourseExpandableAdapter adapter;
    private CourseDetialBean course;

    private JumpUrlBean jumpUrl;

    /**
     * Filled by onCreate and handed to the adapter in initView as the same instance, so the
     * adapter sees exactly these groups.
     */
    List<YukeGroupBean> groups = new ArrayList<>();

    /**
     * Starts as an empty string rather than null, so the equals call in onLessonClick also works
     * when no video was chosen.
     */
    String playingVideoId = "";
    private int courseId;
    /**
     * Read with a default of "", so a missing argument means no designated video.
     */
    private String designatedVideoId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones written by newInstance.
            course = (CourseDetialBean) bundle.getSerializable("objectdata");
            jumpUrl = (JumpUrlBean) bundle.getSerializable("jumpUrlBean");
            courseId = bundle.getInt("courseID",0);
            designatedVideoId = bundle.getString("designatedVideoId","");
            List<YukeGroupBean> grps = course.getGroups();
            groups.addAll(grps);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_directory;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        initData();
    }

    private void initView(View view) {
        courseListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        if(getActivity()!=null){
            // Uses the activity context when attached and falls back to the application context
            // otherwise.
            adapter = new YukeCourseExpandableAdapter(getActivity(), groups); // 创建适配器
        }else{
            adapter = new YukeCourseExpandableAdapter(AppContext.getContext(), groups); // 创建适配器
        }
        courseListView.setAdapter(adapter);
        // onLessonClick always returns true, which marks every child click as handled by this
        // listener.
        courseListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            return onLessonClick(parent, v, groupPosition, childPosition, id);
        });
    }

    /**
     * Both bean arguments go in as Serializable extras under the keys onCreate reads back.
     */
    public static CourseDirectoryFragment newInstance(int courseId, String designatedVideoId, JumpUrlBean jumpUrl, CourseDetialBean course) {
        CourseDirectoryFragment fragment = new CourseDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("courseID",courseId);
        bundle.putString("designatedVideoId",designatedVideoId);
        bundle.putSerializable("objectdata", course);
        bundle.putSerializable("jumpUrlBean",jumpUrl);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * With no designated id and an empty play video, the first lesson of group 0 wins: if its
     * video id is "v1", playingVideoId becomes "v1", a play-auth event is posted and the adapter
     * highlights "v1". If that lesson has no video id, nothing is posted and locatePlayingLesson
     * falls back to position (0, 0). If there are no groups, only the click event at the end is
     * sent.
     */
    private void initData() {
        if (groups.size() > 0) {
            if(TextUtils.isEmpty(designatedVideoId)){
                playingVideoId = course.getPlayVideo();
                // 当前播放视频ID
                if (TextUtils.isEmpty(playingVideoId)) {
                    List<YukeLessonBean> lessons = groups.get(0).getLessons();
                    if (lessons.size() > 0) {
                        YukeLessonBean yuKeLessonBean = lessons.get(0);
                        String videoId = yuKeLessonBean.getVideoId();
                        if (!TextUtils.isEmpty(videoId)) {
                            playingVideoId = videoId;
                            postPlayAuth(false, videoId);

                            // The lesson is already known here, so it is tracked directly instead
                            // of searched for as in the other branches.
                            trackCourseScreen(yuKeLessonBean,"com.dramerex.yuke.controller.activity.CourseDetialActivity");

                        }
                        if (adapter != null) {
                            adapter.setCurrentVideoId(videoId);
                        }
                    }
                } else {
                    postPlayAuth(false, playingVideoId);
                    if (adapter != null) {
                        adapter.setCurrentVideoId(playingVideoId);
                    }

                    trackScreenForVideo(playingVideoId);
                }
            }else{
                postPlayAuth(false, designatedVideoId);
                adapter.setCurrentVideoId(designatedVideoId);
                playingVideoId = designatedVideoId;

                trackScreenForVideo(playingVideoId);
            }
            // Runs after playingVideoId has been set on every branch, so the search matches the
            // chosen video.
            locatePlayingLesson();
        }
        // Sent whether or not the course has any groups.
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("play","yuke",String.valueOf(courseId),course.getName(),"app_android", DramerexApplication.getInstance().moduleName+"-课程播放"));
    }

    /**
     * Posts the (group, lesson) index of every lesson matching playingVideoId, and expands all
     * groups as it goes. It falls back to position (0, 0) only when both ids are null or empty.
     */
    private void locatePlayingLesson() {
        // This early return also skips expanding the groups, so in the fallback case the list
        // stays collapsed.
        if (TextUtils.isEmpty(designatedVideoId) && ( (playingVideoId==null) || playingVideoId.isEmpty()) ) {
            RxBus.getInstance().post(new SetPlayPositionListener.SetPlayPositionEvent(0, 0));
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            List<YukeLessonBean> lessons = groups.get(i).getLessons();
            for (int j = 0; j < lessons.size(); j++) {
                String itemVideoId = lessons.get(j).getVideoId();
                if (playingVideoId.equals(itemVideoId)) {
                    RxBus.getInstance().post(new SetPlayPositionListener.SetPlayPositionEvent(i, j));
                }
            }
            courseListView.expandGroup(i);
        }
    }

    /**
     * Every call in this class passes false for auth.
     */
    private void postPlayAuth(boolean auth, String videoId) {
        RxBus.getInstance().post(new PlayAuthListener.PlayAuthEvent(auth, videoId));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CourseDirectoryFrag");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CourseDirectoryFrag");
    }


    /**
     * Tapping the lesson that is already playing only records the click. Any other lesson posts a
     * stop-recording event and starts VodPlayActivity with the course id, the video id, the tapped
     * positions and the whole course. It then finishes the host activity with no transition
     * animation, so the new player replaces the current screen.
     */
    @SensorsDataInstrumented
    private boolean onLessonClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        YukeLessonBean yuKeLessonBean = groups.get(groupPosition).getLessons().get(childPosition);

        String cid = yuKeLessonBean.getVideoId();
        if (playingVideoId.equals(cid)) {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);

            return true;
        }
        //关闭录制
        RxBus.getInstance().post(new RecordPlayListener.RecordPlayEvent(false));
        // 绑定点击事件，跳转页面
        Intent intent = new Intent(getActivity(), VodPlayActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("videoId", yuKeLessonBean.getVideoId());
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseGroup", course);
        intent.putExtras(bundle);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);

        return true;
    }

    /**
     * The bean is turned into a string by fastjson (pretty format on) and parsed back into an
     * org.json object, because Sensors' trackViewScreen takes a JSONObject. Any exception while
     * building or converting the payload is caught and printed, so tracking cannot interrupt
     * initData.
     */
    private void trackCourseScreen(YukeLessonBean lesson, String screenName){

        try {
            AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
            appViewScreenBean.set$title("课程详情");
            appViewScreenBean.setBusiness_module("雨课");
            appViewScreenBean.setPage_type("详情页");
            appViewScreenBean.setItem_title(course.getName());
            appViewScreenBean.setItem_type("yuke");
            appViewScreenBean.setItem_id(String.valueOf(courseId));
            // With a null lesson the child id and title are left unset.
            if(lesson!=null){
                appViewScreenBean.setChild_id(String.valueOf(lesson.getId()));
                appViewScreenBean.setChild_title(lesson.getName());
            }

            appViewScreenBean.set$screen_name(screenName);
            // Teacher names, not ids, are put into this array and sent as the item provider.
            List<YuKeTeacherBean> teachers = course.getTeachers();
            String[] teacherIds = new String[teachers.size()];
            for (int i =0; i<teachers.size();i++){
                teacherIds[i] = teachers.get(i).getName();
            }
            appViewScreenBean.setItem_provider(teacherIds);
            // The origin is sent only when a jump URL with a non-empty origin was passed in.
            if (jumpUrl !=null && !TextUtils.isEmpty(jumpUrl.getOrigin())){
                appViewScreenBean.setOrigin(jumpUrl.getOrigin());
            }

            SensorsDataAPI.sharedInstance().trackViewScreen(null,new JSONObject(JSON.toJSONString(appViewScreenBean,true)) );
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Searches the groups in order and tracks only the first lesson whose video id matches, then
     * stops. If nothing matches, no screen event is sent. Null groups and null lessons are
     * skipped.
     */
    private void trackScreenForVideo(String videoId){
        for (int i = 0; i < groups.size(); i++) {
            YukeGroupBean yukeGroupBean = groups.get(i);
            if (yukeGroupBean!=null){
                List<YukeLessonBean> lessons = yukeGroupBean.getLessons();
                for (int j = 0; j < lessons.size(); j++) {
                    YukeLessonBean yukeLessonBean = lessons.get(j);
                    if (yukeLessonBean!=null){
                        if (videoId.equals(yukeLessonBean.getVideoId())){

                            trackCourseScreen(yukeLessonBean,"com.dramerex.yuke.controller.activity.CourseDetialActivity");

                            return;
                        }
                    }
                }
            }
        }

    }


}
