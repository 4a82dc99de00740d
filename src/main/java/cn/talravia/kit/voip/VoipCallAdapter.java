/*
 * Feeds a RecyclerView with one row per call participant, keyed by uid, and binds each row from
 * the current call session. addUser, removeUser, refreshUser and setUsers change the list and send
 * the matching notification so that only affected rows rebind. On each bind the row reads the
 * session's connection state and flags, attaches the self or peer video to its container, and
 * shows either video or the portrait. withSelfUser must run before rows bind while a session
 * exists.
 */
package cn.talravia.kit.voip;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.kit.R;
import cn.talravia.kit.GlideHelper;
import cn.wildfirechat.avenginekit.v0;
import cn.wildfirechat.avenginekit.x0;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.t.p.i_2;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.RendererCommon;

public class VoipCallAdapter extends RecyclerView.Adapter<PeerViewHolder> {
	private static final String TAG = "VoipCallAdapter";

	public final List<UserInfo> users = new ArrayList<>();
	public final RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;

	private UserInfo selfUser;
	private FrameLayout focusContainer;
	private UserInfo focusedUser;

	// speaking uid
	private String speakingUid;
	/**
	 * Paired with speakingUid: the voice icon shows only while this exceeds 1000, so 1200 shows it
	 * and 1000 hides it.
	 */
	private int volume;

	public boolean containsUid(String uid) {
		for (UserInfo user : users) {
			if (user.uid != null && user.uid.equals(uid)) return true;
		}
		return false;
	}

	public UserInfo findUser(String uid) {
		for (UserInfo user : users) {
			if (user.uid != null && user.uid.equals(uid)) return user;
		}
		return null;

	}

	private void focusPeer(UserInfo peer, int index, View itemView) {
		focusedUser = peer;
		notifyItemChanged(index);
	}

	/**
	 * Does nothing unless a peer is focused; otherwise it empties the container and rebinds the
	 * previously focused row.
	 */
	private void resetFocus(FrameLayout container, View videoContainer) {
		if (focusedUser != null) {
			String oldPeer = focusedUser.uid;
			container.removeAllViews();
			focusedUser = null;
			refreshUser(oldPeer);
		}
	}


	/**
	 * Two null uids count as equal, so refreshUser(null) matches a user whose uid is null.
	 */
	private boolean uidEquals(String uid, String uid2) {
		if (uid != null) return uid.equals(uid2);
		return uid2 == null;
	}

	/**
	 * Unlike uidEquals, two distinct users that both lack a uid count as different; the same
	 * reference, including two nulls, matches.
	 */
	private boolean isSameUser(UserInfo user1, UserInfo user2) {
		if (user1 == user2) return true;
		if (user1 == null || user2 == null) return false;
		if (user1.uid != null) return user1.uid.equals(user2.uid);
		return false;
	}

	@Override
	public void onBindViewHolder(@NonNull PeerViewHolder holder, int position) {
		UserInfo userInfo = users.get(position);

		boolean isVideoCall = false;
		boolean isCamDisable = false;
		boolean isMicDisable = false;
		boolean isOtherPartyAllowVideo = false;

		v0.e_2 peerConnectionState = null;
		v0.c_2 session = v0.a().k();
		if (session != null) {
			// selfUser.uid is read without a null check, so selfUser must already be set here.
			if (uidEquals(selfUser.uid, userInfo.uid)) {
				// The local row counts as video when the session state is Connected or Outgoing,
				// and it also needs session.e0() to be false to show video.
				isOtherPartyAllowVideo = session.M() == v0.e_2.Connected || session.M() == v0.e_2.Outgoing;
				isVideoCall = isOtherPartyAllowVideo;
				if (isOtherPartyAllowVideo) {
					isOtherPartyAllowVideo = !session.e0();
				}

				isCamDisable = session.v;
				isMicDisable = session.d0();
			} else {
				// Remote rows take their state from the per-peer session; the video flags are set
				// only once that peer is Connected, so a connecting peer shows its portrait.
				x0 peerSession = session.u(userInfo.uid);
				if (peerSession != null) {
					peerConnectionState = peerSession.q;
					if (peerConnectionState == v0.e_2.Connected) {
						isVideoCall = true;
						isCamDisable = peerSession.t;
						isOtherPartyAllowVideo = !session.e0();
					}
				}
			}

			if (isSameUser(selfUser, userInfo)) {
				session.A1(holder.videoContainer, scalingType);
			} else {
				session.B1(userInfo.uid, holder.videoContainer, scalingType);
			}

		}

		holder.statusText.setText(userInfo.displayName);
		// The local row keeps a null state, so its label stays hidden, as it does for connected
		// peers.
		holder.connectStateText.setVisibility(peerConnectionState == null || peerConnectionState == v0.e_2.Connected ? View.GONE : View.VISIBLE);
		Log.d(TAG, "onBindViewHolder: " + userInfo.uid + " " + peerConnectionState);
		if (peerConnectionState == v0.e_2.Idle) {
			holder.connectStateText.setText("已离开");
		} else if (peerConnectionState == v0.e_2.Connecting) {
			holder.connectStateText.setText("连接中...");
		} else if (peerConnectionState == v0.e_2.Incoming) {
			holder.connectStateText.setText("呼叫中...");
		} else if (peerConnectionState == v0.e_2.Outgoing) {
			holder.connectStateText.setText("邀请中...");
		}


		holder.voiceOnIcon.setVisibility(uidEquals(userInfo.uid, speakingUid) && volume > 1000 ? View.VISIBLE : View.GONE);
		holder.micDisabledIcon.setVisibility(isVideoCall && isMicDisable ? View.VISIBLE : View.GONE);
		holder.camDisabledIcon.setVisibility(isOtherPartyAllowVideo && isCamDisable ? View.VISIBLE : View.GONE);
		// For example, a connected peer with its camera disabled falls back to the portrait.
		if (!isOtherPartyAllowVideo || isCamDisable) {
			holder.videoContainer.setVisibility(View.GONE);
			holder.portraitView.setVisibility(View.VISIBLE);
		} else {
			holder.videoContainer.setVisibility(View.VISIBLE);
			holder.portraitView.setVisibility(View.GONE);
		}

		GlideHelper.withView(holder.portraitView)
		    .load(userInfo.portrait)
		    .L0(R.mipmap.avatar_def)
		    .j0(R.mipmap.avatar_def)
		    .d0(i_2.a_4)
		    .R0(false)
		    .e0()
		    .z(holder.portraitView);

		holder.videoContainer.setOnClickListener(v -> {
			focusPeer(userInfo, position, v);
		});
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

	@NonNull
	@Override
	public PeerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new PeerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.av_multi_call_peer_item, parent, false));
	}

	/**
	 * Both the old and the new speaker rows are refreshed so that the voice icon moves; if they
	 * are the same uid, that row is notified twice.
	 */
	public void setSpeaking(String speakingUid, int volume) {
		String oldSpeakingUid = this.speakingUid == null ? null : this.speakingUid;

		this.speakingUid = speakingUid;
		this.volume = volume;

		refreshUser(oldSpeakingUid);
		refreshUser(speakingUid);
	}

	/**
	 * Duplicate uids are ignored; new users go at the end, so the inserted position is the last
	 * index.
	 */
	public void addUser(UserInfo userInfo) {
		if (containsUid(userInfo.uid)) {
			return;
		}
		users.add(userInfo);
		notifyItemInserted(users.size() - 1);
	}

	public void removeUser(String uid) {
		for (int i = 0; i < users.size(); i++) {
			UserInfo userInfo = users.get(i);
			if (uidEquals(userInfo.uid, uid)) {
				users.remove(i);
				notifyItemRemoved(i);
				break;
			}
		}
	}

	public void refreshUser(String uid) {
		for (int i = 0; i < users.size(); i++) {
			UserInfo userInfo = users.get(i);
			if (uidEquals(userInfo.uid, uid)) {
				notifyItemChanged(i);
				break;
			}
		}
	}

	public void setFocusContainer(FrameLayout focusContainer) {
		this.focusContainer = focusContainer;
		if (focusContainer != null) {
			focusContainer.setOnClickListener(v -> resetFocus(focusContainer, v));
		}
	}

	public VoipCallAdapter withSelfUser(UserInfo selfUser) {
		this.selfUser = selfUser;
		return this;
	}

	/**
	 * Copies the references into the adapter's own list, then rebinds every row.
	 */
	public void setUsers(List<UserInfo> users) {
		this.users.clear();
		this.users.addAll(users);
		notifyDataSetChanged();
	}
}
