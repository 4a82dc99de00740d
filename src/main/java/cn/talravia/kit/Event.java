/*
 * Wraps a non-null value so it is handed out at most once: the first consume returns the content
 * and sets the handled flag, later calls return null, and isHandled reads the flag without
 * changing it.
 */
package cn.talravia.kit;

public class Event<T> {

    /**
     * 事件内容，不可为null
     */
    private T content;

    /**
     * 事件是否已经处理
     */
    private boolean handled = false;

    /**
     * 构建事件，内容不可为null
     *
     * @param content 事件内容
     */
    public Event(T content) {
        if (content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
        this.content = content;
    }

    /**
     * 事件被消耗掉，防止重复处理事件
     *
     * @return 未处理过的事件返回事件内容，已处理过的事件返回null
     */
    public T consume() {
        if (handled) {
            return null;
        } else {
            handled = true;
            return content;
        }
    }

    /**
     * 事件是否已被处理
     *
     * @return 事件是否已被处理
     */
    public boolean isHandled() {
        return handled;
    }
}
