/*
 * Holds a server's host and API host names as mapped by Gson, plus a nested list of spare entries
 * of the same type.
 */
package cn.talravia.kit.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppServerInfo {

    @SerializedName("HostName")
    private String HostName;
    @SerializedName("ApiHostName")
    private String ApiHostName;
    @SerializedName("SpareHostName")
    private List<AppServerInfo> SpareHostName;

    public AppServerInfo(String mHostName, String ApiHostName) {
        this.HostName = mHostName;
        this.ApiHostName = ApiHostName;
    }

    public String getApiHostName() {
        // Null becomes an empty string, so callers skip null checks; getHostName does the same.
        return ApiHostName == null ? "" : ApiHostName;
    }

    public String getHostName() {
        return HostName == null ? "" : HostName;
    }

    public List<AppServerInfo> getSpareHostName() {
        // Not defaulted like the host getters, so this may return null.
        return SpareHostName;
    }

    public void setApiHostName(String apiHostName) {
        ApiHostName = apiHostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public void setSpareHostName(List<AppServerInfo> spareHostName) {
        SpareHostName = spareHostName;
    }
}
