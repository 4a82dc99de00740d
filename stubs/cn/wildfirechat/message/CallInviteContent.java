/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: an audio or video
 * call invitation. No call is ever made here (see AVEngineKit), so none arrives.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class CallInviteContent extends MessageContent {
    @Override
    public JsonObject encode() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "call");
        return json;
    }
}
