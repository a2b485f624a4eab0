package com.obroto.divelog;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The host's part of the storage framework, which Robolectric lacks: the system's folder picker and the documents provider
 * behind it. The picker answers ACTION_OPEN_DOCUMENT_TREE with the tree of the folder FOLDER on the shared storage, granted
 * as the system grants it. The provider (a plain ContentProvider: a DocumentsProvider cannot answer queries under
 * Robolectric) serves that storage: a document's id is its path there; it answers the queries of a document and of a
 * folder's children, opens a document's file, and creates and deletes documents.
 */
public class Documents extends ContentProvider {
    static final String AUTHORITY = "com.obroto.divelog.host.documents";
    static final String FOLDER = "Backups";

    /** The picked folder on the shared storage. */
    static File folder() {
        return file(FOLDER);
    }

    @SuppressWarnings("deprecation")
    private static File file(String documentId) {
        return new File(Environment.getExternalStorageDirectory(), documentId);
    }

    /** Registers the provider under its authority and lets the picker answer the program, as the system does. */
    static void register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(Documents.class).create(info);
        folder().mkdirs();
        Intent picked = new Intent().setData(DocumentsContract.buildTreeDocumentUri(AUTHORITY, FOLDER)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor(new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE),
                new Instrumentation.ActivityResult(Activity.RESULT_OK, picked), true));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor c = new MatrixCursor(projection);
        String id = DocumentsContract.getDocumentId(uri);
        String[] ids = {id};
        if (uri.getLastPathSegment().equals("children")) {
            ids = file(id).list();
            for (int i = 0; i < ids.length; i++)
                ids[i] = id + "/" + ids[i];
        }
        for (String d : ids) {
            File f = file(d);
            MatrixCursor.RowBuilder row = c.newRow();
            for (String col : projection)
                row.add(col.equals(Document.COLUMN_DOCUMENT_ID) ? d : col.equals(Document.COLUMN_DISPLAY_NAME) ? f.getName()
                        : col.equals(Document.COLUMN_MIME_TYPE) ? (f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                        : col.equals(Document.COLUMN_SIZE) ? f.length() : col.equals(Document.COLUMN_LAST_MODIFIED) ? f.lastModified() : null);
        }
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /** "android:createDocument" (the new document's Uri under "uri") and "android:deleteDocument" of the document extras' "uri" names. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable("uri");
        String id = DocumentsContract.getDocumentId(uri);
        Bundle out = new Bundle();
        try {
            if (method.equals("android:createDocument")) {
                id = id + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
                if (file(id).createNewFile())
                    out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, id));
            } else if (method.equals("android:deleteDocument") && !file(id).delete())
                throw new IllegalStateException("not deleted: " + id);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
