// Stand-in for the B4A SQL library (SQL, CursorWrapper and ResultSetWrapper; not served by any registry), written from this
// project's call sites; over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName (made when createIfNecessary and missing). */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS;
        if (createIfNecessary)
            flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).toString(), null, flags);
    }

    /** Whether the database is open. */
    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    public void Close() {
        if (db != null)
            db.close();
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    /** statement with ? placeholders bound to args in order (text, numbers, booleans, byte arrays, Null). */
    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    public Cursor ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return db.rawQuery(query, args);
    }

    /** The first column of the first row as text; null when there is no row. */
    public String ExecQuerySingleResult(String query) {
        return ExecQuerySingleResult2(query, null);
    }

    public String ExecQuerySingleResult2(String query, String[] args) {
        Cursor c = db.rawQuery(query, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void BeginTransaction() {
        db.beginTransaction();
    }

    public void TransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    /** Ends the transaction: committed if TransactionSuccessful was called, rolled back otherwise. */
    public void EndTransaction() {
        db.endTransaction();
    }

    /** Query results: move to a row with setPosition, then read its columns by name or index. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public int getColumnCount() {
            return getObject().getColumnCount();
        }

        public String GetColumnName(int index) {
            return getObject().getColumnName(index);
        }

        private int column(String name) {
            return getObject().getColumnIndexOrThrow(name);
        }

        public String GetString(String column) {
            return getObject().getString(column(column));
        }

        public String GetString2(int index) {
            return getObject().getString(index);
        }

        public int GetInt(String column) {
            return getObject().getInt(column(column));
        }

        public int GetInt2(int index) {
            return getObject().getInt(index);
        }

        public long GetLong(String column) {
            return getObject().getLong(column(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(column(column));
        }

        public double GetDouble2(int index) {
            return getObject().getDouble(index);
        }

        public byte[] GetBlob(String column) {
            return getObject().getBlob(column(column));
        }

        public byte[] GetBlob2(int index) {
            return getObject().getBlob(index);
        }

        public void Close() {
            getObject().close();
        }
    }

    /** Query results read forward: NextRow moves to the next row (false after the last). */
    public static class ResultSetWrapper extends CursorWrapper {
        public boolean NextRow() {
            return getObject().moveToNext();
        }
    }
}
