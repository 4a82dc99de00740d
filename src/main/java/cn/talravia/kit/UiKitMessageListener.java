/*
 * A single shared listener, reached through INSTANCE, that forwards both callbacks unchanged: the
 * boolean one to a static method of WfcUIKit, returning its answer, the other to a static helper
 * with itself first.
 */
package cn.talravia.kit;

import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.a5;
import cn.wildfirechat.remote.m6;

public final class UiKitMessageListener implements ChatManager.z1 {
    public static final UiKitMessageListener INSTANCE = new UiKitMessageListener();

    private UiKitMessageListener() {}

    @Override
    public final boolean a(d.a.c.o msg, int left, m6 info) {
        return WfcUIKit.access$5400(msg, left, info);
    }

    @Override
    public void b(d.a.c.o msg, m6 status, int timestamp) {
        a5.a(this, msg, status, timestamp);
    }
}
