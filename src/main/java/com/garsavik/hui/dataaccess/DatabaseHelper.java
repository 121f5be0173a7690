/*
 * ORMLite helper for the shop database, version 1, which holds four tables: shop briefs, shop
 * addresses, shop details and schools. Callers get one DAO per entity through the getters; each
 * DAO is created on first use and cached in a field. onCreate builds the tables, and onUpgrade
 * drops all four and rebuilds them, so an upgrade discards stored rows. SQL errors in either
 * callback are logged and not rethrown.
 */
package com.garsavik.hui.dataaccess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garsavik.hui.models.SchoolInfo;
import com.garsavik.hui.models.ShopAddress;
import com.garsavik.hui.models.ShopBriefInfo;
import com.garsavik.hui.models.ShopDetailsInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private Dao<ShopBriefInfo, Integer> shopBriefDao;
	private Dao<ShopAddress, Integer> shopAddressDao;
	private Dao<ShopDetailsInfo, Integer> shopDetailsDao;
	private Dao<SchoolInfo, Integer> schoolDao;

	public DatabaseHelper(Context context) {
		// Raising this version number makes onUpgrade run on existing installs, which wipes these
		// tables.
		super(context, "shoplist.db", null, 1);
	}

	/**
	 * The first call asks ORMLite for the DAO and later calls return the same instance; if
	 * creation throws, the field stays null and the next call tries again.
	 */
	public Dao<ShopBriefInfo, Integer> getShopBriefDao() throws SQLException {
		if (this.shopBriefDao == null) {
			this.shopBriefDao = getDao(ShopBriefInfo.class);
		}
		return this.shopBriefDao;
	}

	public Dao<ShopAddress, Integer> getShopAddressDao() throws SQLException {
		if (this.shopAddressDao == null) {
			this.shopAddressDao = getDao(ShopAddress.class);
		}
		return this.shopAddressDao;
	}

	public Dao<ShopDetailsInfo, Integer> getShopDetailsDao() throws SQLException {
		if (this.shopDetailsDao == null) {
			this.shopDetailsDao = getDao(ShopDetailsInfo.class);
		}
		return this.shopDetailsDao;
	}

	public Dao<SchoolInfo, Integer> getSchoolDao() throws SQLException {
		if (this.schoolDao == null) {
			this.schoolDao = getDao(SchoolInfo.class);
		}
		return this.schoolDao;
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource) {
		// If one createTable fails, the remaining tables are skipped and the database keeps only
		// those created so far.
		try {
			TableUtils.createTable(connectionSource, ShopBriefInfo.class);
			TableUtils.createTable(connectionSource, ShopAddress.class);
			TableUtils.createTable(connectionSource, ShopDetailsInfo.class);

			TableUtils.createTable(connectionSource, SchoolInfo.class);

		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase,
			ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// The true flag makes ORMLite ignore errors such as a missing table, so the drops
			// still run on a partly built schema.
			TableUtils.dropTable(connectionSource, ShopBriefInfo.class, true);
			TableUtils.dropTable(connectionSource, ShopAddress.class, true);
			TableUtils.dropTable(connectionSource, ShopDetailsInfo.class, true);

			TableUtils.dropTable(connectionSource, SchoolInfo.class, true);
			onCreate(sqliteDatabase, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(),
					"Unable to upgrade database from version " + oldVer
							+ " to new " + newVer, e);
		}
	}

}
