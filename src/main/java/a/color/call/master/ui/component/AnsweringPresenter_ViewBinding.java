/*
 * Connects AnsweringPresenter's view fields and click handlers to the views of a layout. The
 * constructor looks up each required id under the source view, assigns the presenter's fields and
 * installs debouncing click listeners that forward to the presenter's handlers. It keeps its own
 * references to the clicked views so unbind can detach them. ButterKnife.bind in the presenter
 * finds this class by name, the target class name followed by _ViewBinding, and unbind reverses
 * all of this and can run only once.
 */
package a.color.call.master.ui.component;

import a.color.call.master.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

public class AnsweringPresenter_ViewBinding implements Unbinder {
  /**
   * Holds the presenter until unbind; a null value means the bindings have been cleared.
   */
  private AnsweringPresenter target;

  /**
   * The click-target views are kept only so unbind can remove their listeners; three of them also
   * fill presenter fields.
   */
  private View bluetoothView;

  private View muteView;

  private View speakerView;

  private View key0View;

  private View key1View;

  private View key2View;

  private View key3View;

  private View key4View;

  private View key5View;

  private View key6View;

  private View key7View;

  private View key8View;

  private View key9View;

  private View keyStarView;

  private View keyPoundView;

  private View dialView;

  private View handoffView;

  private View minView;

  /**
   * Each findRequiredView call throws an exception naming the field or method if the id is missing
   * under source, so the layout must contain every id listed. With the activity bind, source is
   * the activity's window decor view.
   */
  public AnsweringPresenter_ViewBinding(final AnsweringPresenter target, View source) {
    this.target = target;

    target.mAnsweringLayout = Utils.findRequiredViewAsType(source, R.id.answering_layout, "field 'mAnsweringLayout'", ViewGroup.class);
    target.mDialText = Utils.findRequiredViewAsType(source, R.id.dial_input, "field 'mDialText'", TextView.class);
    target.mAudioLayout = Utils.findRequiredView(source, R.id.audio_layout, "field 'mAudioLayout'");
    target.mDialLayout = Utils.findRequiredViewAsType(source, R.id.dial_layout, "field 'mDialLayout'", ViewGroup.class);
    // One view serves both as the mBluetooth field and as the click target; mute and speaker below
    // follow the same pattern.
    bluetoothView = Utils.findRequiredView(source, R.id.bluetooth, "field 'mBluetooth' and method 'onBluetoothClick'");
    target.mBluetooth = bluetoothView;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a fast double tap reaches onBluetoothClick once.
    bluetoothView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBluetoothClick(v);
      }
    });
    muteView = Utils.findRequiredView(source, R.id.mute, "field 'mMute' and method 'onMuteClick'");
    target.mMute = muteView;
    muteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMuteClick(v);
      }
    });
    speakerView = Utils.findRequiredView(source, R.id.speaker, "field 'mSpeaker' and method 'onSpeakerClick'");
    target.mSpeaker = speakerView;
    speakerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpeakerClick(v);
      }
    });
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubTitle'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    target.mDialpadView = Utils.findRequiredViewAsType(source, R.id.layout_dialpad, "field 'mDialpadView'", FrameLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.answering_background, "field 'background'", ImageView.class);
    // All twelve keypad views share onNumberClick, which tells them apart by view id; none of them
    // fills a presenter field.
    key0View = Utils.findRequiredView(source, R.id.key_0, "method 'onNumberClick'");
    key0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key1View = Utils.findRequiredView(source, R.id.key_1, "method 'onNumberClick'");
    key1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key2View = Utils.findRequiredView(source, R.id.key_2, "method 'onNumberClick'");
    key2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key3View = Utils.findRequiredView(source, R.id.key_3, "method 'onNumberClick'");
    key3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key4View = Utils.findRequiredView(source, R.id.key_4, "method 'onNumberClick'");
    key4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key5View = Utils.findRequiredView(source, R.id.key_5, "method 'onNumberClick'");
    key5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key6View = Utils.findRequiredView(source, R.id.key_6, "method 'onNumberClick'");
    key6View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key7View = Utils.findRequiredView(source, R.id.key_7, "method 'onNumberClick'");
    key7View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key8View = Utils.findRequiredView(source, R.id.key_8, "method 'onNumberClick'");
    key8View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    key9View = Utils.findRequiredView(source, R.id.key_9, "method 'onNumberClick'");
    key9View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    keyStarView = Utils.findRequiredView(source, R.id.key_star, "method 'onNumberClick'");
    keyStarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    keyPoundView = Utils.findRequiredView(source, R.id.key_pound, "method 'onNumberClick'");
    keyPoundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberClick(v);
      }
    });
    // dial, handoff and min are click targets only, with no matching presenter field.
    dialView = Utils.findRequiredView(source, R.id.dial, "method 'onDialClick'");
    dialView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialClick(v);
      }
    });
    handoffView = Utils.findRequiredView(source, R.id.handoff, "method 'onHandoffClick'");
    handoffView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHandoffClick(v);
      }
    });
    minView = Utils.findRequiredView(source, R.id.min, "method 'onMinClick'");
    minView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException, because the first one sets target to null
    // before clearing anything.
    AnsweringPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, updateAnsweringCall returns early, but updateAudioStatus and the
    // other update methods would dereference null views.
    target.mAnsweringLayout = null;
    target.mDialText = null;
    target.mAudioLayout = null;
    target.mDialLayout = null;
    target.mBluetooth = null;
    target.mMute = null;
    target.mSpeaker = null;
    target.mAvatar = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mTimeView = null;
    target.mDialpadView = null;
    target.background = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the presenter through their click listeners.
    bluetoothView.setOnClickListener(null);
    bluetoothView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;
    key0View.setOnClickListener(null);
    key0View = null;
    key1View.setOnClickListener(null);
    key1View = null;
    key2View.setOnClickListener(null);
    key2View = null;
    key3View.setOnClickListener(null);
    key3View = null;
    key4View.setOnClickListener(null);
    key4View = null;
    key5View.setOnClickListener(null);
    key5View = null;
    key6View.setOnClickListener(null);
    key6View = null;
    key7View.setOnClickListener(null);
    key7View = null;
    key8View.setOnClickListener(null);
    key8View = null;
    key9View.setOnClickListener(null);
    key9View = null;
    keyStarView.setOnClickListener(null);
    keyStarView = null;
    keyPoundView.setOnClickListener(null);
    keyPoundView = null;
    dialView.setOnClickListener(null);
    dialView = null;
    handoffView.setOnClickListener(null);
    handoffView = null;
    minView.setOnClickListener(null);
    minView = null;
  }
}
