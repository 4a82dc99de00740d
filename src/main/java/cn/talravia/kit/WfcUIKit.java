/*
 * Process-wide entry point that the app initializes with its Application. The first init starts a
 * background HandlerThread, feeds incoming messages to FileMsg's local file records, and publishes
 * ChatManager to AppContext. Callers later read the Application, the ServerApi set by the app, and
 * purpose-specific folders under the app's external files area.
 */
package cn.talravia.kit;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;

import cn.talravia.file.bean.FileMsg;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.remote.ChatManager;

/**
 * 聊天组件的入口：启动时接上聊天 SDK 和应用服务器
 */
public class WfcUIKit {
    private static final WfcUIKit INSTANCE = new WfcUIKit();
    private Application application;
    private ServerApi appServiceProvider;
    /** 后台任务（如读本地文件记录）在这个线程上跑 */
    public Handler backgroundHandler;

    public static WfcUIKit getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // The thread and the listener are created only on the first call. Later calls just replace
        // the Application and refresh AppContext.chatManager, so the listener is added once.
        if (this.application == null) {
            HandlerThread thread = new HandlerThread("wfc-background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
            // 收到的文件记进本地的文件记录
            ChatManager.Instance().addOnReceiveMessageListener((messages, hasMore) -> {
                // Each message in a batch is passed along with that batch's hasMore flag.
                for (Message message : messages) {
                    FileMsg.handleNewMessage(message, hasMore);
                }
            });
        }
        this.application = application;
        AppContext.chatManager = ChatManager.Instance();
    }

    /** 聊天里收到、下载的文件放在这里 */
    public String getDownloadDir() {
        return dir("download");
    }

    /** 应用自己的文件 */
    public String getFileDir() {
        return dir("file");
    }

    /** 拍的照片 */
    public String getMediaDir() {
        return dir("photo");
    }

    private String dir(String name) {
        // The folder sits in app-specific external storage and is created if absent. init must
        // have run first, because application is null until then.
        File dir = application.getExternalFilesDir(name);
        dir.mkdirs();
        return dir.getPath();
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
