/*
 * Holds string keys that name the kinds of conversation media: file, video call and audio call.
 */
package cn.talravia.kit.conversation.extensions;

interface ConversationMediaKeys {
    String TYPE_FILE = "file";
    String TYPE_VOIP_VIDEO = "voipVideo";
    String TYPE_VOIP_AUDIO = "voipAudio";
}
