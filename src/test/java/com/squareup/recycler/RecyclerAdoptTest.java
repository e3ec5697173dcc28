/*
 * Adopts a RecyclerView with two row specs and feeds it three mixed items. It then lays the view
 * out 200 pixels wide and 2000 tall so every row is bound. Finally it checks each child's text and
 * the adapter's stable ids, and that adopting the same view a second time throws.
 */
package com.squareup.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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

/** A view adopted by a recycler: rows bound by their own spec's creator or binder, stable ids, one adoption. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerAdoptTest {
  @Test public void rowsBindByTheirSpecWithStableIds() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView view = new RecyclerView(activity);
    Recycler<Object> recycler = Recycler.Companion.adopt(view, config -> {
      // Ids come from hashCode, so getItemId(2), the item "b", is expected to equal
      // "b".hashCode(), and hasStableIds is expected to be true once this is set.
      config.stableId(item -> (long) item.hashCode());
      StandardRowSpec<Object, String, TextView> strings =
          new StandardRowSpec<>(item -> item instanceof String);
      strings.create((creator, context) -> {
        creator.setView(new TextView(context));
        TextView text = creator.getView();
        creator.bind((position, item) -> {
          // The position is concatenated before the item, so "a" at position 0 shows "0a" and "b"
          // at position 2 shows "2b".
          text.setText(position + item);
          return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
      });
      config.row(strings);
      // The String spec is registered first and matches only strings, so the 7 falls through to
      // this catch-all spec, which binds it as "#7".
      BinderRowSpec<Object, Object, TextView> others =
          new BinderRowSpec<>(item -> true, creatorContext -> new TextView(creatorContext.getContext()));
      others.bind((position, item, text) -> {
        text.setText("#" + item);
        return Unit.INSTANCE;
      });
      config.row(others);
      return Unit.INSTANCE;
    });

    recycler.setData(DataSourceKt.toDataSource(Arrays.asList("a", 7, "b")));
    // RecyclerView adds its child views only during measure and layout, so getChildAt below needs
    // this pass.
    view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 200, 2000);

    assertEquals("0a", ((TextView) view.getChildAt(0)).getText().toString());
    assertEquals("#7", ((TextView) view.getChildAt(1)).getText().toString());
    assertEquals("2b", ((TextView) view.getChildAt(2)).getText().toString());
    assertTrue(view.getAdapter().hasStableIds());
    assertEquals("b".hashCode(), view.getAdapter().getItemId(2));

    // The view was already adopted above, so adopting it again, even with an empty config, is
    // expected to throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
        () -> Recycler.Companion.adopt(view, config -> Unit.INSTANCE));
  }
}
