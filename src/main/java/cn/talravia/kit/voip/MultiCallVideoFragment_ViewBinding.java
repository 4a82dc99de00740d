/*
 * Connects a MultiCallVideoFragment to its layout during a video call. The constructor finds views
 * under the given root by id, stores five of them in the fragment's fields and gives six controls
 * debounced click listeners. Those listeners call the fragment's muteAudio, muteVideo, minimize,
 * addParticipant, switchCamera and hangup methods. unbind must follow construction exactly once;
 * it nulls the fragment fields it set, detaches every listener and drops the binding's own view
 * references.
 */
package cn.talravia.kit.voip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class MultiCallVideoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a repeated unbind fail.
   */
  private MultiCallVideoFragment target;

  /**
   * Each of these six views has a click listener attached, and is kept so unbind can remove that
   * listener. The fragment fields for these views may already be null at that point, or may never
   * have been set.
   */
  private View muteAudioView;

  private View muteVideoView;

  private View minimizeView;

  private View addParticipantView;

  private View switchCameraView;

  private View hangupView;

  @UiThread
  public MultiCallVideoFragment_ViewBinding(final MultiCallVideoFragment target, View source) {
    this.target = target;

    // Every lookup here is required, so a missing or mistyped id makes construction fail rather
    // than leaving a null field.
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.participantRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_peer, "field 'participantRecyclerView'", RecyclerView.class);
    View view;
    // Mute-audio is both a field and a click target: it is found once, cast for the field, then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.muteAudioImageView, "field 'muteAudioImageView' and method 'muteAudio'");
    target.muteAudioImageView = Utils.castView(view, R.id.muteAudioImageView, "field 'muteAudioImageView'", ImageView.class);
    muteAudioView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one fast double tap
    // triggers muteAudio only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.muteAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.muteVideoImageView, "field 'muteVideoImageView' and method 'muteVideo'");
    target.muteVideoImageView = Utils.castView(view, R.id.muteVideoImageView, "field 'muteVideoImageView'", ImageView.class);
    muteVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.muteVideo();
      }
    });
    // llAction is a plain field with no click handling, so it has no matching view reference in
    // this class.
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    // The remaining four controls are bound only for their clicks, so none of them sets a field on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.minimizeImageView, "method 'minimize'");
    minimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.minimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.addParticipantImageView, "method 'addParticipant'");
    addParticipantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.addParticipant();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchCameraImageView, "method 'switchCamera'");
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.switchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.hangupImageView, "method 'hangup'");
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.hangup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiCallVideoFragment target = this.target;
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.durationTextView = null;
    target.participantRecyclerView = null;
    target.muteAudioImageView = null;
    target.muteVideoImageView = null;
    target.llAction = null;

    // Listener removal uses the binding's own view references, which covers the controls that
    // never had a fragment field.
    muteAudioView.setOnClickListener(null);
    muteAudioView = null;
    muteVideoView.setOnClickListener(null);
    muteVideoView = null;
    minimizeView.setOnClickListener(null);
    minimizeView = null;
    addParticipantView.setOnClickListener(null);
    addParticipantView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
  }
}
