/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a chat message, with
 * its direction and the extra that only this device keeps.
 */
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import cn.wildfirechat.model.Conversation;

public class Message implements Serializable, Parcelable {
    public long messageId;
    public String sender;
    public Conversation conversation;
    public MessageContent content;
    public long serverTime;
    public MessageDirection direction;
    public String localExtra;

    public Message() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return (Message) in.readSerializable();
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
