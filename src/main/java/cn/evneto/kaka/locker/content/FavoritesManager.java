/*
 * Opens the favorites database and hands its readable connection to a new FavoritesPage, which
 * reads the cards from it and later closes it in release.
 */
package cn.evneto.kaka.locker.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.evneto.kaka.locker.content.page.FavoritesPage;

/**
 * The content cards that the user saved, one row of the favorites table each, in the order saved.
 */
public class FavoritesManager extends SQLiteOpenHelper {
	private final Context context;

	private FavoritesManager(Context context) {
		// The database file is favorites.db at schema version 1; raising this version makes
		// SQLiteOpenHelper call onUpgrade.
		super(context, "favorites.db", null, 1);
		this.context = context;
	}

	public static FavoritesManager getInstance(Context context) {
		// Builds a new helper on every call, so nothing is shared between callers.
		return new FavoritesManager(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT makes _id grow with each insert, and FavoritesPage sorts on it to put the
		// newest card first.
		db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public FavoritesPage getFavoritesPage() {
		return new FavoritesPage(context, getReadableDatabase());
	}
}
