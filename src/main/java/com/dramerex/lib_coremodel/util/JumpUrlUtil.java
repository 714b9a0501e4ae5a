package com.dramerex.lib_coremodel.util;

import com.alibaba.fastjson.JSON;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;

/**
 * Jump data for a link that a handler opens: a copy of the data the user came with (so the
 * origin carries on), with the app link and the web address of the link.
 */
public class JumpUrlUtil {
    public static JumpUrlBean createJumpUrlBean(JumpUrlBean from, String webUrl, String appUrl) {
        JumpUrlBean bean = from == null ? new JumpUrlBean() : JSON.parseObject(JSON.toJSONString(from), JumpUrlBean.class);
        bean.setLink(appUrl);
        bean.setFullLink(webUrl);
        return bean;
    }
}
