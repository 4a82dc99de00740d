/*
 * Mutable static configuration for the kit: server hosts and URLs, timing values in seconds, TURN
 * relay entries and a shared chat client, read and assigned directly by other code.
 * initDefaultAppServers fills appServers with three host and URL pairs only when the list is null
 * or empty.
 */
package cn.talravia.kit;

import cn.talravia.kit.bean.AppServerInfo;

import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public static final String CONFIG_PREFS_NAME = "config";
    public static final String AGREEMENT_CONFIG_KEY = "agreementconfig";
    public static final String CHECK_VERSION_TIME_KEY = "checkVersionDateTime";
    public static List<AppServerInfo> appServers;
    public static final float DEFAULT_MAP_SCALE = 0.5f;
    public static String imHost = "im.gamma.example";
    public static String imServerUrl = "";
    public static String awServerUrl = "";
    public static String gatewayUrl = "";
    public static String fileTransferBucket = "wfc_file_transfer";
    public static boolean featureEnabled = true;
    public static int sessionTimeoutSeconds = 120;
    /**
     * 7 * 24 * 60 * 60 = 604800 seconds, one week.
     */
    public static int cacheExpireSeconds = 7 * 24 * 60 * 60;
    public static int reconnectIntervalSeconds = 60;
    public static int refreshIntervalSeconds = 1 * 60;

    /**
     * Each row holds a TURN URI, a user name and a password, in that order; the udp and tcp rows
     * point at the same host and port.
     */
    public static String[][] turnServers = new String[][]{

            {"turn:turn.wildfirechat.net:3478", "YOUR_TURN_USERNAME","YOUR_TURN_PASSWORD"},
            {"turn:203.0.113.10:3478?transport=udp", "YOUR_TURN_USERNAME", "YOUR_TURN_PASSWORD"},
            {"turn:203.0.113.10:3478?transport=tcp", "YOUR_TURN_USERNAME", "YOUR_TURN_PASSWORD"},
    };
    public static ChatManager sharedClient;

    public static void initDefaultAppServers() {
        // The null check comes first so an unset list does not throw, and a non-empty list set
        // earlier is kept as is.
        if (appServers == null || appServers.size() == 0) {
            appServers = new ArrayList<>();
            appServers.add(new AppServerInfo("im.alpha.example", "http://im.alpha.example/app"));
            appServers.add(new AppServerInfo("aw.alpha.example", "http://aw.alpha.example/app"));
            appServers.add(new AppServerInfo("im.beta.example", "http://im.beta-cn.example/app"));

        }
    }
}
