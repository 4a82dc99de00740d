/*
 * Pairs a display title with a code; toString returns only the title, so text built from the
 * object shows the title.
 */
package com.pelverio.gk.app.workbench.report.filter;

public class ReportTab {

    public String title;

    public String code;

    public ReportTab(String title, String code) {
        this.title = title;
        this.code = code;
    }

    @Override
    public String toString() {
        return title;
    }
}
