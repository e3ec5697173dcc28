/*
 * Stores opaque ledger entries as timestamped blobs in a per-user SQLite file and reads them back
 * for upload. createDbHelper builds the file path under the user's folder, and addEntry stamps
 * each blob with the clock's current time. expireOldPayments deletes rows older than the retention
 * window, at most once per interval. Readers query rows in timestamp order and wrap each row's
 * time and blob into a TransactionLedgerEntry with an ISO 8601 date. For ranged uploads,
 * transactionLedgerEntriesIterators counts the matching rows and returns one lazily opened,
 * cursor-backed iterable per page of NUMBER_OF_ELEMENTS_FOR_LEDGER_UPLOAD rows, and the caller
 * must close each one.
 */
package com.squareup.payment.ledger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.phrase.Phrase;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.transaction_ledger.TransactionLedgerEntry;
import com.squareup.user.Users;
import com.squareup.util.Base64;
import com.squareup.util.Clock;
import com.squareup.util.Times;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import shadow.okio.ByteString;
import shadow.timber.log.Timber;

public class TransactionLedgerDbHelper extends SQLiteOpenHelper {

  private static final String DATABASE_NAME = "ledger";
  private static final String DATABASE_DIR_NAME = "transaction-ledger";
  private static final String LEDGER_TABLE_NAME = "ledger";
  private static final String DATA = "data";
  private static final String TIMESTAMP = "timestamp";
  private static final String ID = "id";
  /**
   * Name of the index on the timestamp column, which serves the ordered and ranged queries below.
   */
  private static final String INDEX = "timestamp_index";
  // The ledger is uploaded in pages of this many entries, one page at a time
  // until all of them have been delivered.
  private static final int NUMBER_OF_ELEMENTS_FOR_LEDGER_UPLOAD = 15000;

  /**
   * onUpgrade throws, so raising this value with no upgrade path fails when an existing database
   * is opened.
   */
  private static final int DATABASE_VERSION = 1;

  private static final String SELECT_ALL_DATA_QUERY = Phrase.from(
      "SELECT {data} FROM {table} ORDER BY {time_stamp} ASC")
      .put("data", DATA)
      .put("table", LEDGER_TABLE_NAME)
      .put("time_stamp", TIMESTAMP)
      .format()
      .toString();

  /**
   * This template is left unformatted because each caller fills start_time and end_time per call.
   * The {data} slot expands to timestamp,data, so column 0 is the time and column 1 the blob.
   */
  private static Phrase SELECT_ALL_IN_DATE_RANGE_QUERY = Phrase.from(
          "SELECT {data} FROM {table} WHERE {time_stamp} >= {start_time} AND {time_stamp} <= {end_time} ORDER BY {time_stamp} ASC")
          .put("data", String.format("%s,%s", TIMESTAMP, DATA))
          .put("table", LEDGER_TABLE_NAME)
          .put("time_stamp", TIMESTAMP);

  private static final String SELECT_ALL_TIMESTAMP_DATA_QUERY = Phrase.from(
      "SELECT {data} FROM {table} ORDER BY {time_stamp} ASC")
      .put("data", String.format("%s,%s", TIMESTAMP, DATA))
      .put("table", LEDGER_TABLE_NAME)
      .put("time_stamp", TIMESTAMP)
      .format()
      .toString();

  /**
   * Page query: {count} is fixed here, while each iterator fills in its offset and time bounds.
   * For example, offset 15000 returns rows 15001 through 30000 of the range in timestamp order.
   */
  private static final Phrase SELECT_RANGE_TIMESTAMP_DATA_QUERY = Phrase.from(
      "SELECT {data} FROM {table} WHERE {time_stamp} >= {start_time} AND {time_stamp} <= {end_time} ORDER BY {time_stamp} ASC LIMIT {count} OFFSET {offset}")
      .put("data", String.format("%s,%s", TIMESTAMP, DATA))
      .put("table", LEDGER_TABLE_NAME)
      .put("time_stamp", TIMESTAMP)
      .put("count", NUMBER_OF_ELEMENTS_FOR_LEDGER_UPLOAD);

  /**
   * Ascending sort plus LIMIT 1 selects only the oldest row.
   */
  private static final String SELECT_ONE_QUERY = Phrase.from(
      "SELECT {data} FROM {table} ORDER BY {time_stamp} ASC LIMIT {limit}")
      .put("data", String.format("%s,%s", TIMESTAMP, DATA))
      .put("table", LEDGER_TABLE_NAME)
      .put("time_stamp", TIMESTAMP)
      .put("limit", 1)
      .format()
      .toString();

  public static TransactionLedgerDbHelper createDbHelper(Context application, Clock clock, File fileLoggedInRoot,
                                                         String serverId) {
    // mkdir creates only the final directory level, so the user folder must already exist; a
    // directory that already exists is left as it is.
    File userFolder = Users.getUserDirectory(fileLoggedInRoot, serverId);
    File databaseDirectory = new File(userFolder, DATABASE_DIR_NAME);
    databaseDirectory.mkdir();
    File databaseFile = new File(databaseDirectory, DATABASE_NAME + ".db");

    return new TransactionLedgerDbHelper(application, clock, databaseFile);
  }

  private TransactionLedgerDbHelper(Context context, Clock clock, File databaseFile) {
    // The full file path is given as the database name, so the database lives in the per-user
    // directory built by createDbHelper.
    super(context, databaseFile.getPath(), null, DATABASE_VERSION);
    this.clock = clock;
    Timber.d("TransactionLedgerManager: database in %s", databaseFile.getPath());
  }

  @Override public void onCreate(SQLiteDatabase db) {
    // The AUTOINCREMENT id records insertion order, timestamp holds epoch milliseconds from the
    // clock, and data holds the raw entry bytes.
    db.execSQL(
        "CREATE TABLE "
            + LEDGER_TABLE_NAME
            + "("
            + ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TIMESTAMP
            + " INTEGER, "
            + DATA
            + " BLOB"
            + ")");

    db.execSQL("CREATE INDEX " + INDEX + " ON " + LEDGER_TABLE_NAME + " (" + TIMESTAMP + ")");
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // There is no schema migration, so any version bump reaches this line and fails.
    throw new UnsupportedOperationException();
  }

  /**
   * Deletes every entry in the ledger.
   */
  void clearLedger() {
    SQLiteDatabase db = getWritableDatabase();
    db.execSQL("DELETE FROM " + LEDGER_TABLE_NAME);
  }

  /**
   * This is a throttled purge. The first call always runs because nextExpireTimeMillis starts at
   * 0, and later calls within an hour return at once. For example, a call at time T deletes rows
   * stamped before T minus 126 days and skips further purges until T plus one hour.
   */
  void expireOldPayments() {
    long currentTimeMillis = clock.getCurrentTimeMillis();

    if (currentTimeMillis > nextExpireTimeMillis) {
      SQLiteDatabase db = getWritableDatabase();

      // Rows stamped exactly at the cutoff are kept, since the delete uses a strict less-than.
      long expirationTime = clock.getCurrentTimeMillis() - EXPIRATION_TIME_MILLIS;
      db.execSQL("DELETE FROM " + LEDGER_TABLE_NAME + " WHERE " + TIMESTAMP + " < " + expirationTime);

      // The next purge is scheduled from the time read on entry, not from when the delete
      // finished.
      nextExpireTimeMillis = currentTimeMillis + EXPIRE_INTERVAL_MILLIS;
    }
  }

  /**
   * The timestamp is the insertion time from the injected clock, not anything inside the bytes, so
   * expiry and range queries both go by when the entry was stored.
   */
  void addEntry(byte[] bytes) {
    ContentValues values = new ContentValues();
    values.put(TIMESTAMP, clock.getCurrentTimeMillis());
    values.put(DATA, bytes);

    SQLiteDatabase db = getWritableDatabase();
    db.insert(LEDGER_TABLE_NAME, null, values);
  }

  /**
   * Returns every blob as a Base64 string, oldest first, and an empty table gives an empty list.
   * The cursor is closed before the database, both inside finally.
   */
  List<String> getAllEntries() {
    List<String> ret = new ArrayList<String>();
    SQLiteDatabase db = getReadableDatabase();
    Cursor query = db.rawQuery(SELECT_ALL_DATA_QUERY, null);
    try {
      if (query.moveToFirst()) {
        do {
          String entry = Base64.encodeToString(query.getBlob(0), 2);
          ret.add(entry);
        } while (query.moveToNext());
      }
    } finally {
      query.close();
      db.close();
    }
    return ret;
  }

  public interface TransactionLedgerEntryIterable extends Iterable<TransactionLedgerEntry>, Closeable {
  }

  /**
   * Returns a list holding at most the oldest entry, or an empty list when the table is empty.
   */
  List<TransactionLedgerEntry> getOneEntry() {
    List<TransactionLedgerEntry> ret = new ArrayList<>();
    SQLiteDatabase db = getReadableDatabase();

    Cursor query = db.rawQuery(SELECT_ONE_QUERY, null);
    try {
      if (query.moveToFirst()) {
        long timestamp = query.getLong(0);
        ISO8601Date iso = new ISO8601Date.Builder()
            .date_string(Times.asIso8601(new Date(timestamp)))
            .build();
        TransactionLedgerEntry entry = new TransactionLedgerEntry.Builder()
            .timestamp(iso)
            .encrypted_data(ByteString.of(query.getBlob(1)))
            .build();
        ret.add(entry);
      }
    } finally {
      query.close();
      db.close();
    }
    return ret;
  }

  List<TransactionLedgerEntry> getAllTransactionLedgerEntries() {
    List<TransactionLedgerEntry> list = new ArrayList<>();
    // Collects entries by passing list::add as the per-row callback, so the whole table is held in
    // memory at once.
    iterateAllTransactionLedgerEntries(list::add);
    return list;
  }

  /**
   * Returns one iterable per page of matching rows, and none of them opens a cursor until it is
   * iterated.
   */
  List<TransactionLedgerEntryIterable> transactionLedgerEntriesIterators(long startTime, long endTime) {

    List<TransactionLedgerEntryIterable> list = new ArrayList<>();

    int n = getNumberOfElementsForLedgerUpload(startTime, endTime);
    // For example, 32000 rows in range give offsets 0, 15000 and 30000, which makes three
    // iterables; zero rows give an empty list.
    for (int i = 0; i < n; i += NUMBER_OF_ELEMENTS_FOR_LEDGER_UPLOAD) {
      list.add(new DbTransactionLedgerEntryIterator(this, i, startTime, endTime));
    }

    return list;
  }

  /**
   * Streams all rows to the callback, oldest first, building each entry from column 0 as an ISO
   * 8601 date and column 1 as encrypted data. The cursor and database are closed even if the
   * callback throws.
   */
  private void iterateAllTransactionLedgerEntries(Action1<TransactionLedgerEntry> transactionLedgerEntry) {
    SQLiteDatabase db = getReadableDatabase();

    Cursor query = db.rawQuery(SELECT_ALL_TIMESTAMP_DATA_QUERY, null);

    try {
      if (query.moveToFirst()) {
        do {
          long timestamp = query.getLong(0);
          ISO8601Date iso = new ISO8601Date.Builder()
              .date_string(Times.asIso8601(new Date(timestamp)))
              .build();
          TransactionLedgerEntry entry = new TransactionLedgerEntry.Builder()
              .timestamp(iso)
              .encrypted_data(ByteString.of(query.getBlob(1)))
              .build();
          transactionLedgerEntry.call(entry);
        } while (query.moveToNext());
      }
    } finally {
      query.close();
      db.close();
    }
  }

  /**
   * Uses the same row-to-entry conversion as iterateAllTransactionLedgerEntries, limited to
   * timestamps within the inclusive startTime to endTime bounds.
   */
  private void iterateSomeTransactionLedgerEntries(long startTime, long endTime, Action1<TransactionLedgerEntry> transactionLedgerEntry) {
    SQLiteDatabase db = getReadableDatabase();

    String query = SELECT_ALL_IN_DATE_RANGE_QUERY
            .put("start_time", Long.valueOf(startTime).toString())
            .put("end_time", Long.valueOf(endTime).toString())
            .format()
            .toString();

    Cursor cursor = db.rawQuery(query, null);

    try {
      if (cursor.moveToFirst()) {
        do {
          long timestamp = cursor.getLong(0);
          ISO8601Date iso = new ISO8601Date.Builder()
                  .date_string(Times.asIso8601(new Date(timestamp)))
                  .build();
          TransactionLedgerEntry entry = new TransactionLedgerEntry.Builder()
                  .timestamp(iso)
                  .encrypted_data(ByteString.of(cursor.getBlob(1)))
                  .build();
          transactionLedgerEntry.call(entry);
        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
      db.close();
    }
  }


  /**
   * Counts rows in the inclusive range by running the range query and reading the cursor's row
   * count.
   */
  private int getNumberOfElementsForLedgerUpload(long startTime, long endTime) {
    SQLiteDatabase db = getReadableDatabase();

    String query = SELECT_ALL_IN_DATE_RANGE_QUERY
            .put("start_time", Long.valueOf(startTime).toString())
            .put("end_time", Long.valueOf(endTime).toString())
            .format()
            .toString();

    Cursor cursor = db.rawQuery(query, null);

    int size = cursor.getCount();
    cursor.close();
    db.close();
    return size;
  }

  /**
   * Lazy page reader: the cursor opens on the first hasNext, hasNext advances it, and next reads
   * the row it now sits on. Every next must therefore follow a hasNext that returned true. The
   * object is both the Iterable and its own Iterator, so it can be walked only once.
   */
  static class DbTransactionLedgerEntryIterator implements TransactionLedgerEntryIterable, Iterator<TransactionLedgerEntry> {

    private Cursor cursor;
    private final int offset;
    private SQLiteDatabase db;
    private final SQLiteOpenHelper dbHelper;
    private long startTime;
    private long endTime;

    private DbTransactionLedgerEntryIterator(SQLiteOpenHelper dbHelper, int offset, long startTime, long endTime) {
      this.dbHelper = dbHelper;
      this.offset = offset;
      this.startTime = startTime;
      this.endTime = endTime;
    }

    @Override public boolean hasNext() {
      // isClosed is checked first so that after close() the iterator reports no more rows;
      // otherwise moveToNext both tests for and advances to the next row.
      return !myCursor().isClosed() && myCursor().moveToNext();
    }

    @Override public TransactionLedgerEntry next() {

      // No cursor movement happens here, because the preceding hasNext already positioned the row.
      long timestamp = cursor.getLong(0);
      ISO8601Date iso = new ISO8601Date.Builder()
          .date_string(Times.asIso8601(new Date(timestamp)))
          .build();
      TransactionLedgerEntry entry = new TransactionLedgerEntry.Builder()
          .timestamp(iso)
          .encrypted_data(ByteString.of(cursor.getBlob(1)))
          .build();

      return entry;
    }

    @Override public void close() {
      // Only attempt to close cursor and db if they have been initialized
      if (cursor != null) {
        cursor.close();
        // myCursor sets db together with cursor, so db is non-null whenever cursor is.
        db.close();
      }
    }

    private Cursor myCursor() {
      if (cursor == null) {
        db = dbHelper.getReadableDatabase();
        // Left before the first row; hasNext() advances onto each row in turn.
        cursor = db.rawQuery(ledgerQuery(), null);
      }
      return cursor;
    }

    /**
     * Fills the shared page template with this iterator's offset and bounds each time it is
     * called.
     */
    private String ledgerQuery() {
      return SELECT_RANGE_TIMESTAMP_DATA_QUERY
              .put("offset", offset)
              .put("start_time", Long.valueOf(startTime).toString())
              .put("end_time", Long.valueOf(endTime).toString())
              .format()
              .toString();
    }

    /**
     * Returns itself, so a second iteration continues from the current cursor position instead of
     * restarting.
     */
    @Override public Iterator<TransactionLedgerEntry> iterator() {
      return this;
    }
  }

  private final Clock clock;

  // We should expire any old payment that is older than eighteen weeks
  private static final long EXPIRATION_TIME_MILLIS = TimeUnit.DAYS.toMillis(7 * 6) * 3;
  // We try to delete old payments once an hour.
  private static final long EXPIRE_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1);

  /**
   * Starts at 0, so the first expireOldPayments call always purges.
   */
  private long nextExpireTimeMillis;
}
