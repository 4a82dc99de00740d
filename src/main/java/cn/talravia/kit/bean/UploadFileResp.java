/*
 * Carries one url string; the public field and chaining setter both reach it.
 */
package cn.talravia.kit.bean;

public class UploadFileResp {

    public String url;

    public String getUrl() {
        return url;
    }

    public UploadFileResp setUrl(String url) {
        this.url = url;
        return this;
    }
}
