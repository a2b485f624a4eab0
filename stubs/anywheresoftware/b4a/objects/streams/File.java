// Stand-in for the B4A runtime's File keywords and streams (not served by any registry), written from this project's call sites; over java.io.
// A file is (dir, name); the dir "AssetsDir" (getDirAssets) reads the app's assets, read-only, and the dir "ContentDir" reads the
// content uri given as name (what a content chooser returns), read-only.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
    private static final String ASSETS = "AssetsDir";
    public static final String CONTENT = "ContentDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    @SuppressWarnings("deprecation")
    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public static String getDirDefaultExternal() {
        java.io.File d = BA.applicationContext.getExternalFilesDir(null);
        return d == null ? getDirInternal() : d.toString();
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir) && !CONTENT.equals(dir))
            return new java.io.File(dir, fileName).exists();
        try {
            open(dir, fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static InputStream open(String dir, String fileName) throws IOException {
        if (ASSETS.equals(dir))
            return BA.applicationContext.getAssets().open(fileName);
        if (CONTENT.equals(dir)) {
            InputStream in = BA.applicationContext.getContentResolver().openInputStream(android.net.Uri.parse(fileName));
            if (in == null)
                throw new java.io.FileNotFoundException(fileName);
            return in;
        }
        return new FileInputStream(new java.io.File(dir, fileName));
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static boolean IsDirectory(String dir, String fileName) {
        return new java.io.File(dir, fileName).isDirectory();
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static long LastModified(String dir, String fileName) {
        return new java.io.File(dir, fileName).lastModified();
    }

    /** Creates dir/name and any missing parent folders. */
    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    /** The names of the files and folders in dir; an uninitialized list when dir cannot be read. */
    public static List ListFiles(String dir) throws IOException {
        String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
        List l = new List();
        if (names != null)
            l.setObject(new java.util.ArrayList<Object>(Arrays.asList((Object[]) names)));
        return l;
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(open(dir, fileName));
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return out;
    }

    /** Copies all of in to out, then closes in (out stays open). */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            out.flush();
        } finally {
            in.close();
        }
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        InputStream in = OpenInput(dirSource, fileSource).getObject();
        OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
        try {
            Copy2(in, out);
        } finally {
            out.close();
        }
    }

    /** Copies on a worker thread, then raises Complete (Success As Boolean) from the returned object. */
    public static Object CopyAsync(BA ba, final String dirSource, final String fileSource, final String dirTarget, final String fileTarget) {
        Object sender = new Object();
        BA.runAsync(ba, sender, "complete", new Object[] {false}, new Callable<Object[]>() {
            public Object[] call() throws Exception {
                Copy(dirSource, fileSource, dirTarget, fileTarget);
                return new Object[] {true};
            }
        });
        return sender;
    }

    public static byte[] ReadBytes(String dir, String fileName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Copy2(OpenInput(dir, fileName).getObject(), out);
        return out.toByteArray();
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        return new String(ReadBytes(dir, fileName), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        OutputStream out = new FileOutputStream(new java.io.File(dir, fileName));
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /** Reads a map written by WriteMap (Java properties format, UTF-8): keys and values are strings. */
    public static anywheresoftware.b4a.objects.collections.Map ReadMap(String dir, String fileName) throws IOException {
        java.util.Properties p = new java.util.Properties();
        java.io.Reader r = new java.io.InputStreamReader(OpenInput(dir, fileName).getObject(), StandardCharsets.UTF_8);
        try {
            p.load(r);
        } finally {
            r.close();
        }
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        for (String k : p.stringPropertyNames())
            m.Put(k, p.getProperty(k));
        return m;
    }

    /** Writes map to a new file, one key=value line per entry (Java properties format, UTF-8); values are written as text. */
    public static void WriteMap(String dir, String fileName, anywheresoftware.b4a.objects.collections.Map map) throws IOException {
        java.util.Properties p = new java.util.Properties();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            p.setProperty(String.valueOf(e.getKey()), BA.ObjectToString(e.getValue()));
        java.io.Writer w = new java.io.OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8);
        try {
            p.store(w, null);
        } finally {
            w.close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int startOffset, int maxCount) {
            setObject(new ByteArrayInputStream(buffer, startOffset, maxCount));
        }

        /** Reads up to maxCount bytes into buffer; returns how many were read (-1 at the end). */
        public int ReadBytes(byte[] buffer, int startOffset, int maxCount) throws IOException {
            return getObject().read(buffer, startOffset, maxCount);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        /** An in-memory stream; ToBytesArray gives what was written. */
        public void InitializeToBytesArray(int startSize) {
            setObject(new ByteArrayOutputStream(Math.max(1, startSize)));
        }

        public byte[] ToBytesArray() {
            return ((ByteArrayOutputStream) getObject()).toByteArray();
        }

        public void WriteBytes(byte[] buffer, int startOffset, int length) throws IOException {
            getObject().write(buffer, startOffset, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
