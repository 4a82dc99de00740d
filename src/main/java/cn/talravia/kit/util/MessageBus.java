/*
 * Wraps an int code, optionally with data, in an EventMessage and posts it on the default EventBus
 * to subscribers handling that code.
 */
package cn.talravia.kit.util;

import org.greenrobot.eventbus.EventBus;

import cn.talravia.file.bean.EventMessage;

/**
 * 应用内的事件：以 EventMessage（code）发到 EventBus，由关心这个 code 的页面处理
 */
public class MessageBus {
    public static void post(int code) {
        EventBus.getDefault().post(new EventMessage<>(code));
    }

    public static void post(int code, Object data) {
        EventBus.getDefault().post(new EventMessage<>(code, data));
    }
}
