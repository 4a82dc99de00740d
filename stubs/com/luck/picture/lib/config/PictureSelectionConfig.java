/*
 * Stand-in for PictureSelector (com.luck.picture.lib); see basic/PictureSelector for why.
 */
package com.luck.picture.lib.config;

import com.luck.picture.lib.manager.SelectedManager;

public final class PictureSelectionConfig {
    /** Forgets the selection state when the screen that used it closes. */
    public static void destroy() {
        SelectedManager.setCurrentLocalMediaFolder(null);
    }
}
