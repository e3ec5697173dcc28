package com.allavik.android.roampayapi4x.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The user's database: one row in table download_setting holding the settings downloaded from
 * the provision host, AES-encrypted by {@link Crypto}. Each call opens and closes the database.
 */
public class RoamPayApiDatabase extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_DOWNLOAD_SETTING = "download_setting";
	private static final String COLUMN_SETTING = "setting";

	public RoamPayApiDatabase(Context context, String path) {
		super(context, path, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE_DOWNLOAD_SETTING + " (_id integer primary key, " + COLUMN_SETTING + " blob)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The stored (encrypted) settings, or null when none are stored. */
	public byte[] queryDownloadSetting(String sql) {
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getBlob(cursor.getColumnIndexOrThrow(COLUMN_SETTING));
			}
			return null;
		} finally {
			cursor.close();
			close();
		}
	}

	/** Stores the settings, replacing those stored before. */
	public void insertDownloadSetting(byte[] setting) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE_DOWNLOAD_SETTING, null, null);
			ContentValues values = new ContentValues();
			values.put(COLUMN_SETTING, setting);
			db.insert(TABLE_DOWNLOAD_SETTING, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			close();
		}
	}

	/** Stores the given settings with the bcrypt hash of the password that just logged in (DF12). */
	public void updateDownloadSetting(Crypto crypto, String password, Map<String, String> setting) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		UrlConverter uc = new UrlConverter();
		uc.hashUrlData(new HashMap<String, String>(setting));
		uc.hashUrlData("DF12", Crypto.bCryptHash(password, Crypto.bCryptGensalt(10)));
		ContentValues values = new ContentValues();
		values.put(COLUMN_SETTING, crypto.encryptAesData(uc.getUrlString().getBytes()));
		getWritableDatabase().update(TABLE_DOWNLOAD_SETTING, values, null, null);
		close();
	}
}
