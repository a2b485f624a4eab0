// Stand-in for the program's licence server (the host of web._getapiurl(); reg._validatecodeonline asks
// GET /api/validate.php?auth=…&code=… and accepts only the server's success status together with the code). This server
// has issued no licence code, so it answers each code it is asked about as unknown (status 0): every code is refused.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class LicenceServer implements StandIn.Host {
    public void handle(HttpExchange x) throws IOException {
        if (!x.getRequestURI().getPath().equals("/api/validate.php")) {
            StandIn.reply(x, 404, "text/plain", "not found");
            return;
        }
        Map<String, String> q = StandIn.form(x.getRequestURI().getRawQuery());
        String code = q.containsKey("code") ? q.get("code") : "";
        String name = code.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        StandIn.reply(x, 200, "text/xml", "<Result><Status>0</Status><Code>" + name + "</Code></Result>");
    }
}
