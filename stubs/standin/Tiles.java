// Stand-in for the map tile server (clmaptilemanager's GET <tile URL>{z}/{x}/{y}.png): a plain 256 x 256 PNG drawn for
// each tile, its colour made from z, x and y (land and sea are not drawn: no map renderer is rebuilt); a tile outside the
// 2^z x 2^z grid is not found.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Tiles implements StandIn.Host {
    private static final Pattern TILE = Pattern.compile("/(\\d+)/(\\d+)/(\\d+)\\.png");

    public void handle(HttpExchange x) throws IOException {
        Matcher m = TILE.matcher(x.getRequestURI().getPath());
        long z = m.matches() ? Long.parseLong(m.group(1)) : -1, tx = z < 0 ? 0 : Long.parseLong(m.group(2)), ty = z < 0 ? 0 : Long.parseLong(m.group(3));
        if (z < 0 || z > 30 || tx >= 1L << z || ty >= 1L << z) {
            StandIn.reply(x, 404, "text/plain", "no tile " + x.getRequestURI().getPath());
            return;
        }
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // a light sea blue, a shade lighter on every other tile of the grid and warmer with the zoom level
        g.setColor(new Color((int) (150 + 5 * z), (tx + ty) % 2 == 0 ? 200 : 215, 235));
        g.fillRect(0, 0, 256, 256);
        g.setColor(new Color(120, 160, 200));
        g.drawRect(0, 0, 255, 255);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        StandIn.reply(x, 200, "image/png", png.toByteArray());
    }
}
