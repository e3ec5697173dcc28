/*
 * Sets up a Recycler config with two data row specs and one extra-item spec, plus an
 * EdgesExtensionSpec whose default edges are 2. The strings spec has edges 8, the integers spec
 * has none set, and the extra-item spec has 4. An EdgesExtension Provider is then asked which
 * edges each position gets. The same config also builds a real RecyclerView, to check that the
 * extension installs a NohoEdgeDecoration and that data reaches the adapter.
 */
package com.squareup.noho.dsl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.squareup.noho.NohoEdgeDecoration;
import com.squareup.recycler.DataSourceKt;
import com.squareup.recycler.Recycler;
import com.squareup.recycler.RecyclerData;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Which edges a recycler's rows get: the row spec's own (data or extra item) or the spec's default. */
@RunWith(RobolectricTestRunner.class)
public class EdgesExtensionTest {
  /**
   * A row spec that matches items of one class and shows each item as text.
   */
  static class TextRow extends Recycler.RowSpec<Object, Object, TextView> {
    TextRow(Class<?> type) {
      // type::isInstance decides which items this spec handles; Object.class matches any item.
      super(type::isInstance);
    }

    @Override public TextView createView(Context context) {
      return new TextView(context);
    }

    @Override public void bind(int position, Object item, TextView view) {
      view.setText(String.valueOf(item));
    }
  }

  @Test public void rowSpecsEdgesOrDefault() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Recycler.Config<Object> config = new Recycler.Config<>();
    TextRow strings = new TextRow(String.class);
    RecyclerEdgesKt.setEdges(strings, 8);
    config.row(strings);
    config.row(new TextRow(Integer.class));
    TextRow extra = new TextRow(Object.class);
    RecyclerEdgesKt.setEdges(extra, 4);
    config.extraItem(extra);
    EdgesExtensionSpec<Object> spec = new EdgesExtensionSpec<>();
    spec.setDefault(2);
    config.extension(spec);

    RecyclerView view = new RecyclerView(activity);
    Recycler<Object> recycler = config.setUp(view);
    // Setting up the extension adds NohoEdgeDecoration as the first item decoration.
    assertEquals(NohoEdgeDecoration.class, view.getItemDecorationAt(0).getClass());

    // A separate extension made from the spec is driven by hand, apart from the RecyclerView.
    EdgesExtension<Object> extension = (EdgesExtension<Object>) spec.create();
    extension.setData(new RecyclerData<>(config,
        DataSourceKt.toDataSource(Arrays.asList("a", 1)), null));
    EdgesExtension<Object>.Provider provider = extension.new Provider(2, new Rect());
    // Position 0 is "a", handled by the strings spec, so it gets 8. Position 1 is 1, whose spec
    // sets no edges, so it gets the default 2. Position 2 lies past the data with no extra item,
    // so it also gets 2.
    assertEquals(8, provider.edges(null, 0));
    assertEquals(2, provider.edges(null, 1));
    assertEquals(2, provider.edges(null, 2));

    // The data is now one item plus the extra item 3.5. Position 1 is the extra item and takes its
    // spec's 4, while position 5 lies beyond both and gets the default.
    extension.setData(new RecyclerData<>(config,
        DataSourceKt.toDataSource(Collections.singletonList("a")), 3.5));
    assertEquals(4, provider.edges(null, 1));
    assertEquals(2, provider.edges(null, 5));

    // The recycler built earlier takes new data, and its adapter counts both items.
    recycler.setData(DataSourceKt.toDataSource(Arrays.asList("x", 7)));
    assertEquals(2, view.getAdapter().getItemCount());
  }
}
