package pelvador.com.vss2.net;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.netutils.CoreNetCallback;

/** Stand-in for the live-video SDK's room API response parser (vendor code, not in the tree): the same {code, msg, data} answer as CoreNetCallback. */
public class VssNetCallback<T> extends CoreNetCallback<T> {
    public VssNetCallback(CallBack<T> callBack) {
        super(callBack);
    }

    public VssNetCallback(CallBack<T> callBack, Class<?> clazz) {
        super(callBack, clazz);
    }
}
