/*
 * Names a file-browser tab and the folder paths it covers, with optional extra paths, a query and
 * a black flag. getAll merges the primary paths of several tabs into one array.
 */
package cn.talravia.file.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabInfo implements Serializable {


    String name;

    String[] filePaths;

    String[] fileExtraPaths;

    String query;

    boolean isBlack;

    public TabInfo(String name, String[] filePaths) {
        this.name = name;
        this.filePaths = filePaths;
    }


    /**
     * Keeps tab order and duplicates and skips tabs whose paths are null, so tabs with {a,b} and
     * {b} give {a,b,b}, and an empty list gives an empty array. Extra paths are not included.
     */
    public static String[] getAll(List<TabInfo> allTab) {
        List<String> paths = new ArrayList<>();
        for (TabInfo tabInfo : allTab) {
            if (tabInfo.getFilePaths() == null) {
                continue;
            }
            paths.addAll(new ArrayList<>(Arrays.asList(tabInfo.getFilePaths())));
        }
        return paths.toArray(new String[paths.size()]);
    }

    public String[] getFileExtraPaths() {
        return fileExtraPaths;
    }

    public String[] getFilePaths() {
        return filePaths;
    }

    public String getName() {
        return name;
    }

    public String getQuery() {
        return query;
    }

    public boolean isBlack() {
        return isBlack;
    }

    /**
     * Returns this so the flag can be set in the same expression that builds the tab.
     */
    public TabInfo setBlack(boolean black) {
        isBlack = black;
        return this;
    }

    public void setFileExtraPaths(String[] fileExtraPaths) {
        this.fileExtraPaths = fileExtraPaths;
    }

    public void setFilePaths(String[] filePaths) {
        this.filePaths = filePaths;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TabInfo(String name, String[] filePaths, String[] fileExtraPaths) {
        this.name = name;
        this.filePaths = filePaths;
        this.fileExtraPaths = fileExtraPaths;
    }
}
