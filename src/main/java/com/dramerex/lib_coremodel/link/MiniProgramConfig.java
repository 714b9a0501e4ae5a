/*
 * Two public static, non-final strings that any caller can read or reassign.
 */
package com.dramerex.lib_coremodel.link;

public class MiniProgramConfig {

    public static String appId = "YOUR_MINI_PROGRAM_ID";
    public static String myPagePath = "pages/my/my";
}
