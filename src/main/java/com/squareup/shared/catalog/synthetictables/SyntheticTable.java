package com.squareup.shared.catalog.synthetictables;

import com.squareup.shared.catalog.DeletedCatalogObjects;
import com.squareup.shared.catalog.UpdatedCatalogObjects;
import com.squareup.shared.sql.SQLDatabase;

/**
 * A table the store derives from the catalog objects it writes; it is rebuilt when its version
 * changes.
 */
public interface SyntheticTable {
  void create(SQLDatabase db);

  /**
   * @param syncing true while the objects come from a sync or a rebuild, not a local edit
   * @param isCompleteList true when an item's variations in {@code updates} are all it has
   */
  void applyUpdates(SQLDatabase db, UpdatedCatalogObjects updates, boolean syncing,
      boolean isCompleteList);

  void applyDeletes(SQLDatabase db, DeletedCatalogObjects deletes);

  String tableName();

  long tableVersion();
}
