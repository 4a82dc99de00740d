package cn.talravia.kit;

import android.app.Application;

import cn.wildfirechat.remote.ChatManager;

/**
 * 聊天组件的入口：启动时接上聊天 SDK 和应用服务器
 */
public class WfcUIKit {
    private static final WfcUIKit INSTANCE = new WfcUIKit();
    private Application application;
    private ServerApi appServiceProvider;

    public static WfcUIKit getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        AppContext.chatManager = ChatManager.Instance();
    }

    public Application getApplication() {
        return application;
    }

    public void setAppServiceProvider(ServerApi appServiceProvider) {
        this.appServiceProvider = appServiceProvider;
    }

    public ServerApi getAppServiceProvider() {
        return appServiceProvider;
    }
}
