package com.squareup.shared.catalog.synthetictables;

import com.squareup.shared.sql.DatabaseHelper;
import java.util.List;

/** Reads one or more synthetic tables; registered with the database it reads. */
public interface SyntheticTableReader {
  void onRegistered(DatabaseHelper helper);

  List<SyntheticTable> sourceTables();
}
