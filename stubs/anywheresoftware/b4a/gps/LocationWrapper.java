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

    /** Direction of travel in degrees east of north. */
    public float getBearing() {
        return getObject().getBearing();
    }
}
