/*
 * Outcome built only through success() and failure(error). isSuccess tests whether error is null,
 * and T carries no value.
 */
package cn.talravia.kit.common;

/**
 * 一次操作的结果：成功，或失败及其原因
 */
public class Result<T> {
    private final String error;

    private Result(String error) {
        this.error = error;
    }

    public static <T> Result<T> success() {
        return new Result<>(null);
    }

    public static <T> Result<T> failure(String error) {
        return new Result<>(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public String getError() {
        return error;
    }
}
