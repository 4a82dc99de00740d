/*
 * Accepts every directory, and any file whose name ends with one of the suffixes written in all
 * lowercase or all uppercase. Mixed case such as ".Pdf" does not match. A null or empty suffix
 * array accepts every file.
 */
package cn.talravia.file.util;

import java.io.File;
import java.io.FileFilter;

public class FileSuffixFilter implements FileFilter {

    private String[] suffixes;

    public FileSuffixFilter(String[] suffixes){
        this.suffixes = suffixes;
    }

    public boolean accept(File pathname) {
        if(pathname.isDirectory()) return true; // 是文件夹返回true
        // 后缀名过滤
        if(suffixes==null || suffixes.length==0) return true;
        for (int i = 0; i < suffixes.length; i++) {
            if (pathname.getName().endsWith(suffixes[i].toLowerCase()) || pathname.getName().endsWith(suffixes[i].toUpperCase())){
                return true;
            }
        }
        return false;
    }
}
