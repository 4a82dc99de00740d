/*
 * Binds the views of a note-editing screen to fields on a NotepadAddActivity and sends their
 * clicks to that activity's single onClick method. The constructor looks up each required view
 * under a root view. It casts and stores the views the activity keeps, remembers every clickable
 * view in a private field, and attaches a debouncing click listener to each. unbind reverses all
 * of this and may run only once per instance: it clears the activity's fields, detaches every
 * listener it attached and drops its own references.
 */
package com.pelverio.gk.app.notepad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Holds the target until unbind and keeps the 18 clickable views, so that unbind can remove their
 * listeners later.
 */
public final class NotepadAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared, and
   * unbind checks for that.
   */
  private NotepadAddActivity target;

  /**
   * Each view field below is kept only so unbind can detach its click listener. The activity never
   * sees the ones it has no field for.
   */
  private View view7f0a014b;

  private View view7f0a0240;

  private View view7f0a0045;

  private View view7f0a0047;

  private View view7f0a0041;

  private View view7f0a0040;

  private View view7f0a0043;

  private View view7f0a0042;

  private View view7f0a0044;

  private View view7f0a0244;

  private View view7f0a03b2;

  private View view7f0a03b1;

  private View view7f0a0391;

  private View view7f0a0393;

  private View view7f0a0394;

  private View view7f0a0392;

  private View view7f0a0395;

  private View view7f0a0388;

  /**
   * Searches the activity's whole window. The layout must already be set, or the first required
   * lookup fails.
   */
  @UiThread
  public NotepadAddActivity_ViewBinding(NotepadAddActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the root to
    // search.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order. findRequiredView throws when an id is absent and puts the quoted
   * description into that error, so any views bound before the failing one keep their fields and
   * listeners.
   */
  @UiThread
  public NotepadAddActivity_ViewBinding(final NotepadAddActivity target, View source) {
    this.target = target;

    // Reused as the temporary for each clickable lookup before it is stored in its own field.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitle'", EditText.class);
    // tv_time is both a field and a click source, so it is looked up once and then cast, instead
    // of being searched twice.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTime' and method 'onClick'");
    target.mTime = Utils.castView(view, R.id.tv_time, "field 'mTime'", TextView.class);
    view7f0a0240 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler forwards the clicked view to the same target.onClick, so the activity has
        // to tell the buttons apart by the view it receives.
        target.onClick(p0);
      }
    });
    // The editor is bound as a field only and gets no click listener.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.action_txt_color, "field 'mTxtColor' and method 'onClick'");
    target.mTxtColor = Utils.castView(view, R.id.action_txt_color, "field 'mTxtColor'", ImageButton.class);
    view7f0a0045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_color, "field 'mBgColor' and method 'onClick'");
    target.mBgColor = Utils.castView(view, R.id.action_bg_color, "field 'mBgColor'", ImageButton.class);
    view7f0a0047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_align_left, "field 'mAlignLeft' and method 'onClick'");
    target.mAlignLeft = Utils.castView(view, R.id.action_align_left, "field 'mAlignLeft'", ImageButton.class);
    view7f0a0041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_align_center, "field 'mAlignCenter' and method 'onClick'");
    target.mAlignCenter = Utils.castView(view, R.id.action_align_center, "field 'mAlignCenter'", ImageButton.class);
    view7f0a0040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_align_right, "field 'mAlignRight' and method 'onClick'");
    target.mAlignRight = Utils.castView(view, R.id.action_align_right, "field 'mAlignRight'", ImageButton.class);
    view7f0a0043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_insert_numbers, "field 'mNumbers' and method 'onClick'");
    target.mNumbers = Utils.castView(view, R.id.action_insert_numbers, "field 'mNumbers'", ImageButton.class);
    view7f0a0042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_insert_bullets, "field 'mBullets' and method 'onClick'");
    target.mBullets = Utils.castView(view, R.id.action_insert_bullets, "field 'mBullets'", ImageButton.class);
    view7f0a0044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'mTag' and method 'onClick'");
    target.mTag = Utils.castView(view, R.id.tv_tag, "field 'mTag'", TextView.class);
    view7f0a0244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mBottom is stored as a plain View with no cast and no listener.
    target.mBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mBottom'");
    // From here on, views are bound only for clicks: the activity gets no field for them, and only
    // the private fields below keep a reference.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view7f0a03b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_undo, "method 'onClick'");
    view7f0a03b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_redo, "method 'onClick'");
    view7f0a0391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bold, "method 'onClick'");
    view7f0a0393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_italic, "method 'onClick'");
    view7f0a0394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_strikethrough, "method 'onClick'");
    view7f0a0392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_underline, "method 'onClick'");
    view7f0a0395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_insert_image, "method 'onClick'");
    view7f0a0388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding. If this id is missing, every earlier field and listener is already set when
    // the exception is thrown.
    view = Utils.findRequiredView(source, R.id.action_insert_checkbox, "method 'onClick'");
    view7f0a014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local first, so the activity's fields can still be cleared after
    // this.target is set to null.
    NotepadAddActivity target = this.target;
    // A second call to unbind fails fast here instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so that it stops holding these views once unbound.
    target.mTitle = null;
    target.mTime = null;
    target.mEditor = null;
    target.mTxtColor = null;
    target.mBgColor = null;
    target.mAlignLeft = null;
    target.mAlignCenter = null;
    target.mAlignRight = null;
    target.mNumbers = null;
    target.mBullets = null;
    target.mTag = null;
    target.mBottom = null;

    // Removes each listener before dropping the view. The anonymous listeners capture target, so a
    // listener left on a view would keep the activity reachable.
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
    view7f0a0045.setOnClickListener(null);
    view7f0a0045 = null;
    view7f0a0047.setOnClickListener(null);
    view7f0a0047 = null;
    view7f0a0041.setOnClickListener(null);
    view7f0a0041 = null;
    view7f0a0040.setOnClickListener(null);
    view7f0a0040 = null;
    view7f0a0043.setOnClickListener(null);
    view7f0a0043 = null;
    view7f0a0042.setOnClickListener(null);
    view7f0a0042 = null;
    view7f0a0044.setOnClickListener(null);
    view7f0a0044 = null;
    view7f0a0244.setOnClickListener(null);
    view7f0a0244 = null;
    view7f0a03b2.setOnClickListener(null);
    view7f0a03b2 = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;
    view7f0a0391.setOnClickListener(null);
    view7f0a0391 = null;
    view7f0a0393.setOnClickListener(null);
    view7f0a0393 = null;
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
    view7f0a0392.setOnClickListener(null);
    view7f0a0392 = null;
    view7f0a0395.setOnClickListener(null);
    view7f0a0395 = null;
    view7f0a0388.setOnClickListener(null);
    view7f0a0388 = null;
    view7f0a014b.setOnClickListener(null);
    view7f0a014b = null;
  }
}
