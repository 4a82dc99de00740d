package cn.talravia.kit.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求结果，回到主线程。T 是返回体解析成的类型：String 为原文，Void 不解析，其它用 Gson 解析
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
