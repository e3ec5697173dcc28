/*
 * Exercises the Recycler DSL through its Kotlin-facing API. textRows builds a row spec that shows
 * matching items as TextViews labelled with the type name. One test applies two update passes and
 * checks the resulting rows and adapter count. Another checks that a drag handle can be made only
 * on a config set up for drag and drop. A third checks how SwapMap maps swapped positions in a map
 * and in its copy.
 */
package com.squareup.ui.dsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Arrays;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recycler DSL: updates with added chunks and an extra item, drag handles, position swaps. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerTest {
  /**
   * Matches items that are instances of type and binds each to a new TextView reading the type's
   * simple name, a space and the item, for example "String c".
   */
  private static Recycler.StandardRowSpec<Object, Object, TextView> textRows(Class<?> type) {
    return new Recycler.StandardRowSpec<>(type::isInstance, (creator, context) -> {
      creator.setView(new TextView(context));
      creator.bind((position, item) -> {
        creator.getView().setText(type.getSimpleName() + " " + item);
        return Unit.INSTANCE;
      });
      return Unit.INSTANCE;
    });
  }

  /**
   * Data a and b, chunk c and extra item 42 give four rows in the order a, b, c, 42, with the
   * extra item after the chunk.
   */
  @Test public void updateShowsDataThenChunksThenExtraItem() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Recycler.Config<Object> config = new Recycler.Config<>();
    config.row(textRows(String.class));
    config.extraItem(textRows(Integer.class));
    RecyclerView view = new RecyclerView(activity);
    activity.setContentView(view);
    Recycler<Object> recycler = config.setUp(view);

    recycler.update(update -> {
      update.setData(RecyclerKt.toDataSource(Arrays.<Object>asList("a", "b")));
      update.setExtraItem(42);
      update.addChunk(RecyclerKt.toDataSource(Arrays.<Object>asList("c")));
      return Unit.INSTANCE;
    });
    // Laying out at 480 by 800 makes the RecyclerView create its child views so getChildCount sees
    // them.
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, 800);
    assertEquals(4, view.getChildCount());
    assertEquals("String c", ((TextView) view.getChildAt(2)).getText().toString());
    assertEquals("Integer 42", ((TextView) view.getChildAt(3)).getText().toString());

    // Setting the data or the extra item drops the chunks added before it.
    recycler.update(update -> {
      // Trace: z is dropped by setData and y by setExtraItem, leaving only x. A null extra item
      // adds no row, so the adapter also counts 1.
      update.addChunk(RecyclerKt.toDataSource(Arrays.<Object>asList("z")));
      update.setData(RecyclerKt.toDataSource(Arrays.<Object>asList("x")));
      update.addChunk(RecyclerKt.toDataSource(Arrays.<Object>asList("y")));
      update.setExtraItem(null);
      return Unit.INSTANCE;
    });
    assertEquals(1, recycler.getData().getSize());
    assertEquals(1, view.getAdapter().getItemCount());
  }

  /**
   * Making a drag handle fails with IllegalArgumentException unless dragAndDrop was configured
   * before setUp, and succeeds once it was.
   */
  @Test public void dragHandleNeedsDragAndDrop() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Recycler.Config<Object> plain = new Recycler.Config<>();
    // The creator wraps a context holding the recycler set up from the plain config, which has no
    // drag and drop.
    Recycler.StandardRowSpec.Creator<Object, Object, View> creator = new Recycler.StandardRowSpec.Creator<>(
        new Recycler.CreatorContext<>(plain.setUp(new RecyclerView(activity)), activity));
    assertThrows(IllegalArgumentException.class,
        () -> RecyclerDragAndDropKt.dragHandle(creator, new View(activity)));

    Recycler.Config<Object> draggable = new Recycler.Config<>();
    RecyclerDragAndDropKt.dragAndDrop(draggable, spec -> Unit.INSTANCE);
    RecyclerDragAndDropKt.dragHandle(new Recycler.StandardRowSpec.Creator<Object, Object, View>(
        new Recycler.CreatorContext<>(draggable.setUp(new RecyclerView(activity)), activity)),
        new View(activity));
  }

  /**
   * swap(3, 40) maps 3 to 40 and 40 to 3, and positions never swapped map to themselves, even
   * 1000. The copy keeps its own entries: the later swap of 3 and 41 on the original leaves it
   * unchanged. In the original it moves 40 to position 41 and 41 to position 3.
   */
  @Test public void swapMapGrowsWithIdentityEntries() {
    SwapMap swaps = new SwapMap();
    swaps.swap(3, 40);
    SwapMap copy = new SwapMap(swaps);
    swaps.swap(3, 41);
    assertEquals(40, copy.get(3));
    assertEquals(3, copy.get(40));
    assertEquals(41, copy.get(41));
    assertEquals(1000, copy.get(1000));
    assertEquals(41, swaps.get(3));
    assertEquals(40, swaps.get(41));
  }
}
