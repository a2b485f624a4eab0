// Stand-in for the online species encyclopaedia that importeol asks (host eol.org, API version 1.0), written from importeol's
// three GETs: /api/search/1.0.json (q, page, exact), /api/pages/1.0/<id>.json (images_page, images_per_page, common_names,
// taxonomy) and /api/hierarchy_entries/1.0/<id>.json, answered from the small species list below; and the photos that the
// pages name (/media/<page>_<n>.png, _thumb for the small one): plain images of one colour each, drawn here.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves requests by path: search, page and hierarchy JSON are built from the SPECIES rows, and
 * media paths get a drawn PNG that is 580 x 360, or 98 x 68 for _thumb. A hierarchy entry id is
 * its page id plus 4000, and photo numbers in media URLs count from 1. Search pages hold 30
 * results each, and an empty query finds nothing. An unknown path or id gets a 404 JSON error. A
 * JSONException, or a bad number in the path or query, escapes handle and becomes the 500 reply of
 * StandIn.
 */
public class SpeciesService implements StandIn.Host {
    private static final String[] RANKS = {"kingdom", "phylum", "class", "order", "family", "genus"};
    private static final int PER_PAGE = 30;

    /** Page id, scientific name, kingdom to genus, common names (language:name, the first of a language preferred), photos (colour licence rights holder). */
    private static final String[][] SPECIES = {
        {"1001", "Carcharodon carcharias (Linnaeus, 1758)", "Animalia|Chordata|Elasmobranchii|Lamniformes|Lamnidae|Carcharodon",
            "en:Great white shark|en:White pointer|de:Weißer Hai", "9EB4C8 by-sa/3.0/ Ann Reef|C8D2DC by/3.0/ Ben Shore"},
        {"1002", "Rhincodon typus Smith, 1828", "Animalia|Chordata|Elasmobranchii|Orectolobiformes|Rhincodontidae|Rhincodon",
            "en:Whale shark|de:Walhai", "8CB4DC by-nc/3.0/ Ann Reef"},
        {"1003", "Mobula alfredi (Krefft, 1868)", "Animalia|Chordata|Elasmobranchii|Myliobatiformes|Mobulidae|Mobula",
            "en:Reef manta ray|de:Riffmanta", "B4BEC8 by/4.0/ Carl Deep|DCE6F0 publicdomain/ Dora Bay"},
        {"1004", "Chelonia mydas (Linnaeus, 1758)", "Animalia|Chordata|Reptilia|Testudines|Cheloniidae|Chelonia",
            "en:Green sea turtle|de:Suppenschildkröte", "A0C88C by-sa/3.0/ Ben Shore"},
        {"1005", "Amphiprion percula (Lacepède, 1802)", "Animalia|Chordata|Actinopterygii|Perciformes|Pomacentridae|Amphiprion",
            "en:Orange clownfish|en:Clown anemonefish|de:Orangeringel-Anemonenfisch", "F0B478 by/3.0/ Carl Deep"},
        {"1006", "Octopus vulgaris Cuvier, 1797", "Animalia|Mollusca|Cephalopoda|Octopoda|Octopodidae|Octopus",
            "en:Common octopus|de:Gewöhnlicher Krake", ""},
    };

    public void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> q = StandIn.form(x.getRequestURI().getRawQuery());
        Matcher m;
        try {
            if (path.equals("/api/search/1.0.json"))
                json(x, search(q.getOrDefault("q", ""), Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))), "true".equals(q.get("exact"))));
            else if ((m = Pattern.compile("/api/pages/1\\.0/(\\d+)\\.json").matcher(path)).matches() && find(m.group(1)) != null)
                json(x, page(find(m.group(1)), q));
            else if ((m = Pattern.compile("/api/hierarchy_entries/1\\.0/(\\d+)\\.json").matcher(path)).matches() && entry(m.group(1)) != null)
                json(x, hierarchy(entry(m.group(1))));
            else if ((m = Pattern.compile("/media/(\\d+)_(\\d+)(_thumb)?\\.png").matcher(path)).matches() && photo(m.group(1), m.group(2)) != null)
                StandIn.reply(x, 200, "image/png", png(m.group(3) == null ? 580 : 98, m.group(3) == null ? 360 : 68, photo(m.group(1), m.group(2))[0]));
            else
                StandIn.reply(x, 404, "application/json", "{\"error\":\"Not found: " + path + "\"}");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void json(HttpExchange x, JSONObject o) throws IOException {
        StandIn.reply(x, 200, "application/json; charset=utf-8", o.toString());
    }

    private static String[] find(String id) {
        for (String[] s : SPECIES)
            if (s[0].equals(id))
                return s;
        return null;
    }

    /** A species' hierarchy entry id is its page id plus 4000. */
    private static String[] entry(String id) {
        return find(String.valueOf(Long.parseLong(id) - 4000));
    }

    private static String canonical(String[] s) {
        String[] w = s[1].split(" ");
        return w[0] + " " + w[1];
    }

    private static String[] names(String[] s) {
        return s[3].split("\\|");
    }

    private static String[] photo(String id, String n) {
        String[] s = find(id);
        int i = Integer.parseInt(n) - 1;
        if (s == null || s[4].isEmpty() || i < 0 || i >= s[4].split("\\|").length)
            return null;
        return s[4].split("\\|")[i].split(" ", 3);
    }

    /** The species whose scientific name or one of whose common names holds the query (is the query, when exact). */
    private static JSONObject search(String query, int page, boolean exact) throws JSONException {
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        JSONArray found = new JSONArray();
        for (String[] s : SPECIES) {
            StringBuilder content = new StringBuilder();
            boolean hit = false;
            for (String n : names(s)) {
                String name = n.substring(n.indexOf(':') + 1);
                content.append(content.length() > 0 ? "; " : "").append(name);
                hit |= matches(name, wanted, exact);
            }
            if (!wanted.isEmpty() && (hit || matches(canonical(s), wanted, exact)))
                found.put(new JSONObject().put("id", Long.parseLong(s[0])).put("title", canonical(s))
                        .put("link", "https://eol.org/pages/" + s[0]).put("content", content.toString()));
        }
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(found.length(), page * PER_PAGE); i++)
            results.put(found.get(i));
        return new JSONObject().put("totalResults", found.length()).put("startIndex", (page - 1) * PER_PAGE + 1)
                .put("itemsPerPage", PER_PAGE).put("results", results);
    }

    private static boolean matches(String name, String wanted, boolean exact) {
        name = name.toLowerCase(Locale.ROOT);
        return exact ? name.equals(wanted) : name.contains(wanted);
    }

    private static JSONObject page(String[] s, Map<String, String> q) throws JSONException {
        JSONObject t = new JSONObject().put("identifier", Long.parseLong(s[0])).put("scientificName", s[1]);
        if ("true".equals(q.get("taxonomy")))
            t.put("taxonConcepts", new JSONArray().put(new JSONObject().put("identifier", Long.parseLong(s[0]) + 4000)
                    .put("scientificName", s[1]).put("canonicalForm", canonical(s)).put("taxonRank", "Species")));
        if ("true".equals(q.get("common_names"))) {
            JSONArray names = new JSONArray();
            String seen = "";
            for (String n : names(s)) {
                String lang = n.substring(0, n.indexOf(':'));
                names.put(new JSONObject().put("vernacularName", n.substring(lang.length() + 1)).put("language", lang)
                        .put("eol_preferred", !seen.contains("|" + lang + "|")));
                seen += "|" + lang + "|";
            }
            t.put("vernacularNames", names);
        }
        JSONArray objects = new JSONArray();
        int per = Integer.parseInt(q.getOrDefault("images_per_page", "0")), from = (Math.max(1, Integer.parseInt(q.getOrDefault("images_page", "1"))) - 1) * per;
        String[] photos = s[4].isEmpty() ? new String[0] : s[4].split("\\|");
        for (int i = from; i < Math.min(photos.length, from + per); i++) {
            String[] p = photos[i].split(" ", 3);
            String url = "https://eol.org/media/" + s[0] + "_" + (i + 1);
            objects.put(new JSONObject().put("identifier", s[0] + "-" + (i + 1)).put("dataType", "http://purl.org/dc/dcmitype/StillImage")
                    .put("mimeType", "image/png").put("license", "http://creativecommons.org/licenses/" + p[1]).put("rightsHolder", p[2])
                    .put("mediaURL", url + ".png").put("eolMediaURL", url + ".png").put("eolThumbnailURL", url + "_thumb.png"));
        }
        return new JSONObject().put("taxonConcept", t.put("dataObjects", objects));
    }

    private static JSONObject hierarchy(String[] s) throws JSONException {
        JSONArray ancestors = new JSONArray();
        String[] taxa = s[2].split("\\|");
        for (int i = 0; i < taxa.length; i++)
            ancestors.put(new JSONObject().put("taxonID", Long.parseLong(s[0]) * 10 + i).put("scientificName", taxa[i]).put("taxonRank", RANKS[i]));
        return new JSONObject().put("taxonID", Long.parseLong(s[0]) + 4000).put("taxonConceptID", Long.parseLong(s[0]))
                .put("scientificName", s[1]).put("taxonRank", "species").put("ancestors", ancestors);
    }

    /** A PNG of w x h pixels all of one colour (hex RRGGBB): rows of RGB pixels, each after filter byte 0, deflated. */
    private static byte[] png(int w, int h, String colour) throws IOException {
        int rgb = Integer.parseInt(colour, 16);
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++)
                    z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", rows.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
