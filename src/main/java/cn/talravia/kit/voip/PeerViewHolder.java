/*
 * Holds the views of one participant row, found once by id when the row is inflated, so that each
 * later bind only sets their content and visibility.
 */
package cn.talravia.kit.voip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.kit.R;

public class PeerViewHolder extends RecyclerView.ViewHolder {
	public ZoomableFrameLayout videoContainer;
	public ImageView portraitView;
	public TextView statusText;

	public ImageView voiceOnIcon;
	public ImageView camDisabledIcon;
	public ImageView micDisabledIcon;
	public TextView connectStateText;

	/**
	 * Each lookup expects its id in the inflated layout; a missing id leaves that field null, and
	 * binding it later would fail.
	 */
	public PeerViewHolder(@NonNull View itemView) {
		super(itemView);
		portraitView = itemView.findViewById(R.id.portraitImageView);
		videoContainer = itemView.findViewById(R.id.videoContainer);
		statusText = itemView.findViewById(R.id.statusTextView);
		voiceOnIcon = itemView.findViewById(R.id.iv_voice_on);
		camDisabledIcon = itemView.findViewById(R.id.iv_cam_disable);
		micDisabledIcon = itemView.findViewById(R.id.iv_mic_disable);
		connectStateText = itemView.findViewById(R.id.tv_connect_state);
	}
}
