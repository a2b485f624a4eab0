// Stand-in for the cloud drives that sync keeps logbooks on, and for their sign-in services, none of which can be had here:
// Dropbox (www.dropbox.com, api.dropboxapi.com, content.dropboxapi.com), OneDrive through Microsoft Graph
// (login.microsoftonline.com, graph.microsoft.com) and Google Drive (accounts.google.com, oauth2.googleapis.com,
// www.googleapis.com). It answers the calls that dropbox, onedrive and googledrive make, on files it keeps in a folder of its
// own. Sign-in is not rebuilt: the authorize page sends the browser straight back to redirect_uri with a new code, the token
// endpoint grants tokens for any code (once) or for a refresh token it issued, and the file calls take only the access tokens
// it issued for that service.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudDrives implements StandIn.Host {
    public static final String[] HOSTS = {"www.dropbox.com", "api.dropboxapi.com", "content.dropboxapi.com",
            "login.microsoftonline.com", "graph.microsoft.com", "accounts.google.com", "oauth2.googleapis.com", "www.googleapis.com"};
    private static final String FOLDER = "application/vnd.google-apps.folder";
    private static final Pattern GRAPH_ITEM = Pattern.compile("/v1\\.0/me/drive/root:/(.+):/(content|createUploadSession)");
    private static final Pattern DRIVE_FILE = Pattern.compile("(/upload)?/drive/v3/files/([^/]+)");

    private final File root;
    /** Issued tokens: an access token -> its service, a refresh token -> "refresh " + its service. */
    private final Map<String, String> issued = new ConcurrentHashMap<String, String>();
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    /** OneDrive upload sessions: id -> the file they write. */
    private final Map<String, File> sessions = new ConcurrentHashMap<String, File>();
    /** Google Drive items: id -> {name, parent id, mime type}; a file's content is kept under its id. */
    private final Map<String, String[]> drive = new ConcurrentHashMap<String, String[]>();

    public CloudDrives() {
        try {
            root = Files.createTempDirectory("clouddrives").toFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void handle(HttpExchange x) throws IOException {
        String host = x.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
        String service = host.contains("dropbox") ? "dropbox" : host.contains("google") ? "google" : "onedrive";
        Map<String, String> query = StandIn.form(x.getRequestURI().getRawQuery());
        try {
            if (path.endsWith("/authorize") || path.endsWith("/auth")) {
                if (query.get("redirect_uri") == null || !"code".equals(query.get("response_type")))
                    error(x, 400, service, "invalid_request", "redirect_uri and response_type=code are required");
                else {
                    x.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + UUID.randomUUID() + (query.containsKey("state") ? "&state=" + query.get("state") : ""));
                    StandIn.reply(x, 302, "text/html", "");
                }
            } else if (path.endsWith("/token"))
                token(x, service, query);
            else if (service.equals("onedrive") && path.startsWith("/upload/"))
                uploadSlice(x, sessions.get(path.substring(8)));
            else if (!service.equals(issued.get(String.valueOf(x.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""))))
                error(x, 401, service, "invalid_access_token", "Invalid access token");
            else if (service.equals("dropbox"))
                dropbox(x, path);
            else if (service.equals("onedrive"))
                onedrive(x, path, method);
            else
                drive(x, path, method, query);
        } catch (JSONException e) {
            error(x, 400, service, "invalid_request", e.getMessage());
        }
    }

    /**
     * Neither client_id nor client_secret is checked, and issued tokens never lapse although the
     * answer says expires_in 3600, whereas the real services check the client and let access
     * tokens expire.
     */
    private void token(HttpExchange x, String service, Map<String, String> p) throws IOException, JSONException {
        p.putAll(StandIn.form(new String(StandIn.body(x), StandardCharsets.UTF_8)));
        String grant = String.valueOf(p.get("grant_type")), code = p.get("code");
        boolean ok = grant.equals("authorization_code") ? code != null && !code.isEmpty() && usedCodes.add(service + code)
                : grant.equals("refresh_token") && ("refresh " + service).equals(issued.get(p.get("refresh_token")));
        if (!ok) {
            StandIn.reply(x, 400, "application/json", "{\"error\":\"invalid_grant\",\"error_description\":\"The code or refresh token is not valid.\"}");
            return;
        }
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        issued.put(access, service);
        JSONObject answer = json("access_token", access, "token_type", "bearer", "expires_in", 3600);
        // A refresh grant gets no new refresh token here, whereas Microsoft's token endpoint sends
        // a new one with each refresh.
        if (code != null) {
            issued.put(refresh, "refresh " + service);
            answer.put("refresh_token", refresh);
        }
        StandIn.reply(x, 200, "application/json", answer.toString());
    }

    private void dropbox(HttpExchange x, String path) throws IOException, JSONException {
        String arg = x.getRequestHeaders().getFirst("Dropbox-API-Arg");
        String name = arg == null ? "" : new JSONObject(arg).getString("path");
        File f = new File(root, "dropbox" + name.toLowerCase());
        JSONObject meta = json("name", f.getName(), "path_display", name, "id", "id:" + id(f), "size", f.length());
        // Upload always overwrites, whatever mode Dropbox-API-Arg names, and the answer has only
        // name, path_display, id and size, where Dropbox also sends rev, modification times and a
        // content hash.
        if (path.equals("/2/files/upload")) {
            write(f, StandIn.body(x));
            StandIn.reply(x, 200, "application/json", meta.put("size", f.length()).toString());
        } else if (!path.equals("/2/files/download"))
            error(x, 404, "dropbox", "not_found", path);
        else if (!f.isFile())
            error(x, 409, "dropbox", "path/not_found/", "");
        else {
            x.getResponseHeaders().set("Dropbox-API-Result", meta.toString());
            StandIn.reply(x, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
        }
    }

    private void onedrive(HttpExchange x, String path, String method) throws IOException, JSONException {
        Matcher m = GRAPH_ITEM.matcher(path);
        if (!m.matches()) {
            error(x, 400, "onedrive", "invalidRequest", "Invalid request");
            return;
        }
        File f = new File(root, "onedrive/" + m.group(1).toLowerCase());
        if (m.group(2).equals("createUploadSession")) {
            String session = UUID.randomUUID().toString();
            sessions.put(session, f);
            StandIn.reply(x, 200, "application/json", json("uploadUrl", "https://graph.microsoft.com/upload/" + session).toString());
        } else if (method.equals("PUT")) {
            write(f, StandIn.body(x));
            StandIn.reply(x, 201, "application/json", item(f).toString());
        } else if (!f.isFile())
            error(x, 404, "onedrive", "itemNotFound", "Item does not exist");
        else
            StandIn.reply(x, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    /** A PUT of bytes a-b/total to an upload session: the item is made when the last byte has come. */
    private void uploadSlice(HttpExchange x, File f) throws IOException, JSONException {
        Matcher r = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)").matcher(String.valueOf(x.getRequestHeaders().getFirst("Content-Range")));
        if (f == null || !r.matches()) {
            error(x, f == null ? 404 : 400, "onedrive", "itemNotFound", "The upload session does not exist");
            return;
        }
        File part = new File(f.getPath() + ".part");
        part.getParentFile().mkdirs();
        // Slices are written at their own offset, in any order and of any size, and the item is
        // made once a slice reaches the last byte even if earlier ranges never came; Graph takes
        // slices only in order and in multiples of 320 KiB, bar the last.
        try (RandomAccessFile out = new RandomAccessFile(part, "rw")) {
            out.seek(Long.parseLong(r.group(1)));
            out.write(StandIn.body(x));
        }
        long next = Long.parseLong(r.group(2)) + 1;
        if (next < Long.parseLong(r.group(3))) {
            StandIn.reply(x, 202, "application/json", json("nextExpectedRanges", new JSONArray().put(next + "-")).toString());
            return;
        }
        sessions.values().remove(f);
        Files.move(part.toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        StandIn.reply(x, 201, "application/json", item(f).toString());
    }

    private void drive(HttpExchange x, String path, String method, Map<String, String> query) throws IOException, JSONException {
        Matcher m = DRIVE_FILE.matcher(path);
        if (path.equals("/drive/v3/files") && method.equals("GET")) {
            // the searches googledrive makes: name = '…' and '<parent>' in parents and mimeType (!)= '…' and trashed = false
            String q = String.valueOf(query.get("q"));
            Matcher name = Pattern.compile("name = '((?:[^'\\\\]|\\\\.)*)'").matcher(q), parent = Pattern.compile("'([^']*)' in parents").matcher(q);
            Matcher type = Pattern.compile("mimeType (!?=) '([^']*)'").matcher(q);
            JSONArray files = new JSONArray();
            // Only the first name, parent and mimeType clause of q is read; trashed and every
            // other term or operator of Drive's query language is ignored, and the listing is
            // never split into pages as Drive's can be.
            boolean byName = name.find(), byParent = parent.find(), byType = type.find();
            for (Map.Entry<String, String[]> e : drive.entrySet())
                if ((!byName || e.getValue()[0].equals(name.group(1).replaceAll("\\\\(.)", "$1"))) && (!byParent || e.getValue()[1].equals(parent.group(1)))
                        && (!byType || e.getValue()[2].equals(type.group(2)) == type.group(1).equals("=")))
                    files.put(json("id", e.getKey(), "name", e.getValue()[0], "mimeType", e.getValue()[2]));
            StandIn.reply(x, 200, "application/json", json("files", files).toString());
        } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
            JSONObject meta = new JSONObject(new String(StandIn.body(x), StandardCharsets.UTF_8));
            JSONArray parents = meta.optJSONArray("parents");
            String id = UUID.randomUUID().toString().replace("-", ""), type = meta.optString("mimeType", "application/octet-stream");
            drive.put(id, new String[] {meta.getString("name"), parents == null ? "root" : parents.getString(0), type});
            if (!type.equals(FOLDER))
                write(new File(root, "google/" + id), new byte[0]);
            StandIn.reply(x, 200, "application/json", json("id", id, "name", meta.getString("name"), "mimeType", type).toString());
        } else if (!m.matches() || !drive.containsKey(m.group(2)) || drive.get(m.group(2))[2].equals(FOLDER))
            error(x, 404, "google", "notFound", "File not found: " + (m.matches() ? m.group(2) : path) + ".");
        else if (m.group(1) != null && method.equals("PATCH")) {
            // The body is stored as it comes whatever uploadType says, whereas Drive splits a
            // multipart upload into metadata and content.
            write(new File(root, "google/" + m.group(2)), StandIn.body(x));
            StandIn.reply(x, 200, "application/json", json("id", m.group(2), "name", drive.get(m.group(2))[0]).toString());
        } else if ("media".equals(query.get("alt")))
            StandIn.reply(x, 200, "application/octet-stream", Files.readAllBytes(new File(root, "google/" + m.group(2)).toPath()));
        else
            StandIn.reply(x, 200, "application/json", json("id", m.group(2), "name", drive.get(m.group(2))[0]).toString());
    }

    private static void write(File f, byte[] data) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
    }

    private JSONObject item(File f) {
        return json("id", id(f), "name", f.getName(), "size", f.length());
    }

    /** A file's id: the same for as long as it stays at its place. */
    private String id(File f) {
        return Integer.toHexString(f.getPath().hashCode()).toUpperCase();
    }

    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2)
                o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return o;
    }

    /** An error as each service words it: Dropbox by its error_summary, Graph and Drive by an error object with a message. */
    private static void error(HttpExchange x, int status, String service, String code, String message) throws IOException {
        JSONObject e = service.equals("dropbox") ? json("error_summary", code, "error", json(".tag", code.split("/")[0]))
                : json("error", json("code", service.equals("google") ? (Object) status : code, "message", message));
        StandIn.reply(x, status, "application/json", e.toString());
    }
}
