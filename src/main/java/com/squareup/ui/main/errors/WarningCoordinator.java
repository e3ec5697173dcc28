/*
 * Binds a warning screen's views to a WarningWorkflow. attach looks up four views, sends back
 * presses to the workflow and subscribes twice to the workflow's screen data stream. The first
 * subscription redraws the cancel glyph, both buttons and the glyph message on every emitted
 * WarningScreenData. The second starts a timer for any data that carries a timeout and reports
 * that data's behavior to the workflow when the timer fires. Both subscriptions are tied to the
 * view, so they end when it detaches. bindViews must run before either subscription because the
 * update methods read the bound fields.
 */
package com.squareup.ui.main.errors;

import android.view.View;
import android.widget.Button;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.debounce.Debouncers;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marin.widgets.MarinGlyphMessage;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Preconditions;
import com.squareup.util.RxTuples;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.ui.HandlesBack;

/** Binds the warning screen views to a {@link WarningWorkflow}. */
public class WarningCoordinator extends Coordinator {
  private final WarningWorkflow workflow;
  private final Scheduler mainScheduler;
  /**
   * These view fields are null until attach calls bindViews, and they are replaced on every
   * attach.
   */
  private SquareGlyphView cancelButton;
  private Button bottomDefaultButton;
  private Button topAlternativeButton;
  private MarinGlyphMessage glyphText;

  public WarningCoordinator(WarningWorkflow workflow, Scheduler mainScheduler) {
    this.workflow = workflow;
    this.mainScheduler = mainScheduler;
  }

  @Override public void attach(View view) {
    bindViews(view);
    HandlesBack.Helper.setBackHandler(view, workflow::onBackPressed);
    // Every emission sets all listeners again, so each button's click handler holds the button
    // config from the latest data.
    RxViews.unsubscribeOnDetach(view, () -> workflow.screenData().subscribe(data -> {
      updateCancelButton(data.cancellable);
      updateDefaultButton(data.defaultButton);
      updateTopAlternativeButton(data.topAlternativeButton);
      if (data.glyph != null) {
        glyphText.setGlyph(data.glyph);
      } else {
        glyphText.setVector(data.vectorId);
      }

      if (data.localizedMessage != null) {
        glyphText.setMessage(data.localizedMessage);
      } else if (data.messageId != null) {
        glyphText.setMessage(data.messageId.intValue());
      }

      if (data.localizedTitle != null) {
        glyphText.setTitle(data.localizedTitle);
      } else {
        // Without a localized title, titleId must be positive; an id of zero or below fails this
        // check and throws.
        Preconditions.checkState(data.titleId > 0, "WarningCoordinator::attach titleId is invalid");
        glyphText.setTitle(data.titleId);
      }
    }));

    // Once a timeout is set, fire its behavior after the timeout elapses.
    RxViews.unsubscribeOnDetach(view, () -> workflow.screenData()
        .filter(data -> data.timeout != null)
        .switchMap(data -> Observable.combineLatest(
            Observable.timer(data.timeout.longValue(), TimeUnit.MILLISECONDS, mainScheduler),
            Observable.just(data.timeoutBehavior),
            RxTuples.<Long, WarningScreenButtonConfig.ButtonBehaviorType>toPair()))
        .subscribe(RxTuples.expandPair((elapsed, behavior) -> workflow.onTimeout(behavior))));
  }

  private void updateCancelButton(boolean cancellable) {
    if (!cancellable) {
      cancelButton.setVisibility(View.GONE);
    } else {
      cancelButton.setVisibility(View.VISIBLE);
      cancelButton.setOnClickListener(Debouncers.debounceRunnable(workflow::onCancelPressed));
    }
  }

  private void updateDefaultButton(WarningScreenButtonConfig buttonConfig) {
    // A null config, or one that is not visible, hides the button and sets no new listener.
    if (buttonConfig != null && buttonConfig.visible) {
      bottomDefaultButton.setVisibility(View.VISIBLE);
      bottomDefaultButton.setEnabled(buttonConfig.enabled);
      if (buttonConfig.localizedText != null) {
        bottomDefaultButton.setText(buttonConfig.localizedText);
      } else {
        bottomDefaultButton.setText(buttonConfig.textId);
      }
      bottomDefaultButton.setOnClickListener(new DebouncedOnClickListener() {
        @Override
        public void doClick(View v) {
          workflow.onDefaultButtonPressed(buttonConfig.buttonBehaviorType);
        }
      });
    } else {
      bottomDefaultButton.setVisibility(View.GONE);
    }
  }

  private void updateTopAlternativeButton(WarningScreenButtonConfig buttonConfig) {
    if (buttonConfig != null && buttonConfig.visible) {
      topAlternativeButton.setVisibility(View.VISIBLE);
      topAlternativeButton.setEnabled(buttonConfig.enabled);
      if (buttonConfig.localizedText != null) {
        topAlternativeButton.setText(buttonConfig.localizedText);
      } else {
        topAlternativeButton.setText(buttonConfig.textId);
      }
      topAlternativeButton.setOnClickListener(new DebouncedOnClickListener() {
        @Override
        public void doClick(View v) {
          workflow.onTopAlternativeButtonPressed(buttonConfig.buttonBehaviorType);
        }
      });
    } else {
      topAlternativeButton.setVisibility(View.GONE);
    }
  }

  private void bindViews(View view) {
    cancelButton = (SquareGlyphView) Views.findById(view, R.id.cancel_button);
    bottomDefaultButton = (Button) Views.findById(view, R.id.reader_warning_bottom_default_button);
    topAlternativeButton = (Button) Views.findById(view, R.id.reader_warning_top_alternative_button);
    glyphText = (MarinGlyphMessage) Views.findById(view, R.id.reader_warning_glyph_text);
  }
}
