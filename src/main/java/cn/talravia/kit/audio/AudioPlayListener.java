/*
 * Callbacks for play, pause and stop, each given the audio Uri.
 */
package cn.talravia.kit.audio;

import android.net.Uri;

public interface AudioPlayListener {

    void onPlay(Uri audioUri);

    void onPause(Uri audioUri);

    void onStop(Uri audioUri);
}
