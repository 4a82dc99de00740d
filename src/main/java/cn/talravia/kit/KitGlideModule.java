package cn.talravia.kit;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 让 Glide 生成 GlideRequests，供 GlideHelper 使用
 */
@GlideModule
public final class KitGlideModule extends AppGlideModule {
}
