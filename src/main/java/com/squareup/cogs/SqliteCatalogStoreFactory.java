/*
 * open is the only entry point. It checks the thread, makes sure the parent directory exists,
 * opens the SQLite file, and creates the schema in one transaction when the stored version differs
 * from SCHEMA_VERSION. It then wraps the connection in a DatabaseHelper shared by every reader and
 * the resulting store.
 */
package com.squareup.cogs;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.FileThreadEnforcer;
import com.squareup.shared.catalog.CatalogStore;
import com.squareup.shared.catalog.CatalogUpdateDispatcher;
import com.squareup.shared.catalog.MetadataTable;
import com.squareup.shared.catalog.ObjectsTable;
import com.squareup.shared.catalog.PendingWriteRequestsTable;
import com.squareup.shared.catalog.ReferencesTable;
import com.squareup.shared.catalog.SqliteCatalogStore;
import com.squareup.shared.catalog.SyntheticVersionsTable;
import com.squareup.shared.catalog.android.RealSQLDatabase;
import com.squareup.shared.catalog.connectv2.tables.ConnectV2ObjectsTable;
import com.squareup.shared.catalog.connectv2.tables.SyncedObjectTypesTable;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.catalog.synthetictables.SyntheticTable;
import com.squareup.shared.catalog.synthetictables.SyntheticTableReader;
import com.squareup.shared.sql.DatabaseHelper;
import com.squareup.shared.sql.SQLDatabase;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens the catalog's SQLite database at a file, creating its tables the first time, and hands
 * it to a {@link SqliteCatalogStore} with the synthetic tables of the registered readers (the store
 * builds them from the catalog when their versions change). The database is used on the file
 * thread only.
 */
final class SqliteCatalogStoreFactory implements CatalogStore.Factory {
  /** The schema version written into the database (SQLite's user_version). */
  private static final int SCHEMA_VERSION = 1;

  /**
   * Used only in the message of the error thrown when the parent directory cannot be created.
   */
  private final Application application;
  private final CatalogUpdateDispatcher dispatcher;
  /**
   * Iterated in list order, which sets the order of the synthetic tables passed to the store; a
   * table equal to one already collected is kept once, at its first position.
   */
  private final List<SyntheticTableReader> syntheticTableReaders;
  private final Clock clock;
  private final FileThreadEnforcer fileThreadEnforcer;

  SqliteCatalogStoreFactory(Application application, CatalogUpdateDispatcher dispatcher,
      List<SyntheticTableReader> syntheticTableReaders, Clock clock,
      FileThreadEnforcer fileThreadEnforcer) {
    this.application = application;
    this.dispatcher = dispatcher;
    this.syntheticTableReaders = syntheticTableReaders;
    this.clock = clock;
    this.fileThreadEnforcer = fileThreadEnforcer;
  }

  @Override public CatalogStore open(File file) {
    fileThreadEnforcer.enforceOnFileThread("The catalog database is opened on the file thread.");
    File parent = file.getParentFile();
    // A file with no parent skips this check; when mkdirs fails, open throws IllegalStateException
    // before SQLite tries the file.
    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
      throw new IllegalStateException("Cannot create " + parent + " for " + application);
    }
    final SQLiteDatabase sqlite = SQLiteDatabase.openOrCreateDatabase(file, null);
    final SQLDatabase database = new RealSQLDatabase(sqlite);
    // A newly created file reports user_version 0, so it enters this block and ends at 1; a file
    // reopened at version 1 skips creation.
    if (sqlite.getVersion() != SCHEMA_VERSION) {
      // The tables and the version are written together: if any create throws,
      // setTransactionSuccessful is skipped and endTransaction rolls everything back, so the
      // version stays unchanged and the next open tries again.
      sqlite.beginTransaction();
      try {
        ObjectsTable.instance().create(database);
        ReferencesTable.instance().create(database);
        MetadataTable.instance().create(database);
        PendingWriteRequestsTable.instance().create(database);
        ConnectV2ObjectsTable.instance().create(database);
        SyncedObjectTypesTable.instance().create(database);
        // No synthetic table versions yet: the store builds every synthetic table on first use.
        SyntheticVersionsTable.instance().create(database, Collections.<SyntheticTable>emptySet());
        sqlite.setVersion(SCHEMA_VERSION);
        sqlite.setTransactionSuccessful();
      } finally {
        sqlite.endTransaction();
      }
    }
    // Readable and writable both return the same single connection; close shuts the underlying
    // SQLite handle for every holder of this helper.
    DatabaseHelper helper = new DatabaseHelper() {
      @Override public SQLDatabase getReadableDatabase() {
        return database;
      }

      @Override public SQLDatabase getWritableDatabase() {
        return database;
      }

      @Override public void close() {
        sqlite.close();
      }
    };
    Set<SyntheticTable> syntheticTables = new LinkedHashSet<>();
    for (SyntheticTableReader reader : syntheticTableReaders) {
      // Each reader is registered with the helper before its source tables are collected.
      reader.onRegistered(helper);
      syntheticTables.addAll(reader.sourceTables());
    }
    return new SqliteCatalogStore(helper, dispatcher, syntheticTables, clock);
  }
}
