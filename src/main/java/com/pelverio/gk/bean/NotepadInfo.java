/*
 * Wraps a paged notepad response: a status code and message alongside a result that holds the
 * current page of NotepadItem entries and a flag saying whether more pages follow. The classes
 * only store and return what they are given.
 */
package com.pelverio.gk.bean;

import java.io.Serializable;
import java.util.List;

public class NotepadInfo implements Serializable,Cloneable {

    private Integer code;
    private ResultBean result;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class ResultBean implements Serializable{

        /**
         * Boxed, so it stays null when never set, and unboxing it directly would then throw
         * NullPointerException.
         */
        private Boolean hasMore;
        private List<NotepadItem> items;

        public Boolean getHasMore() {
            return hasMore;
        }

        public void setHasMore(Boolean hasMore) {
            this.hasMore = hasMore;
        }

        public List<NotepadItem> getItems() {
            return items;
        }

        public void setItems(List<NotepadItem> items) {
            this.items = items;
        }


    }
}
