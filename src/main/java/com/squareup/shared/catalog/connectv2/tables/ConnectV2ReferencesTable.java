/*
 * Provides a shared instance created lazily by instance(), with write and deleteAllReferences
 * entry points that take the database and the ids involved.
 */
package com.squareup.shared.catalog.connectv2.tables;

import com.squareup.shared.sql.SQLDatabase;

// TODO Implement
public class ConnectV2ReferencesTable {
    private static ConnectV2ReferencesTable INSTANCE;

    public static ConnectV2ReferencesTable instance() {
        if (INSTANCE == null) {
            INSTANCE = new ConnectV2ReferencesTable();
        }
        return INSTANCE;
    }

    public void write(SQLDatabase db, long objectType, String id, int fieldNumber, String uid) {

    }

    public void deleteAllReferences(SQLDatabase db, String id) {

    }
}
