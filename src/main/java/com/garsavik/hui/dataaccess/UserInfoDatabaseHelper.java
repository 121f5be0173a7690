/*
 * ORMLite helper for a separate user-info database, version 1, with one table for personal info.
 * onCreate creates that table, and onUpgrade drops it and calls onCreate, so stored personal info
 * is lost on a version change. Errors are logged, not rethrown.
 */
package com.garsavik.hui.dataaccess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garsavik.hui.models.PersonalInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class UserInfoDatabaseHelper extends OrmLiteSqliteOpenHelper {

	public UserInfoDatabaseHelper(Context context) {
		super(context, "huihui_info.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, PersonalInfo.class);

		} catch (SQLException e) {
			Log.e(UserInfoDatabaseHelper.class.getName(),
					"Unable to create datbases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// Errors are ignored on the drop, so the rebuild still runs when the table is absent.
			TableUtils.dropTable(connectionSource, PersonalInfo.class, true);
			onCreate(sqliteDatabase, connectionSource);
		} catch (SQLException e) {
			Log.e(UserInfoDatabaseHelper.class.getName(),
					"Unable to upgrade database from version " + oldVer
							+ " to new " + newVer, e);
		}
	}

}
