package com.dramerex.lib_coremodel.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Error codes of the captcha check that end it (the check is closed rather than shown the code
 * again): the user cancelled or closed it, or it timed out.
 */
public class ErrorCodeHelper {
    private static final ErrorCodeHelper instance = new ErrorCodeHelper();
    private final Set<String> dismissCodes = new HashSet<>(Arrays.asList("-1", "-2", "-3", "408"));

    public static ErrorCodeHelper getInstance() {
        return instance;
    }

    public boolean isDismissCode(String code) {
        return code != null && dismissCodes.contains(code.trim());
    }
}
