package com.pelverio.gk.captcha;

import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import org.robolectric.shadows.ShadowDialog;

import appserver.PuzzleSolver;
import appserver.TestServer;
import com.pelverio.gk.R;

/** Test helper: what a user does with the block-puzzle dialog shown last (slides the piece, dx off where it fits). */
public final class Puzzles {

    public static void slide(int dx) throws Exception {
        BlockPuzzleDialog dialog = (BlockPuzzleDialog) ShadowDialog.getLatestDialog();
        TestServer.await(() -> dialog.data != null);
        int x = PuzzleSolver.findX(dialog.data.getOriginalImageBase64(), dialog.data.getJigsawImageBase64()) + dx;
        SeekBar slider = dialog.findViewById(R.id.sb_puzzle);
        slider.setProgress(x);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }
}
