/*
 * Stand-in for PictureSelector (com.luck.picture.lib); see basic/PictureSelector for why.
 * The album being shown.
 */
package com.luck.picture.lib.manager;

import com.luck.picture.lib.entity.LocalMediaFolder;

public final class SelectedManager {
    private static LocalMediaFolder currentFolder;

    public static void setCurrentLocalMediaFolder(LocalMediaFolder folder) {
        currentFolder = folder;
    }
}
