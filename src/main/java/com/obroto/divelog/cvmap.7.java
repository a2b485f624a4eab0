package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XCanvas;

// Accessors that read the map's center, compass, GPS, canvas and display options from the map state.
public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Like every getter here except the canvas one, this dereferences _map and throws
     * NullPointerException if it is null.
     */
    public comaputilities._tmaplatlng _getcenterlatlng()
            throws Exception {
        // The stored center object itself is handed out; changing its fields changes the map's
        // recorded center without going through this class.
        return _map.fCenterLatLng;
    }

    public double _getcompassdirection()
            throws Exception {
        return _map.fCompassDirection;
    }

    public boolean _getfollowgps()
            throws Exception {
        return _map.fFollowGPS;
    }

    public comaputilities._tmap _getmap()
            throws Exception {
        // Returns the live state object, not a copy, so any field a caller changes alters this
        // map's state directly.
        return _map;
    }

    public boolean _getofflinemode()
            throws Exception {
        return _map.fOfflineMode;
    }

    public B4XCanvas _getcanvas()
            throws Exception {
        return _canvas;
    }

    public boolean _getshowcenter()
            throws Exception {
        return _map.fShowCenter;
    }

    public boolean _getshowcenterlatlng()
            throws Exception {
        return _map.fShowCenterLatLng;
    }

    public boolean _getshowcompass()
            throws Exception {
        return _map.fShowCompass;
    }

    public boolean _getshowgps()
            throws Exception {
        return _map.fShowGPS;
    }

    public boolean _getshowgrid()
            throws Exception {
        return _map.fShowGrid;
    }

    public boolean _getshowlandmark()
            throws Exception {
        return _map.fShowLandmark;
    }

    public boolean _getshowmenu()
            throws Exception {
        return _map.fShowMenu;
    }

    public boolean _getshowscale()
            throws Exception {
        return _map.fShowScale;
    }

    public boolean _getshowshapes()
            throws Exception {
        return _map.fShowShapes;
    }

    public boolean _getshowzoom()
            throws Exception {
        return _map.fShowZoom;
    }
}
