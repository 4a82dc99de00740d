/*
 * Two process-wide static slots for the chat manager and AV engine; each stays null until
 * assigned.
 */
package cn.talravia.kit;

import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.remote.ChatManager;

/**
 * Static holders; WfcUIKit.init sets chatManager.
 */
public class AppContext {
    public static ChatManager chatManager;
    public static AVEngineKit avEngineKit;
}
