/*
 * Keeps a single-table SQLite store of posts, one row per post holding its text fields, item type,
 * local artwork and sound file paths, tags, genres, duration and an integer status. All callers
 * share one helper from getInstance. CheckAndInsert adds a row only when no row already holds the
 * same file path, and lookups and scans turn rows back into Object models through
 * GetObjectFromCursor. The update and delete methods change the status or remove rows by matching
 * a caller-chosen column. Every column except the status is declared TEXT.
 */
package com.dranovik.app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.Object;
import com.dranovik.app.Utils.FirebaseUtil;

import java.io.File;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The only table in upload.db; onCreate creates it and onUpgrade drops it.
     */
    private static final String OBJECTS_TABLE_NAME = "objects";


    /**
     * The two path columns are public; CheckAndInsert binds one of these two paths as its lookup
     * value, and getObjectsFromDB treats the named column's value as a file path on disk.
     */
    public static final String Object_Data_Artwork_Path = "Artwork_Path";
    public static final String Object_Data_Sound_Path = "Sound_Path";
    private static final String Object_Data_Sound_Thumb_Path = "Sound_thumb";
    private static final String Object_Data_Description = "description";
    private static final String Object_Data_Height = "height";
    private static final String Object_Data_ItemType = "item_type";
    private static final String Object_Data_Title = "title";
    private static final String Object_Data_PostID = "post_id";
    private static final String Object_Data_Width = "width";
    private static final String Object_Data_Tags = "tags";
    private static final String Object_Data_Genres = "Genres";
    private static final String Object_Data_Sound_Duration = "Duration";
    /**
     * insertObject never writes this column, so it stays unset until UpdateAllObjects or
     * UpdateObjectStatus sets it; GetObjectFromCursor reads 0 as still uploading and any other
     * value as finished.
     */
    private static final String Object_Data_Upload_Status = "Upload_Status";
    private final String TAG = "SQLiteOpenHelper";
    private static final String DATABASE_NAME = "upload.db";
    /**
     * Created lazily and guarded by the synchronized getInstance, so all callers share one helper
     * and one connection.
     */
    private static DBHelper sInstance;

    private DBHelper(Context context) {
        // Schema version 1; raising it makes SQLiteOpenHelper call onUpgrade on databases that
        // already exist.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_UPLOAD_RECORD_TABLE);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            // Holding the application context rather than the caller's context keeps a short-lived
            // activity from being retained by the static instance.
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored row instead of migrating it, then recreates an empty
        // table.
        db.execSQL("DROP TABLE IF EXISTS " + OBJECTS_TABLE_NAME);
        onCreate(db);
    }


    /**
     * There is no primary key or unique constraint, so duplicate rows are kept out only by the
     * lookup in CheckAndInsert.
     */
    private static final String CREATE_UPLOAD_RECORD_TABLE = "CREATE TABLE " + OBJECTS_TABLE_NAME + "("
            + Object_Data_PostID + " TEXT,"
            + Object_Data_Title + " TEXT,"
            + Object_Data_Description + " TEXT,"
            + Object_Data_Width + " TEXT,"
            + Object_Data_Height + " TEXT,"
            + Object_Data_ItemType + " TEXT,"
            + Object_Data_Artwork_Path + " TEXT,"
            + Object_Data_Sound_Path + " TEXT,"
            + Object_Data_Sound_Thumb_Path + " TEXT,"
            + Object_Data_Genres + " TEXT,"
            + Object_Data_Tags + " TEXT,"
            + Object_Data_Sound_Duration + " TEXT,"
            + Object_Data_Upload_Status + " INTEGER"
            + ")";


    /**
     * Writes one row from the model plus the separately passed paths, tags and genres; postID goes
     * into a TEXT column and GetObjectFromCursor reads it back with getInt.
     */
    private void insertObject(Object object, int postID, String Artwork_path, String Sound_path, String Sound_thumb, String Tags, String Genres) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Object_Data_Title, object.getTitle());
        cv.put(Object_Data_Description, object.getDescription());
        cv.put(Object_Data_Width, object.getWidth());
        cv.put(Object_Data_Height, object.getHeight());
        cv.put(Object_Data_ItemType, object.getType());
        cv.put(Object_Data_PostID, postID);
        cv.put(Object_Data_Artwork_Path, Artwork_path);
        cv.put(Object_Data_Sound_Thumb_Path, Sound_thumb);
        cv.put(Object_Data_Sound_Path, Sound_path);
        cv.put(Object_Data_Tags, Tags);
        cv.put(Object_Data_Genres, Genres);
        cv.put(Object_Data_Sound_Duration, object.getMusicduration());

        db.insert(OBJECTS_TABLE_NAME, null, cv);

    }


    /**
     * Inserts only when no row already has the lookup value in column. The lookup value is
     * Artwork_path when it is non-null, otherwise Sound_path, so column should name the matching
     * path column: with Artwork_path "/x/a.jpg" and column Artwork_Path, the first call inserts
     * and a second call with the same path does nothing.
     */
    public void CheckAndInsert(String column, Object object, int postID, String Artwork_path, String Sound_path, String Sound_thumb, String Tags, String Genres) {

        SQLiteDatabase db = getReadableDatabase();
        String query = "Select * from " + OBJECTS_TABLE_NAME + " where " + column + " = ?;";

        Cursor mCursor = null;

        try {
            if (Artwork_path != null) {
                mCursor = db.rawQuery(query, new String[]{Artwork_path});
            } else {
                mCursor = db.rawQuery(query, new String[]{Sound_path});
            }
            // A single matching row is enough to skip the insert.
            if (mCursor.getCount() <= 0) {
                insertObject(object, postID, Artwork_path, Sound_path, Sound_thumb, Tags, Genres);
            }
        } finally {
            // The cursor is closed even when the query or insertObject throws.
            if (mCursor != null)
                mCursor.close();
        }
    }

    /**
     * Empties the table but keeps its schema.
     */
    public void DeleteDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + OBJECTS_TABLE_NAME);
        // Closing the shared connection can be undone, because the next getWritableDatabase or
        // getReadableDatabase call on this helper reopens it.
        db.close(); // Closing database connection
    }

    /**
     * Returns the tags or genres string of the first row whose columnName equals valueOfColumn, or
     * null when no row matches.
     */
    public String GetGenresOrTagsOfObject(String valueOfColumn, String columnName, boolean isTags) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "Select * from " + OBJECTS_TABLE_NAME + " where " + columnName + " = ?";
        Cursor mCursor = null;
        try {
            mCursor = db.rawQuery(query, new String[]{valueOfColumn});

            if (!mCursor.moveToFirst()) {
                /*Zero rows in answer */
                mCursor.moveToFirst();
            }

            // isTags picks the column: true reads tags and false reads Genres. A stored NULL also
            // comes back as null, so a null result does not prove that the row is absent.
            if (mCursor.getCount() > 0) {
                if (isTags) {
                    return mCursor.getString(mCursor.getColumnIndex(Object_Data_Tags));
                } else {
                    return mCursor.getString(mCursor.getColumnIndex(Object_Data_Genres));

                }
            } else {
                return null;
            }
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
    }


    /**
     * Builds an Object from the first row whose columnName equals valueOfColumn. Returns null when
     * none match.
     */
    public Object GetObjectFromDB(String valueOfColumn, String columnName) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "Select * from " + OBJECTS_TABLE_NAME + " where " + columnName + " = ?";
        Cursor mCursor = null;
        try {
            mCursor = db.rawQuery(query, new String[]{valueOfColumn});

            if (!mCursor.moveToFirst()) {
                /*Zero rows in answer */
                mCursor.moveToFirst();
            }
            if (mCursor.getCount() > 0) {
                Log.e(TAG, "DeleteObjectFromDB: cursor size" + mCursor.getCount());

                // The Object is built before the finally block closes the cursor, so every column
                // read happens while the cursor is still open.
                return GetObjectFromCursor(mCursor);

            } else {
                return null;
            }
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
    }

    /**
     * Returns the objects whose file path in column still exists on disk. Rows whose file is gone
     * are deleted during the scan. Rows with NULL in column are neither returned nor deleted.
     */
    public ArrayList<Object> getObjectsFromDB(String column) {

        Cursor mCursor = null;
        ArrayList<Object> temp = new ArrayList<>();
        // Opened writable because rows whose files are missing are deleted during the same scan.
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query = "select * from " + OBJECTS_TABLE_NAME + " ";
            mCursor = db.rawQuery(query, null);
            // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
            // skipped and an empty list is returned.
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {

                String valueOffile = mCursor.getString(mCursor.getColumnIndex(column));

                if (valueOffile != null) {
                    if (new File(valueOffile).exists()) {
                        temp.add(GetObjectFromCursor(mCursor));
                    } else {
                        // The delete matches on the value rather than on a row id, so every row
                        // sharing that missing path is removed at once; for example, two rows both
                        // pointing at /x/gone.mp3 are both deleted when the first of them is
                        // reached.
                        db.delete(OBJECTS_TABLE_NAME, column + "=?", new String[]{mCursor.getString(mCursor.getColumnIndex(column))});
                    }
                }
                mCursor.moveToNext();
            }
        } finally {
            CloseCursor(mCursor);
        }
        return temp;
    }

    /**
     * Sets the same status on every row, then closes the shared connection; later calls reopen it.
     */
    public void UpdateAllObjects(int Status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Object_Data_Upload_Status, Status);
        db.update(OBJECTS_TABLE_NAME, cv, null, null);
        db.close();
    }

    /**
     * Sets the status only on rows where column equals fileName. column is concatenated into the
     * SQL. The shared database stays open: an upload that fails on its background thread calls
     * this while the feed may be reading its cursor on the main thread.
     */
    public void UpdateObjectStatus(int Status, String column, String fileName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Object_Data_Upload_Status, Status);
        // Every row whose column equals fileName is updated, not only the first, and a value that
        // matches nothing leaves the table unchanged.
        db.update(OBJECTS_TABLE_NAME, cv, column + " = ?", new String[]{fileName});
    }


    /**
     * A close that tolerates null, used by the scan methods' finally blocks, where the query may
     * have thrown before any cursor existed.
     */
    private static void CloseCursor(Cursor cursor) {
        if (cursor != null)
            cursor.close();
    }


    /**
     * Removes every row whose TocompareColumname value equals TocompareString by walking all rows
     * in post_id descending order and deleting by value on each hit. A stored NULL never matches,
     * and neither does a null TocompareString, because the comparison calls equals on the stored
     * value.
     */
    public void DeleteObjectFromDB(String TocompareString, String TocompareColumname) {
        Cursor mCursor = null;
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query = "select * from " + OBJECTS_TABLE_NAME + "  ORDER BY " + Object_Data_PostID + " DESC";
            mCursor = db.rawQuery(query, null);
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                Log.e(TAG, "DeleteObjectFromDB: cursor size" + mCursor.getCount());
                String toCompare = mCursor.getString(mCursor.getColumnIndex(TocompareColumname));
                if (toCompare != null && toCompare.equals(TocompareString)) {
                    db.delete(OBJECTS_TABLE_NAME, TocompareColumname + "=?", new String[]{mCursor.getString(mCursor.getColumnIndex(TocompareColumname))});
                }
                mCursor.moveToNext();
            }
        } finally {
            CloseCursor(mCursor);
        }
    }


    /**
     * Maps the cursor's current row to an Object, so the caller must have the cursor on a valid
     * row. Fields the table does not store are passed as null, and the signed-in author from
     * FirebaseUtil is attached. When an author is found, its profile URL is replaced by a fixed
     * URL first.
     */
    private Object GetObjectFromCursor(Cursor mCursor) {

        Author thisUser = FirebaseUtil.getAuthor();
        // A missing signed-in user is only logged; the Object is still built with whatever
        // getAuthor returns.
        if (thisUser == null) {
            FirebaseCrash.logcat(Log.ERROR, TAG, "Couldn't upload post: Couldn't get signed in user.");
        }
        String UrlPlaceHolder = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/default_album_arts%2Falbum_art_default.png?alt=media&token=YOUR_STORAGE_TOKEN";
        if (thisUser != null) {
            thisUser.setProfile_url(UrlPlaceHolder);
        }
        Object myobject = new Object(FirebaseUtil.getAuthor(),
                null,
                mCursor.getString(mCursor.getColumnIndex(Object_Data_Description)),
                mCursor.getString(mCursor.getColumnIndex(Object_Data_Title)),
                1900000000000L,
                mCursor.getString(mCursor.getColumnIndex(Object_Data_Height)),
                mCursor.getString(mCursor.getColumnIndex(Object_Data_Width)),
                null,
                null,
                null,
                null,
                null,
                null,
                mCursor.getString(mCursor.getColumnIndex(Object_Data_Artwork_Path)),
                null,
                null,
                mCursor.getString(mCursor.getColumnIndex(Object_Data_Sound_Path)),
                null,
                mCursor.getString(mCursor.getColumnIndex(Object_Data_ItemType)),
                mCursor.getString(mCursor.getColumnIndex(Object_Data_Sound_Duration))

        );


        // post_id is read with getInt and turned back into a string to serve as the object id.
        myobject.setObjectid(String.valueOf(mCursor.getInt(mCursor.getColumnIndex(Object_Data_PostID))));

        // Only sound items receive the stored thumb path; other types keep whatever thumb URL the
        // constructor gave them.
        if (myobject.getType().equals(Object.ItemType.sound.toString())) {
            myobject.setThumb_url(mCursor.getString(mCursor.getColumnIndex(Object_Data_Sound_Thumb_Path)));
            Log.e(TAG, "GetObjectFromCurser: setThumb_url " + mCursor.getString(mCursor.getColumnIndex(Object_Data_Sound_Thumb_Path)));
        }

        // A status of 0 marks the post as still uploading; any other value marks it as finished.
        if (mCursor.getInt(mCursor.getColumnIndex(Object_Data_Upload_Status)) == 0)
            myobject.setIsuploading(true);
        else
            myobject.setIsuploading(false);

        Log.e(TAG, "Object_Data_Upload_Status: " + mCursor.getInt(mCursor.getColumnIndex(Object_Data_Upload_Status)));
        return myobject;
    }

}
