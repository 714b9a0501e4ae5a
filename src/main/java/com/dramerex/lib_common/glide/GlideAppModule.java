/*
 * Registers an empty app-level Glide module, leaving Glide's default configuration in place.
 */
package com.dramerex.lib_common.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class GlideAppModule extends AppGlideModule {
}
