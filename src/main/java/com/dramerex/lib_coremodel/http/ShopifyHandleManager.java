/*
 * Decides whether a web page URL should trigger app-side handlers, using rules that loadHandlers
 * fetches and keeps in memory. handleUrl records the URL, picks the first rule whose URL regex is
 * found in it, and runs that rule's handlers in order. A handler that needs sign-in stops the run
 * when the user is logged out and marks the page as interrupted. The shared instance holds that
 * interrupted flag and the current URL, so hasPendingLink and getPendingLink report on the last
 * handleUrl call.
 */
package com.dramerex.lib_coremodel.http;

import android.text.TextUtils;

import com.dramerex.lib_common.utils.LogUtil;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ServiceOrderBean;
import com.dramerex.lib_coremodel.bean.data.request.ShopifyHandleRequest;
import com.dramerex.lib_coremodel.bean.data.response.ShopifyHandleResposne;
import com.dramerex.lib_coremodel.link.UriSchemeConverter;
import com.dramerex.lib_coremodel.util.JumpUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopifyHandleManager {
    /**
     * Rules in the order loadHandlers received them; findMatchingResponse returns the first match,
     * so earlier rules win.
     */
    private final List<ShopifyHandleResposne> shopifyResponses = new ArrayList<>();

    private boolean interrupted = false;
    /**
     * 当前webUrl
     */
    private String currentUrl = "";
    //保存被中断时的回复
    private ShopifyHandleResposne pendingResponse;


    private static ShopifyHandleManager mInstance;
    private ShopifyHandleManager() {
    }

    public static ShopifyHandleManager getInstance() {
        if (mInstance == null) {
            synchronized (ShopifyHandleManager.class) {
                if (mInstance == null) {
                    mInstance = new ShopifyHandleManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * @return 是否被中断  false没有中断 true中断
     */
    private boolean dispatchHandlers(ShopifyHandleResposne shopifyHandlerResponse,String pageUrl,String httpWebUrl,JumpUrlBean jumpUrlBean) {
        if (shopifyHandlerResponse == null || shopifyHandlerResponse.getHandlers() == null){
            return false;
        }
        // Handlers run in list order. An empty interrupt runs the handler directly, and
        // LoginInterrupt runs it only for a logged-in user; any other non-empty interrupt value is
        // skipped. On a logged-out LoginInterrupt the whole response is saved as pending and the
        // loop stops, so the handlers before it have already run and those after it never do.
        List<ShopifyHandleResposne.HandlersBean> handlers = shopifyHandlerResponse.getHandlers();

        //分发处理
        for (ShopifyHandleResposne.HandlersBean bean : handlers) {
            String interrupt = bean.getInterrupt();
            if (!TextUtils.isEmpty(interrupt)){
                if (interrupt.equals("LoginInterrupt")) {
                    if (UserManager.getInstance().isLogin()){
                        executeHandler(bean,pageUrl,httpWebUrl,jumpUrlBean);
                    }else {
                        //登陆监听的处理
                        setPendingResponse(shopifyHandlerResponse);
                        setInterrupted(true);
                        return true;
                    }
                }
            }else {
                //直接执行的处理
                executeHandler(bean,pageUrl,httpWebUrl,jumpUrlBean);
            }
        }
        return false;
    }

    /**
     * url匹配配置的url正则返回拦截响应
     *
     * @return shopifyResponse 有拦截配置的返回
     * null   没有拦截配置的返回
     */
    private ShopifyHandleResposne findMatchingResponse(String url) {
        // Returns null when there are no rules or the URL is empty. Matching uses find, so a
        // pattern only has to occur somewhere in the URL: pattern /item/ matches the path
        // /shop/item/5. Each pattern is compiled on every call, and an invalid one throws
        // PatternSyntaxException to the caller.
        if (!(shopifyResponses.size() > 0) || TextUtils.isEmpty(url)) {
            return null;
        }
        for (ShopifyHandleResposne response : shopifyResponses) {
            List<ShopifyHandleResposne.PredicatesBean> predicates =
                    response.getPredicates();
            for (ShopifyHandleResposne.PredicatesBean predicate : predicates) {
                String patternStr = predicate.getUrl();
                if (!TextUtils.isEmpty(patternStr)) {
                    Pattern pattern = Pattern.compile(patternStr);
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()){
                        return response;
                    }
                }
            }
        }
        return null;
    }

    public void loadHandlers() {
        // Each successful call appends the fetched rules to the existing list, so calling it again
        // adds the same rules a second time.
        ApiRequests.get(new ShopifyHandleRequest(), new HttpCallBack<List<ShopifyHandleResposne>>() {
            @Override
            public void onResponse(List<ShopifyHandleResposne> response, int id) {
                shopifyResponses.addAll(response);
            }
        });
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void executeHandler(ShopifyHandleResposne.HandlersBean bean, String navBar_url, String httpUrl,JumpUrlBean jumpUrlBean) {

        // Builds the jump data from jumpUrlBean, httpUrl and the page URL converted by
        // UriSchemeConverter.toAppUrl; a non-empty origin in the handler data replaces its origin.
        JumpUrlBean jurlBean = JumpUrlUtil.createJumpUrlBean(jumpUrlBean, httpUrl, UriSchemeConverter.toAppUrl(navBar_url));

        if (bean.getData() !=null){
            if (!TextUtils.isEmpty(bean.getData().getOrigin())){jurlBean.setOrigin(bean.getData().getOrigin());}
        }

        String trigger = bean.getTrigger();
        ShopifyHandleResposne.HandlersBean.DataBean data = bean.getData();
        if (!TextUtils.isEmpty(trigger)) {
            // Only OrderApiTrigger with data does anything. It sends a GET for a ServiceOrderBean
            // of type 1 carrying the product id, origin and utm, and adds spm, scene and note only
            // when they are non-empty. The response is only logged.
            if (trigger.equals("OrderApiTrigger") && data != null) {

                ServiceOrderBean serviceOrderBean = new ServiceOrderBean();
                serviceOrderBean.setType(1);
                serviceOrderBean.setProductId(data.getProductId());
                serviceOrderBean.setOrigin(jurlBean.getOrigin());
                String origin_spm = jurlBean.getOrigin_spm();
                if (!TextUtils.isEmpty(origin_spm)){
                    serviceOrderBean.setSpm(origin_spm);
                }
                if (!TextUtils.isEmpty(jurlBean.getScene())) {
                    serviceOrderBean.setScene(jurlBean.getScene());
                }
                String note = jurlBean.getNote();
                if (!TextUtils.isEmpty(note)) {
                    serviceOrderBean.setNote(note);
                }
                //adviserGid
                serviceOrderBean.setAdviserGid("");
                //utm
                serviceOrderBean.setUtm(UserManager.getInstance().getUtm());
                ApiRequests.get(serviceOrderBean, new HttpCallBack() {
                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtil.log("");
                    }
                });
            }
        }


    }

    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * @return false不拦截此次URL 返回true 拦截此次请求URL
     */
    public boolean handleUrl(String pageUrl, String httpWebUrl,JumpUrlBean jumpUrlBean) {
        // The flag is cleared first so that a result from an earlier URL does not carry over; the
        // URL is recorded even when no rule matches.
        setInterrupted(false);
        setCurrentUrl(pageUrl);
        ShopifyHandleResposne shopifyHandlerResponse = findMatchingResponse(pageUrl);
        return dispatchHandlers(shopifyHandlerResponse,pageUrl,httpWebUrl,jumpUrlBean);
    }

    /** A page the sign-in interrupted, to open once signed in. */
    public boolean hasPendingLink() {
        return interrupted;
    }

    public String getPendingLink() {
        return currentUrl;
    }

    public void setPendingResponse(ShopifyHandleResposne pendingResponse) {
        this.pendingResponse = pendingResponse;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
