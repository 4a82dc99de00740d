/*
 * Carries an int event code and an optional payload over the default EventBus, so screens can
 * signal one another without holding references to each other. The static post and postSticky
 * helpers all go through postBase, which builds the message, hands it to EventBus as a normal or
 * sticky event, and returns it. Subscribers receive every event through this one class and tell
 * events apart only by getCode. The codes are grouped by module in the high byte, for example
 * 0x05xx for the conversation list and 0x08xx for chat screens.
 */
package cn.talravia.file.bean;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线
 */
public class EventMessage<T> {

    /**
     * Codes are plain ints with no enum behind them, so a new code must not reuse a value already
     * listed here, or subscribers switching on getCode would handle the wrong event.
     */
    public final static int TYPE_TASK_TAB_REFRESH = 0x0100;

    public final static int TYPE_CHAT_TASKLOG_REFRESH = 0x0200;

    public final static int TYPE_CHAT_CONTACT_LIST_REFRESH = 0x0300;    //刷新联系人列表
    public final static int TYPE_CHAT_CONTACT_LIST_REFRESH_NICKNAME = 0x0301;   //刷新联系人列表昵称
    public final static int TYPE_CHAT_CONTACT_LIST_REFRESH_HIDE = 0x0302;   //刷新联系人列表是否隐藏好友
    public final static int TYPE_CHAT_CONTACT_LIST_REFRESH_FROMLOCAL = 0x0304;
    public final static int TYPE_CHAT_MINE_REFRESH_VIEW = 0x0303;

    //群组
    public final static int TYPE_CHAT_GROUP_LIST_REFRESH = 0x0701;

    //会话列表
    public final static int TYPE_CHAT_CONVERSITIION_LIST_REFRESH = 0x0500;
    //刷新修改昵称
    public final static int TYPE_CHAT_CONVERSITIION_LIST_REFRESH_NICKNAME = 0x0501;
    //删除某个conversition项的已读
    public final static int TYPE_CHAT_CONVERSITIION_LIST_REFRESH_READED = 0x0502;
    //列表某个conversition项置顶
    public final static int TYPE_CHAT_CONVERSITIION_LIST_REFRESH_SETTOP = 0x0503;
    //列表删除某个conversition项
    public final static int TYPE_CHAT_CONVERSITIION_LIST_REFRESH_DELETE = 0x0504;
    //会话列表查看群成员或个成员的聊天记录
    public final static int TYPE_CHAT_CONVERSITIION_CHECK_RECORD = 0x0509;

    public final static int TYPE_CHAT_CONVERSITIION_LIST_REFRESH_NEWMSG = 0x0506;

    public final static int TYPE_CHAT_CONVERSITIION_LIST_REMOVEALL_REFRESH = 0x0508;


    public final static int TYPE_CHAT_CONVERSITIION_LIST_REFRESH_LOADLIST = 0x0507;


    //邀请列表刷新
    public final static int TYPE_CHAT_INVITATION_LIST_REFRESH = 0x0400;

    //main 底部
    public final static int TYPE_CHAT_MAIN_BOTTOM_SELECTED = 0x0602;
    public final static int TYPE_CHAT_MAIN_BOTTOM_SET_SELECTED = 0x0601;
    //main 刷新底部消息数
    public final static int TYPE_CHAT_MAIN_BOTTOM_MSGNUM_REFRESH = 0x0600;
    //mian pushnotification update
    public final static int TYPE_CHAT_MAIN_PUSH_UPDATE = 0x0603;
    public final static int TYPE_CHAT_MAIN_BOTTOM_VISIBLE = 0x0604;

    //schedule模块
    public final static int TYPE_SCHEDULE_AND_NOTE_MODIFY = 0x1001;
    public final static int TYPE_SCHEDULE_REFRESH_CURRENT = 0x1002;
    public final static int TYPE_SCHEDULE_AND_NOTE_ADD = 0x1003;
    public final static int TYPE_SCHEDULE_AND_NOTE_ADD_VISIBLE = 0x1004;

    //note模块
    public final static int TYPE_NOTE_REFRESH = 0x1005;
    public final static int FUNC_SCHEDULE_UPDATE_PERMISSION = 0x1007;
    public final static int TYPE_SCHEDULE_TODO_SHARE = 0x1006;

    public final static int TYPE_CHAT_ACTIVITY_REFRESH_LIST = 0x0801;
    public final static int TYPE_CHAT_ACTIVITY_REFRESH_USER = 0x802;
    public final static int TYPE_CHAT_ACTIVITY_DELETE = 0x803;
    public final static int TYPE_CHAT_ACTIVITY_REFRESH_NEWMSG_PRIVATE = 0x810;
    public final static int TYPE_CHAT_ACTIVITY_REFRESH_WITHDRAW_PRIVATE = 0x811;
    @Deprecated
    public final static int TYPE_CHAT_ACTIVITY_REFRESH_MSG_READED_PRIVATE = 0x812;
    public final static int TYPE_CHAT_ACTIVITY_REFRESH_MSG_UPDATE_PRIVATE = 0x813;

    //文件
    public final static int TYPE_FILE_CABINET = 0x0901;
    public final static int TYPE_FILE_REFRESH = 0x0902;


    //在线音视频通话
    public final static int TYPE_CHAT_PRIVATE_TALK_ADD_ITEM = 0x0815;
    public final static int TYPE_CHAT_PRIVATE_TALK_REFRESH_ITEM = 0x0814;
    public final static int TYPE_CHAT_PRIVATE_TALK_INVITE = 0x0816;
    public final static int TYPE_CHAT_PRIVATE_TALK_ACCEPT = 0x0818;
    public final static int TYPE_CHAT_PRIVATE_TALK_DENY = 0x0819;
    /**
     * Java reads the uppercase 0X prefix the same as 0x, so this is an ordinary hex value.
     */
    public final static int TYPE_CHAT_PRIVATE_TALK_HANGUP = 0X8017;


    /**
     * EventBus hands the same posted instance to every subscriber, so setCode or setData in one
     * subscriber changes what later subscribers see.
     */
    private int code;
    public EventMessage(int code) {
        this.code = code;
    }

    /**
     * Posts with a null payload, so subscribers to codes sent this way must not rely on getData.
     */
    public static EventMessage post(int code) {
        return postBase(false, code, null);
    }

    /**
     * Builds a new message on each call, even when the code and data repeat, and returns it so
     * callers can keep the posted instance. EventBus keeps one sticky event per class, so a sticky
     * post replaces any earlier sticky EventMessage whatever its code, and late subscribers only
     * see the latest one.
     */
    private static <T> EventMessage postBase(boolean sticky, int code, T data) {
        EventMessage<T> message = new EventMessage<>(code, data);
        if (sticky) {
            EventBus.getDefault().postSticky(message);
        } else {
            EventBus.getDefault().post(message);
        }
        return message;
    }

    /**
     * Like post(int), but the message stays in EventBus until it is replaced or removed, so sticky
     * subscribers that register afterwards still receive it.
     */
    public static EventMessage postSticky(int code) {
        return postBase(true, code, null);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    private T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the code in decimal, so the file refresh code with payload true shows as
        // EventMessage{code=2306, data=true}.
        return "EventMessage{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public static <T> EventMessage post(int code, T data) {
        return postBase(false, code, data);
    }

    public static <T> EventMessage postSticky(int code, T data) {
        return postBase(true, code, data);
    }


}
