// Stand-in for the web's dive-site search (syncdivelogs: POST /mapsearch_divespots.php with the form fields search=<name>,
// or lat, lng and radius): filters its own small list of sites, by a part of the name (any case) or by great-circle
// distance in km from lat/lng, and answers <markers><marker tplatz="name" lat=".." lng=".."/>...</markers>.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

public class DiveSites implements StandIn.Host {
    private static final Object[][] SITES = {
        {"Blue Hole", 17.3158, -87.5347},
        {"Blue Corner", 7.1383, 134.2217},
        {"Thistlegorm", 27.8136, 33.9208},
        {"Shark and Yolanda Reef", 27.7333, 34.3167},
        {"Richelieu Rock", 9.3617, 98.0233},
        {"Barracuda Point", 4.1147, 118.6286},
        {"Half Moon Caye Wall", 17.2040, -87.5460},
    };

    public void handle(HttpExchange x) throws IOException {
        if (!x.getRequestURI().getPath().equals("/mapsearch_divespots.php")) {
            StandIn.reply(x, 404, "text/plain", "not found");
            return;
        }
        Map<String, String> f = StandIn.form(new String(StandIn.body(x), StandardCharsets.UTF_8));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<markers>\n");
        for (Object[] s : SITES) {
            String name = (String) s[0];
            double lat = (Double) s[1], lng = (Double) s[2];
            boolean found;
            if (f.containsKey("search"))
                found = name.toLowerCase(Locale.ROOT).contains(f.get("search").toLowerCase(Locale.ROOT));
            else
                found = km(Double.parseDouble(f.get("lat")), Double.parseDouble(f.get("lng")), lat, lng) <= Double.parseDouble(f.get("radius"));
            if (found)
                xml.append(String.format(Locale.ROOT, "<marker tplatz=\"%s\" lat=\"%.4f\" lng=\"%.4f\"/>\n", name, lat, lng));
        }
        StandIn.reply(x, 200, "text/xml", xml.append("</markers>\n").toString());
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
