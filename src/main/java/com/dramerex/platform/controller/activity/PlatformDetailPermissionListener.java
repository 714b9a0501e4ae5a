/*
 * Permission callback that passes the granted permissions and the all-granted flag to
 * PlatformDetialActivity.addCalendarEvents; only onGranted is overridden here.
 */
package com.dramerex.platform.controller.activity;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PlatformDetailPermissionListener implements OnPermissionCallback {
	public final PlatformDetialActivity activity;

	public PlatformDetailPermissionListener(PlatformDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGranted(List<String> permissions, boolean allGranted) {
		this.activity.addCalendarEvents(permissions,allGranted);

	}
}
