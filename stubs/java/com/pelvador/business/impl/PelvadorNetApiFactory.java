package com.pelvador.business.impl;

import com.pelvador.business.core.IActionNetApi;
import com.pelvador.business.core.IChatInfoDataApi;
import com.pelvador.business.core.IInteractiveNetApi;

/** Stand-in for the live-video SDK's API factory (vendor code, not in the tree): hands out the API classes of this package. */
public class PelvadorNetApiFactory {
    public static IChatInfoDataApi createChatApi() {
        return new DataInfoDataApi();
    }

    public static IInteractiveNetApi createInteractiveApi() {
        return new InteractiveInternalApi();
    }

    public static IActionNetApi createActionApi() {
        return new ActionInternalApi();
    }
}
