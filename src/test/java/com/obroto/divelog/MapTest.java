/*
 * Opens the map screen from main and drives it with touches, buttons, searches, simulated GPS
 * fixes and sensor events. The checks are made on the map control's state rather than on pixels.
 * Before each test the local servers are started, and three places go straight into the Place
 * table: two with degree-minute-second coordinates and one without. Tile loading and web searches
 * run on other threads, so those checks poll with MainLauncher.waitUntil; the rest just settle the
 * main looper. A Settings change is made on a second screen opened from main, then checked on the
 * map's next fix.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import standin.StandIn;

/** The map of dive sites (main's menu item 6) against the local stand-ins of the tile server and the dive-site search. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * The started main, kept so each test can open screens from its toolbar.
     */
    private main m;

    @Before
    public void startWithTwoPlaces() throws Exception {
        // StandIn.start() runs before the program, so the program's requests reach the local
        // servers from the first moment.
        StandIn.start();
        m = MainLauncher.start();
        // Doubled quotes escape the minute mark in SQL. 17°18'57"N is 17 + 18/60 + 57/3600 ≈
        // 17.3158, the latitude the tests expect later.
        common._database.execSql("INSERT INTO Place (ID, Place, Lat, Lon) VALUES (1, 'Blue Hole', '17°18''57\"N', '87°32''5\"W')");
        common._database.execSql("INSERT INTO Place (ID, Place, Lat, Lon) VALUES (2, 'Thistlegorm', '27°48''49\"N', '33°55''15\"E')");
        // This place has no Lat or Lon, and only two shapes appear on the map later.
        common._database.execSql("INSERT INTO Place (ID, Place) VALUES (3, 'Lake without coordinates')");
    }

    private cvmap openMap() throws Exception {
        // Main's item 6 opens frmmap; only its map control is returned.
        return ((frmmap) MainLauncher.open(m, 6))._mapctrl;
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Searches depth-first for a view of the given type whose tag equals the given one; equals is
     * called on the argument, so an untagged view never matches.
     */
    private static View find(View v, Class<?> type, Object tag) {
        if (type.isInstance(v) && tag.equals(v.getTag()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type, tag);
            if (f != null)
                return f;
        }
        return null;
    }

    /**
     * The menu item shows the field's panel, and the search key runs the search and hides the
     * panel again, as the asserts around it check.
     */
    private static void search(frmmap a, int menuItem, EditText t, String text) {
        MainLauncher.toolbar(a.getWindow().getDecorView()).getMenu().performIdentifierAction(menuItem, 0);
        MainLauncher.settle(null);
        assertTrue(((View) t.getParent()).isShown());
        t.setText(text);
        t.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(((View) t.getParent()).isShown());
    }

    @Test
    public void placesAreMarkersOnTilesFromTheServerAndATapShowsTheName() throws Exception {
        cvmap map = openMap();
        // Tiles arrive over HTTP on other threads, so this polls for at least four rows in the
        // tile table for up to 20 seconds.
        assertTrue(MainLauncher.waitUntil(() -> Integer.parseInt(map._tilemanager._database.ExecQuerySingleResult("SELECT count(*) FROM t_tiles")) >= 4, 20000));
        assertEquals(2, map._mapstate.fShapes.getSize());
        clmapshapeimage blueHole = (clmapshapeimage) map._mapstate.fShapes.Get(0);
        assertEquals("Blue Hole", blueHole._shape.fTitle);
        // 10 is the zoom level the map opens at.
        assertEquals(10, map._getzoomlevel());
        // the map is centred on the first place: its marker stands at the middle of the view
        View touch = map._fviewtouch.getObject();
        comaputilities._tmappoint p = map._latlngtopoint(blueHole._shape.fLatLng);
        // The 2-pixel tolerance allows for rounding in the projection to pixels.
        assertEquals(touch.getWidth() / 2.0, p.fX, 2);
        assertEquals(touch.getHeight() / 2.0, p.fY, 2);
        // a tap on the pin (drawn above its point) shows the name in a box above it
        touch(touch, MotionEvent.ACTION_DOWN, (float) p.fX, (float) p.fY - 10);
        touch(touch, MotionEvent.ACTION_UP, (float) p.fX, (float) p.fY - 10);
        assertTrue(blueHole._get_flag());
        // The label box ends more than 32 px above the point, clear of the pin.
        assertTrue(blueHole._labelrect.getBottom() < p.fY - 32);
        // a drag pans the map: the centre moves west as the map moves east
        touch(touch, MotionEvent.ACTION_DOWN, 100, 100);
        touch(touch, MotionEvent.ACTION_MOVE, 160, 100);
        touch(touch, MotionEvent.ACTION_UP, 160, 100);
        assertTrue(map._getcenterlatlng().fLng < -87.6);
        // The drag is purely horizontal, so the latitude stays at Blue Hole's.
        assertEquals(17.3158, map._getcenterlatlng().fLat, 0.01);
    }

    /**
     * The button tagged "1" zooms in and "-1" zooms out; the label shows level/maximum, so "11/17"
     * after one step up from 10.
     */
    @Test
    public void zoomButtonsStepTheZoomAndStopAtTheTop() throws Exception {
        cvmap map = openMap();
        View root = map.mapRoot.getObject();
        ((Button) find(root, Button.class, "1")).performClick();
        assertEquals(11, map._getzoomlevel());
        assertEquals("11/17", ((TextView) map._fviewzoomlevel.getObject()).getText().toString());
        // 17 is the top, so another zoom-in leaves the level unchanged.
        map._setzoomlevel(17);
        ((Button) find(root, Button.class, "1")).performClick();
        assertEquals(17, map._getzoomlevel());
        ((Button) find(root, Button.class, "-1")).performClick();
        assertEquals(16, map._getzoomlevel());
    }

    /**
     * The logbook search centres on the matching place. The web search adds its results as
     * separate markers and centres on the first, and a tap on the centre's coordinates searches
     * near it.
     */
    @Test
    public void sitesAreFoundInTheLogbookAndOnTheWeb() throws Exception {
        cvmap map = openMap();
        frmmap a = frmmap.mostCurrent;
        search(a, 1, a._txtsearch.getObject(), "thistle");
        // Thistlegorm's 27°48'49" and 33°55'15" give 27 + 0.8 + 0.0136 = 27.8136 and 33 + 0.9167 +
        // 0.0042 = 33.9208.
        assertEquals(27.8136, map._getcenterlatlng().fLat, 0.001);
        assertEquals(33.9208, map._getcenterlatlng().fLng, 0.001);
        // the web search's sites become markers of their own, and the map centres on the first
        search(a, 2, a._txtsearchweb.getObject(), "blue");
        // Results come back on other threads, so the count is polled.
        assertTrue(MainLauncher.waitUntil(() -> a._webshapes.getSize() == 2, 10000));
        assertEquals("Blue Hole", ((clmapshapeimage) a._webshapes.Get(0))._shape.fTitle);
        assertEquals("Blue Corner", ((clmapshapeimage) a._webshapes.Get(1))._shape.fTitle);
        // Two logbook places plus two web results.
        assertEquals(4, map._mapstate.fShapes.getSize());
        // The centre moves to the first web result, at latitude 17.3158.
        assertEquals(17.3158, map._getcenterlatlng().fLat, 0.001);
        // a tap on the centre's coordinates finds the sites near the centre; they replace the earlier ones
        map._fviewcenterlatlng.getObject().performClick();
        // The second title changing shows the nearby search replaced the earlier results rather
        // than adding to them.
        assertTrue(MainLauncher.waitUntil(() -> a._webshapes.getSize() == 2 && ((clmapshapeimage) a._webshapes.Get(1))._shape.fTitle.equals("Half Moon Caye Wall"), 10000));
        // Still four shapes, so the earlier web markers were removed.
        assertEquals(4, map._mapstate.fShapes.getSize());
    }

    @Test
    public void theOwnPositionAndTheSensorCompassFollowTheDevice() throws Exception {
        // The permission is granted and both sensors are registered before the map opens; until a
        // fix arrives, GPS is off and the compass reads 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sm).addSensor(acc);
        shadowOf(sm).addSensor(mag);
        cvmap map = openMap();
        frmmap a = frmmap.mostCurrent;
        assertFalse(map._getshowgps());
        assertEquals(0, map._getcompassdirection(), 0);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(17.32);
        l.setLongitude(-87.53);
        l.setBearing(45);
        l.setAltitude(12.4);
        l.setSpeed(2.5f);
        // Milliseconds since the epoch; the panel shows this time formatted by DateTime.Time.
        l.setTime(1700000000000L);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        MainLauncher.settle(null);
        assertTrue(map._getshowgps());
        assertEquals(17.32, map._mapstate.fGPS.fLatLng.fLat, 1e-6);
        // The GPS icon is turned by the fix's bearing of 45°.
        assertEquals(45, map._fviewgpsimage.getObject().getRotation(), 0);
        assertEquals(geo._formatlatitude(a.activityBA, 17.32), a._txtlat.getText());
        assertEquals("45°", a._txtcourse.getText());
        // the map's Menu label shows the navigation panel with the fix (no target: its fields stay empty), and hides it again
        assertFalse(a._pannav.getObject().isShown());
        map._fviewmenu.getObject().performClick();
        assertTrue(a._txtlat.getObject().isShown());
        // 12.4 m is shown rounded as "12 m", and 2.5 m/s × 3.6 gives "9 km/h".
        assertEquals("12 m", a._txtalt.getText());
        assertEquals("9 km/h", a._txtspeed.getText());
        assertEquals(anywheresoftware.b4a.keywords.DateTime.Time(1700000000000L), a._txttime.getText());
        map._fviewmenu.getObject().performClick();
        assertFalse(a._pannav.getObject().isShown());
        // the device lies flat, facing west: the map turns with the compass rose
        for (int i = 0; i < 50; i++) {
            // Gravity along z alone means the device lies flat. Both readings are sent 50 times,
            // and afterwards only a nonzero direction is checked.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {0, 0, 9.81f}).build(), acc);
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag).setValues(new float[] {0, -20, -40}).build(), mag);
        }
        MainLauncher.settle(null);
        assertTrue(map._getcompassdirection() != 0);
    }

    @Test
    public void theNavigationPanelShowsThePositionAsTheSettingSays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        cvmap map = openMap();
        frmmap a = frmmap.mostCurrent;
        // The panel is opened before any fix, so the first fix fills it directly.
        map._fviewmenu.getObject().performClick();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(17.5);
        l.setLongitude(-87.25);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        MainLauncher.settle(null);
        assertTrue(a._txtlat.getObject().isShown());
        // 17.5 gives 17°30'0", and -87.25 gives 87°15'0"W, the sign turned into the hemisphere
        // letter.
        assertEquals("17°30'0\"N 87°15'0\"W", a._txtlat.getText() + " " + a._txtlon.getText());
        // seconds that round up to a whole minute carry into the minutes
        Location m2 = new Location(l);
        // 0.1 × 60 is 6 minutes, but in binary floating point the rest can come out just under,
        // near 5' 59.99", which rounds to 60". -87.55 gives 33 minutes.
        m2.setLatitude(12.1);
        m2.setLongitude(-87.55);
        shadowOf(lm).simulateLocation(m2);
        MainLauncher.settle(null);
        assertEquals("12°6'0\"N 87°33'0\"W", a._txtlat.getText() + " " + a._txtlon.getText());
        // Settings (main's menu item 13): decimal degrees
        ViewGroup rows = ((frmsettings) MainLauncher.open(m, 13))._scrsettings.getPanel().getObject();
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i) instanceof Spinner && ((Spinner) rows.getChildAt(i)).getAdapter().getItem(1).equals("Decimal degrees"))
                ((Spinner) rows.getChildAt(i)).setSelection(1);
        MainLauncher.settle(null);
        // The same fix is sent again so the panel is filled in the new format.
        shadowOf(lm).simulateLocation(l);
        MainLauncher.settle(null);
        // Five decimals, with the sign carrying the hemisphere.
        assertEquals("17.50000 -87.25000", a._txtlat.getText() + " " + a._txtlon.getText());
    }
}
