/*
 * Binds a ConferenceAudioFragment to its inflated layout with ButterKnife. The constructor looks
 * up six required views by id and stores them in the fragment's fields. It then finds five
 * clickable views and gives each a debounced listener that calls minimize, addParticipant, mute,
 * speaker or hangup on the fragment. Those clickable views are kept here so unbind can detach
 * their listeners. unbind may run once after construction; a second call throws.
 */
package cn.talravia.kit.voip.conference;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class ConferenceAudioFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ConferenceAudioFragment target;

    @UiThread
    public ConferenceAudioFragment_ViewBinding(final ConferenceAudioFragment target, View source) {
        this.target = target;

        target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
        target.manageParticipantTextView = Utils.findRequiredViewAsType(source, R.id.manageParticipantTextView, "field 'manageParticipantTextView'", TextView.class);
        // The field names do not always match the layout ids: participantGridView comes from
        // audioContainerGridLayout, and audioImageView below comes from muteImageView.
        target.participantGridView = Utils.findRequiredViewAsType(source, R.id.audioContainerGridLayout, "field 'participantGridView'", GridLayout.class);
        target.focusAudioContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.focusAudioContainerFrameLayout, "field 'focusAudioContainerFrameLayout'", FrameLayout.class);
        target.speakerImageView = Utils.findRequiredViewAsType(source, R.id.speakerImageView, "field 'speakerImageView'", ImageView.class);
        target.audioImageView = Utils.findRequiredViewAsType(source, R.id.muteImageView, "field 'audioImageView'", ImageView.class);


        View minimizeImageView;
        minimizeImageView = Utils.findRequiredView(source, R.id.minimizeImageView, "method 'minimize'");
        // Kept in this object rather than the fragment, only so unbind can remove the listener
        // later.
        this.minimizeImageView = minimizeImageView;
        // The debouncing listener drops a second click that arrives before the first one is
        // dispatched, so a double tap calls minimize once.
        minimizeImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.minimize();
            }
        });
        View manageParticipantView;
        manageParticipantView = Utils.findRequiredView(source, R.id.manageParticipantView, "method 'addParticipant'");
        this.manageParticipantView = manageParticipantView;
        manageParticipantView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addParticipant();
            }
        });
        View muteView;
        muteView = Utils.findRequiredView(source, R.id.muteView, "method 'mute'");
        this.muteView = muteView;
        muteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mute();
            }
        });
        View speakerView;
        speakerView = Utils.findRequiredView(source, R.id.speakerView, "method 'speaker'");
        this.speakerView = speakerView;
        speakerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.speaker();
            }
        });

        View hangupView;
        hangupView = Utils.findRequiredView(source, R.id.hangupView, "method 'hangup'");
        this.hangupView = hangupView;
        hangupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hangup();
            }
        });
    }

    /**
     * These five fields hold the click targets and are filled in by the constructor above.
     */
    private View minimizeImageView;
    private View manageParticipantView;
    private View muteView;
    private View speakerView;
    private View hangupView;

    @Override
    @CallSuper
    public void unbind() {
        ConferenceAudioFragment target = this.target;
        // Rejects a repeated unbind instead of failing later with a null dereference on the view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later call hits the guard above.
        this.target = null;

        target.durationTextView = null;
        target.manageParticipantTextView = null;
        target.participantGridView = null;
        target.focusAudioContainerFrameLayout = null;
        target.speakerImageView = null;
        target.audioImageView = null;

        // Each anonymous listener captures the fragment, so removing it stops the view from
        // keeping the fragment reachable.
        minimizeImageView.setOnClickListener(null);
        minimizeImageView = null;
        manageParticipantView.setOnClickListener(null);
        manageParticipantView = null;
        muteView.setOnClickListener(null);
        muteView = null;
        speakerView.setOnClickListener(null);
        speakerView = null;
        hangupView.setOnClickListener(null);
        hangupView = null;
    }
}
