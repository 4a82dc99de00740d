/*
 * Reply to a picture upload: a code plus a nested result holding the uploaded picture's url. A
 * field missing from the parsed reply stays null.
 */
package com.pelverio.gk.bean;

/**
 * 上传图片的应答：{code, result:{url}}
 */
public class UploadPicInfo {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
