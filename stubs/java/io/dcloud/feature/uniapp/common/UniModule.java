// Stand-in for the DCloud uni-app SDK's UniModule (no registry serves it): the base of a module that mini programs
// call; mUniSDKInstance is the mini program's instance, none while the runtime (absent here) runs none.
package io.dcloud.feature.uniapp.common;

import android.content.Context;
import android.content.Intent;

public class UniModule {
    public static class UniSDKInstance {
        private final Context context;

        public UniSDKInstance(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }

    protected UniSDKInstance mUniSDKInstance;

    public void onActivityResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
