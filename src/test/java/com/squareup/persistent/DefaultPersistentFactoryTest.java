/*
 * Writes values through the factory's JSON, byte and string file persistents and reads them back
 * through new persistents for the same files in a temporary folder. The factory is given
 * Runnable::run as its executor and a null main thread, and the tests use only the synchronous
 * calls.
 */
package com.squareup.persistent;

import com.squareup.thread.executor.MainThread;
import java.io.File;
import java.util.Collections;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DefaultPersistentFactoryTest {
  @Rule public final TemporaryFolder folder = new TemporaryFolder();

  private final DefaultPersistentFactory factory =
      new DefaultPersistentFactory(new Gson(), Runnable::run, (MainThread) null);

  @Test public void valuesSurviveAFreshReadFromDisk() throws Exception {
    // The deep/dir folders do not exist yet; the synchronous write has to create them.
    File json = new File(folder.getRoot(), "deep/dir/order.json");
    factory.<Map<String, Integer>>getJsonFile(json, Map.class)
        .setSynchronous(Collections.singletonMap("tip", 15));
    // The second persistent for the same file is typed through a TypeToken, so the JSON comes back
    // as a map equal to the one written.
    Persistent<Map<String, Integer>> again =
        factory.getJsonFile(json, new TypeToken<Map<String, Integer>>() {}.getType());
    assertEquals(Collections.singletonMap("tip", 15), again.getSynchronous());

    File bytes = new File(folder.getRoot(), "card.bin");
    factory.getByteFile(bytes).setSynchronous(new byte[] {1, 2, 3}, false);
    assertArrayEquals(new byte[] {1, 2, 3}, factory.getByteFile(bytes).getSynchronous());
    // After writing null, reading gives an empty array, not null.
    factory.getByteFile(bytes).setSynchronous(null);
    assertArrayEquals(new byte[0], factory.getByteFile(bytes).getSynchronous());
  }

  @Test public void stringFilesKeepOneLineAndReadNullWhenEmptyOrMissing() {
    File text = new File(folder.getRoot(), "token.txt");
    // A file that does not exist yet reads as null.
    assertNull(factory.getStringFile(text).getSynchronous());
    factory.getStringFile(text).setSynchronous("first\nsecond");
    // Only the first line is kept: "first\nsecond" reads back as "first".
    assertEquals("first", factory.getStringFile(text).getSynchronous());
    // Writing null makes the next read null again.
    factory.getStringFile(text).setSynchronous(null);
    assertNull(factory.getStringFile(text).getSynchronous());
  }
}
