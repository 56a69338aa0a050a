// Stand-in for Google Play in-app billing: the local SQLite table of owned items (_id = product id).
package com.galvelor.mojian.mm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PurchaseDatabase {
	static final String TABLE = "purchased_items";
	private final SQLiteOpenHelper helper;

	public PurchaseDatabase(Context context) {
		helper = new SQLiteOpenHelper(context, "purchase.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id TEXT PRIMARY KEY)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public Cursor queryAllPurchasedItems() {
		return helper.getReadableDatabase().query(TABLE, new String[] { "_id" }, null, null, null,
				null, null);
	}

	public void close() {
		helper.close();
	}
}
