/*
 * Tests AbstractWorkflowViewFactory through a bare subclass built from one layout binding and one
 * dialog binding. Bindings are found by the key's first constructor argument whatever the second,
 * a name bound twice is refused in the constructor, and asking a layout binding for a dialog or
 * the reverse throws IllegalStateException. Unbound keys yield null from the hint lookup and from
 * both build methods.
 */
package shadow.com.squareup.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import org.robolectric.RuntimeEnvironment;
import io.reactivex.Observable;
import io.reactivex.Single;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory.Binding;
import shadow.com.squareup.workflow.legacy.Screen;

/** A view factory finds one binding per kind of screen key and tells views from dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AbstractWorkflowViewFactoryTest {
  /**
   * Subclass exists only to reach the constructor that takes the bindings.
   */
  static final class Factory extends AbstractWorkflowViewFactory {
    Factory(Binding<?, ?>... bindings) {
      super(bindings);
    }
  }

  private final Context context = RuntimeEnvironment.getApplication();
  private final Screen.Key<String, String> form = new Screen.Key<>("Form", "");
  private final Screen.Key<String, String> warning = new Screen.Key<>("Warning", "");
  /**
   * Passed to bindLayout and expected back as the same instance from getHintForKey.
   */
  private final ScreenHint masterHint = new ScreenHint(WorkflowViewFactory.Orientation.UNLOCKED,
      WorkflowViewFactory.Orientation.UNLOCKED, true, null, SoftInputMode.RESIZE, null, false, false, "form");
  /**
   * The one dialog the warning binding hands out, compared by identity in the tests.
   */
  private final Dialog dialog = new Dialog(context);

  /**
   * Layout resource id 1; its builder throws AssertionError, so any path that actually builds the
   * form view fails the test.
   */
  private Binding<String, String> formLayout() {
    return AbstractWorkflowViewFactory.Companion.bindLayout(form, 1, masterHint, InflaterDelegate.Real.INSTANCE,
        screens -> { throw new AssertionError("not built"); });
  }

  private Binding<String, String> warningDialog() {
    // The builder ignores the screens and context and returns a Single of the shared dialog.
    return AbstractWorkflowViewFactory.Companion.bindDialog(warning, screens -> c -> Single.just(dialog));
  }

  @Test public void keysBoundTwiceAreRefused() {
    IllegalArgumentException e =
        assertThrows(IllegalArgumentException.class, () -> new Factory(formLayout(), warningDialog(), formLayout()));
    assertTrue(e.getMessage(), e.getMessage().contains("Form"));
  }

  @Test public void aKeyFindsTheBindingOfItsKindWhateverItsHint() {
    Factory factory = new Factory(formLayout(), warningDialog());
    // Differs from form only in the second argument, yet still finds the form binding.
    Screen.Key<String, String> secondForm = new Screen.Key<>("Form", "second");

    assertSame(masterHint, factory.getHintForKey(secondForm));
    assertEquals(WorkflowViewFactory.ViewType.DIALOG, factory.getHintForKey(warning).getViewType());
    // An unbound key yields null from the hint lookup, and from buildDialog and buildView below,
    // rather than an exception.
    assertNull(factory.getHintForKey(new Screen.Key<>("Other", "")));

    assertSame(dialog, factory.buildDialog(warning, Observable.empty(), context).blockingGet());
    assertNull(factory.buildDialog(new Screen.Key<>("Other", ""), Observable.empty(), context));
    assertNull(factory.buildView(new Screen.Key<>("Other", ""), Observable.empty(), new FrameLayout(context), context));
  }

  @Test public void viewsAndDialogsAreNotMixedUp() {
    Factory factory = new Factory(formLayout(), warningDialog());
    // form is bound to a layout, so asking it for a dialog throws; warning is a dialog, so asking
    // it for a view throws.
    assertThrows(IllegalStateException.class, () -> factory.buildDialog(form, Observable.empty(), context));
    assertThrows(IllegalStateException.class,
        () -> factory.buildView(warning, Observable.empty(), new FrameLayout(context), context));
  }
}
