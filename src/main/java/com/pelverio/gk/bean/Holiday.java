/*
 * Carries a year of holiday data: a year number plus a list of per-day entries, each with its date
 * as a string, a day-off flag and a name. No logic here parses or checks the values.
 */
package com.pelverio.gk.bean;

import java.util.List;

/**
 * 节假日
 */

public class Holiday {

    private int year;
    private List<DataBean> data;


    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String date;
        private boolean isOffDay;
        private String name;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Named isIsOffDay so the getter pairs with setIsOffDay for the isOffDay field; it returns
         * false when never set.
         */
        public boolean isIsOffDay() {
            return isOffDay;
        }

        public void setIsOffDay(boolean isOffDay) {
            this.isOffDay = isOffDay;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
