/*
 * Mirrors the notepad category count reply: a code plus a result whose items list gives each
 * category's type, name and total. Items can also be built directly with the constructor. setTotal
 * lets a caller change a count after the reply has been read.
 */
package com.pelverio.gk.bean;

import java.util.List;

/**
 * 记事本各分类的篇数：{code, result:{items:[{type, total}]}}
 */
public class NotepadTypeInfo {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private int type;
            private String name;
            /**
             * Number of notes in this category. It can change through setTotal, while type and
             * name stay fixed after construction.
             */
            private int total;

            public ItemsBean(int type, String name, int total) {
                this.type = type;
                this.name = name;
                this.total = total;
            }

            public int getType() {
                return type;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
