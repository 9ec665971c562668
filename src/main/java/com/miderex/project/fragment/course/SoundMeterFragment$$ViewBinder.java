/*
 * Connects the views of a SoundMeterFragment to its fields and click handler. bind looks up each
 * view by id in the source and casts it to its field's type. The record button, the keyboard icon
 * and the sound icon get click listeners that all call target.onClick. unbind clears the field
 * references that bind set, and the click listeners stay on the views.
 */
package com.miderex.project.fragment.course;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miderex.project.R;

public class SoundMeterFragment$$ViewBinder<T extends SoundMeterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the source, and the quoted text names the
   * field or method in that error. So the layout must hold all nine field views and both icons, or
   * binding fails at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcChat_popup, "field 'rcChat_popup'");
    target.rcChat_popup = finder.castView(view, R.id.rcChat_popup, "field 'rcChat_popup'");
    view = finder.findRequiredView(source, R.id.voice_rcd_hint_rcding, "field 'voice_rcd_hint_rcding'");
    target.voice_rcd_hint_rcding = finder.castView(view, R.id.voice_rcd_hint_rcding, "field 'voice_rcd_hint_rcding'");
    view = finder.findRequiredView(source, R.id.sound_file_framelayout, "field 'soundFileFramelayout'");
    target.soundFileFramelayout = finder.castView(view, R.id.sound_file_framelayout, "field 'soundFileFramelayout'");
    view = finder.findRequiredView(source, R.id.timedown, "field 'timedown'");
    target.timedown = finder.castView(view, R.id.timedown, "field 'timedown'");
    view = finder.findRequiredView(source, R.id.volume, "field 'volume'");
    target.volume = finder.castView(view, R.id.volume, "field 'volume'");
    view = finder.findRequiredView(source, R.id.sound_timespan_tv, "field 'soundTimespanTv'");
    target.soundTimespanTv = finder.castView(view, R.id.sound_timespan_tv, "field 'soundTimespanTv'");
    view = finder.findRequiredView(source, R.id.record_btn, "field 'recordBtn' and method 'onClick'");
    target.recordBtn = finder.castView(view, R.id.record_btn, "field 'recordBtn'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the first one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_sound_bottom_llyt, "field 'customSoundBottomLlyt'");
    target.customSoundBottomLlyt = finder.castView(view, R.id.custom_sound_bottom_llyt, "field 'customSoundBottomLlyt'");
    view = finder.findRequiredView(source, R.id.sound_content_edit, "field 'soundContentEdit'");
    target.soundContentEdit = finder.castView(view, R.id.sound_content_edit, "field 'soundContentEdit'");
    // This view gets a listener only and has no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.keyboard_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sound_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the nine field references are nulled; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rcChat_popup = null;
    target.voice_rcd_hint_rcding = null;
    target.soundFileFramelayout = null;
    target.timedown = null;
    target.volume = null;
    target.soundTimespanTv = null;
    target.recordBtn = null;
    target.customSoundBottomLlyt = null;
    target.soundContentEdit = null;
  }
}
