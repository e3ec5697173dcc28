/*
 * Builds a TutorialPresenter over two fake tutorials, one not triggered and one triggered, and
 * puts it in a Mortar root scope that a wrapped context exposes. A hand-built TutorialView gets
 * its presenter from that scope, and calling onFinishInflate makes the presenter load. Screens are
 * pushed through a PublishSubject the presenter is given. Each fake tutorial appends what it hears
 * to one shared list, so the tests read the order of start, screen, tap and end events from that
 * list.
 */
package com.squareup.register.tutorial;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.MaybePersistent;
import com.squareup.dagger.Components;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.sdk.reader.api.R;
import com.squareup.tutorialv2.TutorialCore;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

/**
 * The tutorial bar starts the first triggered tutorial when it loads, which then hears the screens
 * shown, fills the bar, gets the bar's taps, and ends; the Reader SDK starts none.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialPresenterTest {
  /**
   * A minimal non-persistent screen key; its simple class name is what appears in the entry "first
   * shows Key".
   */
  static final class Key extends ContainerTreeKey implements MaybePersistent {
    @Override public boolean isPersistent() {
      return false;
    }
  }

  /**
   * Shared by both fake tutorials, with each entry prefixed by the tutorial's name, so events from
   * either one can be told apart and ordered.
   */
  private final List<String> heard = new ArrayList<>();
  private final PublishSubject<ContainerTreeKey> screens = PublishSubject.create();

  private TutorialPresenter presenter;
  /**
   * When set before bar() is called, the tutorial writes this text into the bar from inside
   * onStart; the third test uses it to check that content set during start reaches the bar.
   */
  private String contentAtStart;

  private final RegisterTutorial notTriggered = tutorial("quiet", false);
  /**
   * Handed to the presenter after notTriggered; the tests expect only "first start", so a tutorial
   * whose isTriggered is false is passed over.
   */
  private final RegisterTutorial triggered = tutorial("first", true);

  private RegisterTutorial tutorial(String name, boolean isTriggered) {
    return new RegisterTutorial.BaseRegisterTutorial() {
      @Override public boolean isTriggered() {
        return isTriggered;
      }

      @Override public void onStart() {
        heard.add(name + " start");
        // The presenter field is assigned in bar() before the view loads, so it is set by the time
        // any tutorial starts.
        if (contentAtStart != null) presenter.setContent(contentAtStart);
      }

      @Override public void onEnd() {
        heard.add(name + " end");
      }

      @Override public void onShowScreen(ContainerTreeKey key) {
        heard.add(name + " shows " + key.getClass().getSimpleName());
      }

      @Override public void onBarTapped() {
        heard.add(name + " bar tapped");
      }

      @Override public void handlePromptTap(TutorialDialog.Prompt prompt,
          TutorialDialog.ButtonTap tap) {
      }

      @Override public void onShowingThanks() {
      }

      @Override public void onRequestExitTutorial() {
        heard.add(name + " exit");
      }
    };
  }

  private TutorialView bar(boolean isReaderSdk) {
    // The isReaderSdk flag is the one the second test sets to true, the case in which no tutorial
    // starts.
    presenter = new TutorialPresenter(() -> null, () -> screens, isReaderSdk,
        () -> asList(notTriggered, triggered), null);
    MortarScope.Builder builder = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    // The component is added as a scope service so the view can reach it through its context; its
    // inject sets the view's presenter field, which the tests then read.
    Components.addAsScopeService(builder, new TutorialsComponent() {
      @Override public TutorialCore tutorialCore() {
        return null;
      }

      @Override public TutorialPresenter tutorialPresenter() {
        return presenter;
      }

      @Override public void inject(TutorialView view) {
        view.presenter = presenter;
      }
    });
    MortarScope scope = builder.build("activity");
    // Lookups by name go to the Mortar scope first and fall back to the application for anything
    // the scope lacks; this is how the view and the bundle runner reach the scope's services.
    Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
      @Override public Object getSystemService(String name) {
        return scope.hasService(name) ? scope.getService(name) : super.getSystemService(name);
      }
    };
    // Starts the bundle service runner with a null bundle, so no saved state is restored.
    BundleServiceRunner.getBundleServiceRunner(context).onCreate(null);
    TutorialView view = new TutorialView(context, null);
    // The bar's children are added by hand, with the ids the view looks up (the content text and
    // the cancel glyph), before onFinishInflate is called as inflation would call it.
    TextView content = new TextView(context);
    content.setId(R.id.tutorial_bar_content);
    view.addView(content);
    SquareGlyphView cancel = new SquareGlyphView(context);
    cancel.setId(R.id.tutorial_bar_cancel);
    view.addView(cancel);
    // After this call the presenter has loaded, which is when the first triggered tutorial starts.
    view.onFinishInflate();
    return view;
  }

  @Test public void theFirstTriggeredTutorialRunsOverTheScreens() {
    TutorialView view = bar(false);
    TutorialPresenter presenter = view.presenter;
    assertTrue(presenter.hasActiveTutorial());
    assertEquals(asList("first start"), heard);

    // Each emitted screen is passed to the active tutorial's onShowScreen.
    screens.onNext(new Key());
    assertEquals("first shows Key", heard.get(1));

    presenter.setContent("Tap Charge");
    assertEquals(View.VISIBLE, view.getVisibility());
    assertEquals("Tap Charge",
        ((TextView) view.findViewById(R.id.tutorial_bar_content)).getText().toString());
    // A click on the bar itself reaches the tutorial's onBarTapped.
    view.performClick();
    assertEquals("first bar tapped", heard.get(2));

    // Ending calls onEnd and leaves no active tutorial.
    presenter.endTutorial();
    assertFalse(presenter.hasActiveTutorial());
    assertEquals("first end", heard.get(3));
    // With no tutorial running, a screen hides the bar.
    screens.onNext(new Key());
    assertEquals(View.GONE, view.getVisibility());
  }

  @Test public void theReaderSdkRunsNoTutorial() {
    TutorialPresenter presenter = bar(true).presenter;
    assertFalse(presenter.hasActiveTutorial());
    // Nothing is recorded at all, so even the triggered tutorial is not started.
    assertTrue(heard.isEmpty());
  }

  @Test public void aTutorialFillsTheBarAsItStartsWhenTheBarLoads() {
    contentAtStart = "Welcome";
    TutorialView view = bar(false);
    assertEquals("Welcome",
        ((TextView) view.findViewById(R.id.tutorial_bar_content)).getText().toString());
  }
}
