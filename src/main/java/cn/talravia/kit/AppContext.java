package cn.talravia.kit;

import cn.wildfirechat.avenginekit.v0;
import cn.wildfirechat.remote.ChatManager;

/**
 * Static holders. Nothing in this class assigns them, so they read null until set.
 */
public class AppContext {
    public static ChatManager chatManager;
    public static v0 avEngineKit;
}
