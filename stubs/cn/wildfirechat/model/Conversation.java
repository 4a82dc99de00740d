/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a chat with a user,
 * a group, a chat room or a channel.
 */
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Conversation implements Parcelable, Serializable {
    /**
     * Only four types here; the chat SDK's enum holds more, such as secret chat.
     */
    public enum ConversationType {
        Single, Group, ChatRoom, Channel;

        public int getValue() {
            return ordinal();
        }
    }

    public ConversationType type;
    public String target;
    public int line;

    public Conversation(ConversationType type, String target) {
        this(type, target, 0);
    }

    public Conversation(ConversationType type, String target, int line) {
        this.type = type;
        this.target = target;
        this.line = line;
    }

    protected Conversation(Parcel in) {
        type = ConversationType.values()[in.readInt()];
        target = in.readString();
        line = in.readInt();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Conversation && type == ((Conversation) other).type
                && target.equals(((Conversation) other).target) && line == ((Conversation) other).line;
    }

    @Override
    public int hashCode() {
        return (type.ordinal() * 31 + target.hashCode()) * 31 + line;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeString(target);
        dest.writeInt(line);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
}
