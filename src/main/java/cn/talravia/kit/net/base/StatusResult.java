/*
 * Carries a server reply's code and message; only code 0 counts as success, and any other value
 * counts as failure.
 */
package cn.talravia.kit.net.base;

/**
 * 服务器的状态应答：code 为 0 表示成功
 */
public class StatusResult {
    private int code;
    private String message;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
