package cn.talravia.kit.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求结果，回到主线程。T 是返回体解析成的类型：String 为原文；BaseResult、StatusResult 为整个应答；
 * 其它类型为应答 {code, message, result} 里的 result（Void 不解析），code 不为 0 时走 onUiFailure
 */
public abstract class HttpCallback<T> {

    public abstract void onUiSuccess(T result);

    public abstract void onUiFailure(int code, String msg);

    /** 子类声明的 T */
    Type resultType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }
}
