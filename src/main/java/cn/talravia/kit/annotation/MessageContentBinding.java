/*
 * Runtime-kept type annotation listing the MessageContent classes that one message ViewHolder
 * displays. A holder may list several classes.
 */
package cn.talravia.kit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import cn.wildfirechat.message.MessageContent;

/**
 * 消息 ViewHolder 所显示的消息内容类型；会话页按它为每条消息选 ViewHolder
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageContentBinding {
    Class<? extends MessageContent>[] value();
}
