/*
 * Builds and migrates an SQLite database from SQL scripts in the app's assets. onCreate runs three
 * scripts in a fixed order, and onUpgrade runs one from_N_to_N+1 script per version step.
 * executeScript opens an asset and hands a line reader to executeStatements, which cuts the text
 * into statements and runs each one through execSQL.
 */
package app.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ScriptDatabaseHelper extends SQLiteOpenHelper {

	private Context context;

	public ScriptDatabaseHelper(Context context, String name, int version) {
		// A null cursor factory makes the database use the default cursors.
		super(context, name, null, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("DatabaseHelper", "onCreate -  database");
		// The scripts run in this order on the same database handle, so each later script sees the
		// tables and rows the earlier ones made.
		executeScript(db, this.context, "database.sql");
		executeScript(db, this.context, "season2019.sql");
		executeScript(db, this.context, "season2020.sql");
	}

	private void executeScript(SQLiteDatabase db, Context context, String fileName) {
		BufferedReader reader = null;
		if (TextUtils.isEmpty(fileName)) {
			Log.d("DatabaseHelper", "SQL script file name is empty");
			return;
		}

		Log.d("DatabaseHelper", "Script found. Executing...");
		AssetManager assetManager = context.getAssets();
		try {
			// A missing asset throws an IOException here, which is only logged, so an absent
			// script or migration step is skipped without failing the caller.
			InputStream inputStream = assetManager.open(fileName);
			InputStreamReader isr = new InputStreamReader(inputStream);
			reader = new BufferedReader(isr);
			executeStatements(db, reader);
		} catch (IOException e) {
			Log.e("DatabaseHelper", "IOException:", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("DatabaseHelper", "IOException:", e);
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e("DatabaseHelper", "Updating table from " + oldVersion + " to " + newVersion);

		// When upgrading the database, all you need to do is add a file to the assets folder and name it:
		// from_1_to_2.sql with the version that you are upgrading to as the last version.
		try {
			// Example: upgrading from 2 to 4 runs from_2_to_3.sql and then from_3_to_4.sql.
			for (int i = oldVersion; i < newVersion; ++i) {
				String migrationName = String.format("from_%d_to_%d.sql", i, (i + 1));
				Log.d("DatabaseHelper", "Looking for migration file: " + migrationName);
				executeScript(db, this.context, migrationName);
			}
		} catch (Exception exception) {
			Log.e("DatabaseHelper", "Exception running upgrade script:", exception);
			// Thrown on, so the upgrade's transaction rolls back and the version stays as it was.
			throw exception;
		}
	}

	private void executeStatements(SQLiteDatabase db, BufferedReader reader)
		throws IOException {
		String line;
		StringBuilder statement = new StringBuilder();
		// Lines collect into one statement until a line ends with a semicolon, so a statement may
		// span several lines; text after the last such line is never executed.
		while ((line = reader.readLine()) != null) {
			statement.append(line);
			statement.append("\n");
			if (line.endsWith(";")) {
				db.execSQL(statement.toString());
				statement = new StringBuilder();
			}
		}
	}
}
