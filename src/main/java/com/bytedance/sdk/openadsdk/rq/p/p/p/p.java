/*
 * Forwards Bridge calls to a native-ad interaction listener. call picks the listener method by
 * numeric id, reads the view and the ad bridge from ValueSet slots, and wraps the bridge in qt.
 * Unless the listener is null, the protected hook p then runs for every id, known or not. call
 * returns null on every path.
 */
package com.bytedance.sdk.openadsdk.rq.p.p.p;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.as.p.p.qt;

import e.a.a.a.a.a.b;

public class p implements Bridge {
	private final TTNativeAd.AdInteractionListener r;
	private ValueSet p;
	public p(TTNativeAd.AdInteractionListener adListener) {
		this.r = adListener;
		this.p = b.b_4;
	}

	@Override
	public <T> T call(int id, ValueSet set, Class<T> type) {
		if(r == null){
			return null;
		}
		switch(id){
		case 141101:
			View view = set.objectValue(0, View.class);
			qt nativeAd = new qt(set.objectValue(1, Bridge.class));
			r.onAdClicked(view, nativeAd);
			break;
		case 141102:
			view = set.objectValue(0, View.class);
			nativeAd = new qt(set.objectValue(1, Bridge.class));
			r.onAdCreativeClick(view, nativeAd);
			break;
		case 141103:
			// The show event passes no view, so here the ad bridge sits in slot 0 instead of slot
			// 1.
			nativeAd = new qt(set.objectValue(0, Bridge.class));
			r.onAdShow(nativeAd);
		}

		this.p(id, set, type);
		return null;
	}

	@Override
	public ValueSet values() {
		return this.p;
	}

	protected void p(int id, ValueSet set, Class type) {
	}
}
