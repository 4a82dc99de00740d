package com.bytedance.sdk.openadsdk.rq.p.p.p;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import e.a.a.a.a.a.b;

public class r implements Bridge {
	private final TTNativeAd.ExpressRenderListener r;
	private ValueSet p = b.b_4;

	public r(TTNativeAd.ExpressRenderListener renderListener) {
		this.r = renderListener;
	}

	@Override
	public <T> T call(int id, ValueSet set, Class<T> type) {
		if(this.r == null){
			return null;
		}
		if(id == 142101){
			View view = set.objectValue(0, View.class);
			float width = set.floatValue(1);
			float height = set.floatValue(2);
			boolean isExpress = set.booleanValue(3);
			this.r.onRenderSuccess(view, width, height, isExpress);
		}
		this.p(id, set, type);
		return null;
	}

	@Override
	public ValueSet values() {
		return p;
	}

	protected void p(int id, ValueSet set, Class type) {
	}
}
