/*
 * Wraps the course module's server calls. Each method fills a request object from its arguments,
 * from user and device values read out of UserManager, and from UrlConfig app keys. It then hands
 * that request, with the caller's callback, to ApiRequests through get, postForm or postString. A
 * single shared instance comes from getInstance. The methods keep no state of their own; user
 * values are read at call time, so a call made before they are stored sends whatever UserManager
 * returns then.
 */
package com.dramerex.yuke.api;

import com.dramerex.data.yuke.request.AddQuestionRequest;
import com.dramerex.data.yuke.request.CourseDetialRequest;
import com.dramerex.data.yuke.request.CourseQuestionRequest;
import com.dramerex.data.yuke.request.LiveCourseMoreRequest;
import com.dramerex.data.yuke.request.LiveCourseRequest;
import com.dramerex.data.yuke.request.PlatormCourseRequest;
import com.dramerex.data.yuke.request.PlayAuthRequest;
import com.dramerex.data.yuke.request.QuestionPraiseRequest;
import com.dramerex.data.yuke.request.RecomendCouponsRequest;
import com.dramerex.data.yuke.request.RecomendDetailRequest;
import com.dramerex.data.yuke.request.RecordTimeRequest;
import com.dramerex.data.yuke.request.VideoAuthRequest;
import com.dramerex.data.yuke.request.YukeLectureMoreRequest;
import com.dramerex.data.yuke.request.YukeLectureRequest;
import com.dramerex.data.yuke.request.YukeNavRequest;
import com.dramerex.data.yuke.response.CouponsDetialResponse;
import com.dramerex.data.yuke.response.CouponsResponseBean;
import com.dramerex.data.yuke.response.CourseMoreResponseBean;
import com.dramerex.data.yuke.response.CourseQuestionResponse;
import com.dramerex.data.yuke.response.CourseResponseBean;
import com.dramerex.data.yuke.response.PlatformCourseResponse;
import com.dramerex.data.yuke.response.PlayAuthResponse;
import com.dramerex.data.yuke.response.QuestionPraiseResponse;
import com.dramerex.data.yuke.response.QuestionResponse;
import com.dramerex.data.yuke.response.RecomendDetailResponseBean;
import com.dramerex.data.yuke.response.VideoAuthResponse;
import com.dramerex.data.yuke.response.YukeLectureMoreResponseBean;
import com.dramerex.data.yuke.response.YukeLectureResponseBean;
import com.dramerex.data.yuke.response.YukeNavListResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.ApiRequests;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class YukeApi extends BaseApi {

    private static YukeApi instance;

    private YukeApi() {
    }

    public static YukeApi getInstance() {
        if (instance == null) {
            synchronized (YukeApi.class) {
                // The second null check, made inside the lock, keeps a thread that waited on the
                // lock from creating a second instance after another thread has already made one.
                if (instance == null) instance = new YukeApi();
            }
        }
        return instance;
    }

    /**
     * 发表提问
     */
    public void addQuestion(int lessonId, boolean isAnonymous, String content, HttpCallBack<QuestionResponse> callBack) {
        AddQuestionRequest addQuestionRequest = new AddQuestionRequest();
        addQuestionRequest.setLessonId(lessonId);
        addQuestionRequest.setAnonymous(isAnonymous);
        addQuestionRequest.setContent(content);
        // lessonId, the anonymous flag and content go into the form as given; nothing here checks
        // for empty content.
        ApiRequests.postForm(addQuestionRequest, callBack);
    }

    /**
     * 获取阅课数据
     * 获取课程详情
     *
     * @param courseid 课程ID
     * @param callBack 阅课课程详情
     */
    public void getCourseDetail(int courseid, HttpCallBack<CouponsDetialResponse> callBack) {
        CourseDetialRequest courseDetialRequest = new CourseDetialRequest();
        // Besides the course id, this request carries the yukeAppKey code plus the stored union id
        // and user name, all read when the call is made.
        courseDetialRequest.setCode(UrlConfig.yukeAppKey);
        courseDetialRequest.setCourseid(courseid);
        courseDetialRequest.setUnionid(UserManager.getInstance().getUnionId());
        courseDetialRequest.setName(UserManager.getInstance().getUserName());
        ApiRequests.postForm(courseDetialRequest, callBack);
    }

    /**
     * 阅课首页
     *
     * @param id       课程id
     * @param callBack 返回对象
     */
    public void getYukeLecture(long id, HttpCallBack<YukeLectureResponseBean> callBack) {
        YukeLectureRequest yukeLectureRequest = new YukeLectureRequest();
        yukeLectureRequest.setId(id);
        yukeLectureRequest.setDeviceid(UserManager.getInstance().getDeviceId());
        // 没有unionid时以手机号代替
        String unionId = UserManager.getInstance().getString("unionid", "");
        if (unionId.isEmpty()) {
            unionId = UserManager.getInstance().getPreferences().getString("phone", "");
        }
        yukeLectureRequest.setUnionid(unionId);
        ApiRequests.get(yukeLectureRequest, callBack);
    }

    /**
     * 阅课首页更多课程
     *
     * @param id       课程id
     * @param page     页码
     * @param callBack 返回对象
     */
    public void getYukeLectureMore(long id, int page, HttpCallBack<YukeLectureMoreResponseBean> callBack) {
        YukeLectureMoreRequest yukeLectureMoreRequest = new YukeLectureMoreRequest();
        yukeLectureMoreRequest.setId(id);
        yukeLectureMoreRequest.setDeviceid(UserManager.getInstance().getDeviceId());
        // 没有unionid时以手机号代替
        String unionId = UserManager.getInstance().getString("unionid", "");
        if (unionId.isEmpty()) {
            unionId = UserManager.getInstance().getPreferences().getString("phone", "");
        }
        yukeLectureMoreRequest.setUnionid(unionId);
        // page is the only field this request adds over getYukeLecture; the id, device id and
        // union id are filled the same way.
        yukeLectureMoreRequest.setPage(page);
        ApiRequests.get(yukeLectureMoreRequest, callBack);
    }


    /**
     * 直播课列表页
     *
     * @param id       直播课列表id
     * @param callBack 返回对象
     */
    public void getLiveCourse(String id, HttpCallBack<CourseResponseBean> callBack) {
        LiveCourseRequest liveCourseRequest = new LiveCourseRequest();
        // The id argument is stored as typekey, so callers pass the list's type key rather than a
        // numeric id.
        liveCourseRequest.setTypekey(id);
        ApiRequests.get(liveCourseRequest, callBack);
    }

    /**
     * 直播课列表更多页
     *
     * @param callBack 返回对象
     */
    public void getLiveCourseMore(int page, String id, HttpCallBack<CourseMoreResponseBean> callBack) {
        LiveCourseMoreRequest liveCourseMoreRequest = new LiveCourseMoreRequest();
        liveCourseMoreRequest.setPage(page);
        // The parameter order here is page first, then id, the reverse of most methods in this
        // class; id is stored as type.
        liveCourseMoreRequest.setType(id);
        ApiRequests.get(liveCourseMoreRequest, callBack);
    }


    /**
     * 平台课
     *
     * @param url      各平台类型标识
     * @param callBack 返回对象
     */
    public void getPlatformCourse(String url, HttpCallBack<PlatformCourseResponse> callBack) {
        PlatormCourseRequest platormCourseRequest = new PlatormCourseRequest();
        // The url argument is sent as a request field through get, not used as the address of the
        // call.
        platormCourseRequest.setUrl(url);
        ApiRequests.get(platormCourseRequest, callBack);
    }

    /**
     * 播放地址接口
     *
     * @param videoId  视频id
     * @param callBack 返回对象
     */
    public void getPlayAuth(String videoId, HttpCallBack<PlayAuthResponse> callBack) {
        PlayAuthRequest playAuthRequest = new PlayAuthRequest();
        // Device id, login token, open id and union id are all read from UserManager at call time,
        // so the request reflects the user signed in when this runs.
        playAuthRequest.setDevice(UserManager.getInstance().getDeviceId());
        playAuthRequest.setLoginToken(UserManager.getInstance().getLoginToken());
        playAuthRequest.setOpenid(UserManager.getInstance().getOpenId());
        playAuthRequest.setVideoId(videoId);
        playAuthRequest.setUnionid(UserManager.getInstance().getUnionId());
        ApiRequests.postForm(playAuthRequest, callBack);
    }

    /**
     * 课程问答，分页获取
     *
     * @param page     页码
     * @param id       课程id
     * @param isnew    排序方式
     * @param callBack 数据
     */
    public void getCourseQuestions(int page, int id, boolean isnew, HttpCallBack<CourseQuestionResponse> callBack) {
        CourseQuestionRequest courseQuestionRequest = new CourseQuestionRequest();
        courseQuestionRequest.setPage(page);
        courseQuestionRequest.setId(id);
        // isnew is stored as current; the flag picks the sort order of the question list, per the
        // method's own parameter note.
        courseQuestionRequest.setCurrent(isnew);
        ApiRequests.get(courseQuestionRequest, callBack);
    }

    /**
     * 优惠券推荐
     *
     * @param callBack 返回对象
     */
    public void getRecommendCoupons(String verify, HttpCallBack<CouponsResponseBean> callBack) {
        RecomendCouponsRequest recomendCouponsRequest = new RecomendCouponsRequest();
        // This uses yukeAppKeyAlt rather than the yukeAppKey that getCourseDetail and recordTime
        // use.
        recomendCouponsRequest.setCode(UrlConfig.yukeAppKeyAlt);
        // Only verify comes from the caller. event, price and origin are always sent as empty
        // strings, and status is always "0".
        recomendCouponsRequest.setEvent("");
        recomendCouponsRequest.setVerify(verify);
        recomendCouponsRequest.setPrice("");
        recomendCouponsRequest.setStatus("0");
        recomendCouponsRequest.setOrigin("");
        ApiRequests.postForm(recomendCouponsRequest, callBack);
    }

    /**
     * 全网推荐数据
     *
     * @param callBack 返回对象
     */
    public void getRecommendDetail(HttpCallBack<RecomendDetailResponseBean> callBack) {
        RecomendDetailRequest recomendDetailRequest = new RecomendDetailRequest();
        ApiRequests.get(recomendDetailRequest, callBack);
    }

    /**
     * 根据位置读取阅课导航标签
     *
     * @param position 位置
     * @param callBack 返回对象
     */
    public void getYukeNav(String position, HttpCallBack<YukeNavListResponse> callBack) {
        YukeNavRequest yukeNavRequest = new YukeNavRequest();
        yukeNavRequest.setPosition(position);
        ApiRequests.get(yukeNavRequest, callBack);
    }

    /**
     * 视频播放地址接口
     */
    public void getVideoAuth(String id, HttpCallBack<VideoAuthResponse> callBack) {
        VideoAuthRequest videoAuthRequest = new VideoAuthRequest();
        // Only the video id and the device id are sent; no user or token values are added, unlike
        // getPlayAuth.
        videoAuthRequest.setId(id);
        videoAuthRequest.setDevice(UserManager.getInstance().getDeviceId());
        // This video call posts through postString, while getPlayAuth uses postForm.
        ApiRequests.postString(videoAuthRequest, callBack);
    }

    /**
     * 阅课课程观看记录
     *
     * @param id       课时id
     * @param time     观看时间，单位：秒
     * @param callBack 返回对象
     */
    public void recordTime(int id, int time, HttpCallBack<PlayAuthResponse> callBack) {
        RecordTimeRequest recordTimeRequest = new RecordTimeRequest();
        // The lesson id and seconds watched are sent with the yukeAppKey code, the device id and
        // the union id. For example, recordTime(12, 90, cb) reports 90 seconds for lesson 12.
        recordTimeRequest.setCode(UrlConfig.yukeAppKey);
        recordTimeRequest.setDeviceid(UserManager.getInstance().getDeviceId());
        recordTimeRequest.setLessonid(id);
        recordTimeRequest.setSecond(time);
        recordTimeRequest.setUnionid(UserManager.getInstance().getUnionId());
        ApiRequests.postForm(recordTimeRequest, callBack);
    }

    /**
     * 赞一个问题回答
     *
     * @param questionId 问题回答ID
     * @param callBack   接口回调对象
     */
    public void praiseQuestion(String questionId, HttpCallBack<QuestionPraiseResponse> callBack) {
        QuestionPraiseRequest questionPraiseRequest = new QuestionPraiseRequest();
        // questionId is turned into an Integer before the request is built. A non-numeric or null
        // id throws NumberFormatException here, so no request is sent.
        questionPraiseRequest.setId(Integer.valueOf(questionId));
        ApiRequests.postForm(questionPraiseRequest, callBack);
    }
}
