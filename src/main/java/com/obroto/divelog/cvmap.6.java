package com.obroto.divelog;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class cvmap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String _eventname = "";
    public Object _callback = null;

    // Touch listener for the map view
    public boolean _fviewtouch_touch(int action, float x, float y) throws Exception {
        switch (action)
        {
            case 0: // MotionEvent.ACTION_DOWN:
                mLastPoint.fX = (double) x;
                mLastPoint.fY = (double) y;
                mStartPoint.fX = (double) x;
                mStartPoint.fY = (double) y;
                break;

            case 1: // MotionEvent.ACTION_UP:
                // A tap is reported only when the up position equals the down position exactly, so
                // any movement between them, even one pixel, is treated as a drag and raises no
                // click event.
                if ((x == mStartPoint.fX) && (y == mStartPoint.fY)) {
                    // This was a single tap
                    comaputilities._tmaplatlng latLng = _latlngfrompoint(comaputilities._makepoint(ba, (int) x, (int) y));
                    // If the GPS is shown, check first whether it was clicked.
                    if (mMapData.fShowGPS && _isgpsclicked(x, y)) {
                        comaputilities._tmapgps mapGPS = comaputilities._makegps(ba, latLng, mMapData.fGPS.fBearing);
                        // Raise the event
                        Common.CallSubNew2(ba, _callback, _eventname + "_GPSClicked", mapGPS);
                        // Only one event is raised per tap, in priority order: GPS first, then
                        // shapes, then the plain map click.
                        return true;
                    }
                    if (mMapData.fShowShapes) {
                        List myList = new List();
                        myList = _shapesat(x, y);
                        if (myList.getSize() > 0) {
                            Common.CallSubNew3(ba, _callback, _eventname + "_shapesClicked", latLng, myList);
                            return true;
                        }
                    }
                    Common.CallSubNew2(ba, _callback, _eventname + "_mapClicked", latLng);
                    return true;
                }
            break;

            case 2: // Moving the map
                // The flag keeps a second move from panning while the previous pan and its display
                // updates are still running.
                if (mDragging == false) {
                    mDragging = true;
                    // The pan is the offset since the last point; for example, moving from
                    // (100,50) to (110,45) pans by (10,-5).
                    _panmap(0, (int) ((double) x - mLastPoint.fX), (int) ((double) y - mLastPoint.fY));
                    // The new screen Center
                    mMapData.fCenterLatLng = _getcenterlatlng();
                    // Update the text labels
                    _update_centerlatlng();
                    // Update the text labels
                    _update_scale();
                    // Update the shapes display
                    _update_shapes();
                    // Update the GPS display
                    _update_gps();
                    // The last point is advanced so that the next move pans only by the new
                    // offset.
                    mLastPoint.fX = (double) x;
                    mLastPoint.fY = (double) y;
                    mDragging = false;
                }
                break;
        }
        return false;
    }

    // View Zoom In/Out Button Click
    public String _fviewzoominout_click() throws Exception{
        Button ButtonSender = (Button) Common.Sender(ba);
        ButtonWrapper zoomInOutButton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), ButtonSender);
        // The button's tag holds the change to add to the zoom level
        double zoomLevel = (double) mMapData.fZoomLevel + BA.ObjectToNumber(zoomInOutButton.getTag());
        // The cast drops any fraction; for example, zoom 5 plus a tag of -1 gives 4.
        _setzoomlevel((int)(zoomLevel));
        _moveto(mMapData.fCenterLatLng, mMapData.fZoomLevel);
        // Update the text labels
        _update_scale();
        // Update the shapes display
        _update_shapes();
        // Update the GPS display
        _update_gps();
        return "";
    }
}
