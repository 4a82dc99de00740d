/*
 * Pairs the server's status fields with a typed payload that callers read through getResult.
 */
package cn.talravia.kit.net.base;

/**
 * 带数据的应答
 */
public class BaseResult<T> extends StatusResult {
    private T result;

    public T getResult() {
        return result;
    }
}
