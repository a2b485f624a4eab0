// Stand-in for the B4A GPS library's Location (LocationWrapper; not served by any registry), over android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    /** Height above sea level in metres. */
    public double getAltitude() {
        return getObject().getAltitude();
    }

    /** Speed in metres per second. */
    public float getSpeed() {
        return getObject().getSpeed();
    }

    /** When the fix was taken, in ticks (ms since 1970, UTC). */
    public long getTime() {
        return getObject().getTime();
    }

    /** Direction of travel in degrees east of north. */
    public float getBearing() {
        return getObject().getBearing();
    }
}
