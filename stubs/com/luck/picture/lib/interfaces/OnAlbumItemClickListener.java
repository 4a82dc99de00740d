/*
 * Stand-in for PictureSelector (com.luck.picture.lib); see basic/PictureSelector for why.
 */
package com.luck.picture.lib.interfaces;

import com.luck.picture.lib.entity.LocalMediaFolder;

public interface OnAlbumItemClickListener {
    void onItemClick(int position, LocalMediaFolder folder);
}
