/*
 * Builds a request body from key/value pairs in the order they were added: create() encodes them
 * with Gson as one JSON object, form() as form fields.
 */
package cn.talravia.kit.http;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求体：create() 为 JSON，form() 为表单；值为 null 的项不发送
 */
public class RequestBuilder {

    public static Builder<RequestBody> create() {
        return new Builder<>(true);
    }

    public static Builder<RequestBody> form() {
        return new Builder<>(false);
    }

    public static class Builder<T> {
        private final boolean json;
        /**
         * LinkedHashMap keeps insertion order; adding a key twice keeps its first position but
         * takes the later value.
         */
        private final Map<String, Object> values = new LinkedHashMap<>();

        Builder(boolean json) {
            this.json = json;
        }

        public Builder<T> add(String key, Object value) {
            if (value != null) {
                // Null values are dropped; other CharSequence types are stored as String.
                values.put(key, value instanceof CharSequence ? value.toString() : value);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public T build() {
            if (json) {
                return (T) RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(values));
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> value : values.entrySet()) {
                // Non-string values are sent as their String.valueOf text.
                form.add(value.getKey(), String.valueOf(value.getValue()));
            }
            return (T) form.build();
        }
    }
}
