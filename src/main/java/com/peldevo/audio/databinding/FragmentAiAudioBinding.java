/*
 * Abstract data-binding class for the AI audio screen. Its constructor receives thirty views in a
 * fixed order and keeps eighteen of them as public fields, among them the add, control, delete and
 * focus buttons, the text input, the list, and the audio and volume seek bars. The help card,
 * several layouts and a few text and image views are accepted but not stored. The subclass
 * supplies setFragment, through which a fragment can be handed to the binding.
 */
package com.peldevo.audio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.audio.mvvm.fragment.AiAudioFragment;

public abstract class FragmentAiAudioBinding extends ViewDataBinding {
  @NonNull
  public final Button aiInputAddBtn;

  @NonNull
  public final Button aiInputControlBtn;

  @NonNull
  public final Button aiInputDeleteBtn;

  @NonNull
  public final Button aiInputFocusBtn;

  @NonNull
  public final ImageView aiInputHistoryTv;

  @NonNull
  public final EditText aiInputInputEt;

  @NonNull
  public final TextView aiInputSjTv;

  @NonNull
  public final TextView aiInputTvTv;

  @NonNull
  public final RelativeLayout aiLayoutAction1;

  @NonNull
  public final RelativeLayout aiLayoutAction2;

  @NonNull
  public final RelativeLayout aiLayoutAction3;

  @NonNull
  public final RecyclerView aiRecycleview;

  @NonNull
  public final SeekBar audioSeekBar;

  @NonNull
  public final TextView aum21Tv2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final SeekBar volumSeekBar;

  /**
   * Parameters must arrive in this order because the subclass passes array slots by position;
   * swapping two views of the same type would compile and silently bind the wrong view.
   */
  public FragmentAiAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button aiInputAddBtn, Button aiInputControlBtn, Button aiInputDeleteBtn,
      Button aiInputFocusBtn, CardView aiInputHelpLayout, RelativeLayout aiInputHistoryLayout,
      ImageView aiInputHistoryTv, EditText aiInputInputEt, TextView aiInputNumTv,
      ImageView aiInputResetTv, TextView aiInputSjTv, LinearLayout aiInputSjbLayout,
      LinearLayout aiInputSpeakerLayout, LinearLayout aiInputStyleLayout, TextView aiInputTitleTv,
      ImageView aiInputToTopTv, TextView aiInputTvTv, RelativeLayout aiLayoutAction1,
      RelativeLayout aiLayoutAction2, RelativeLayout aiLayoutAction3, RecyclerView aiRecycleview,
      SeekBar audioSeekBar, LinearLayout audioSeekBarLayout, TextView aum21Tv,
      ImageView aum21Tv1, TextView aum21Tv2, TextView textView10, TextView textView11,
      TextView textView15, SeekBar volumSeekBar) {
    // Fields are assigned straight from the arguments, so a null slot from the subclass ends up in
    // a field marked @NonNull.
    super(_bindingComponent, _root, _localFieldCount);
    this.aiInputAddBtn = aiInputAddBtn;
    this.aiInputControlBtn = aiInputControlBtn;
    this.aiInputDeleteBtn = aiInputDeleteBtn;
    this.aiInputFocusBtn = aiInputFocusBtn;
    this.aiInputHistoryTv = aiInputHistoryTv;
    this.aiInputInputEt = aiInputInputEt;
    this.aiInputSjTv = aiInputSjTv;
    this.aiInputTvTv = aiInputTvTv;
    this.aiLayoutAction1 = aiLayoutAction1;
    this.aiLayoutAction2 = aiLayoutAction2;
    this.aiLayoutAction3 = aiLayoutAction3;
    this.aiRecycleview = aiRecycleview;
    this.audioSeekBar = audioSeekBar;
    this.aum21Tv2 = aum21Tv2;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView15 = textView15;
    this.volumSeekBar = volumSeekBar;
  }

  /**
   * Setter for the layout's fragment variable; the generated setVariable routes variable id 1
   * here.
   */
  public abstract void setFragment(@Nullable AiAudioFragment fragment);
}
