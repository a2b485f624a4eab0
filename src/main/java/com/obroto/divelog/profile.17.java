package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import uk.co.martinpearman.b4a.android.graphics.Point;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public int _m_profiletype = 0;
    public profilebuilder _m_profileb = null;
    public List _m_valuelist = null;
    public int _m_margintop = 0;
    public int _m_marginleft = 0;
    public int _m_marginright = 0;
    public String _m_noprofiletext = "";
    public String _m_profiletitletext = "";
    public int _m_profiletitlecolor = 0;
    public int _m_profiletitlefillcolor = 0;

    public int _getmarginleft() throws Exception{
        return _m_marginleft;
    }
    public int _getmarginright() throws Exception{
        return _m_marginright;
    }
    public int _getmargintop() throws Exception{
        return _m_margintop;
    }
    public Point _getoriginpoint() throws Exception{
        // Returns a new Point, so callers cannot move the stored origin through it.
        Point point = new Point();
        point.Initialize(_m_origin.X, _m_origin.Y);
        return point;
    }
    public double _gethorizontalscale() throws Exception{
        return _m_horizontalscale;
    }
    public double _getverticalscale() throws Exception{
        return _m_verticalscale;
    }
    public String _getnoprofiletext() throws Exception{
        return _m_noprofiletext;
    }
    public int _getcanvasheight() throws Exception{
        return _m_canvasarea.getBottom() - _m_canvasarea.getTop();
    }
    public int _getcanvaswidth() throws Exception{
        return _m_canvasarea.getRight() - _m_canvasarea.getLeft();
    }
    public profilebuilder _getprofilebuilder() throws Exception{
        return _m_profileb;
    }
    // Maps an x coordinate inside the profile area to an index into the value list.
    public int _getindexatx(double x) throws Exception{
        // A zero or negative width would divide by zero below, so index 0 is returned instead.
        if (_m_profilearea.getWidth() <= 0) {
            return 0;
        }
        // Points left or right of the area are pinned to its edges, so they map to the first or
        // last value.
        if (x < _m_profilearea.getLeft()) {
            x = _m_profilearea.getLeft();
        } else if (x > _m_profilearea.getLeft() + _m_profilearea.getWidth()) {
            x = _m_profilearea.getLeft() + _m_profilearea.getWidth();
        }
        double areaLeft = _m_profilearea.getLeft();
        double valueCount = _m_valuelist.getSize();
        double areaWidth = _m_profilearea.getWidth();
        // Example: left 10, width 200, 50 values, x 110 gives (100 * 50 / 200) = 25.
        int index = (int) ((x - areaLeft) * valueCount / areaWidth);
        // x on the right edge gives index equal to the size, so it is pulled back to the last
        // value.
        if (index >= _m_valuelist.getSize()) {
            index = _m_valuelist.getSize() - 1;
        }
        // With an empty list the clamp above gives -1, so 0 is returned; callers must still check
        // the size.
        return index >= 0 ? index : 0;
    }
    public profilepoint _getpointatx(double x) throws Exception{
        int index = _getindexatx(x);
        // On an empty list index 0 fails this check, so Null is returned.
        if (index >= 0 && index < _m_valuelist.getSize()) {
            return (profilepoint) _m_valuelist.Get(index);
        }
        return (profilepoint) Common.Null;
    }
    public int _getprofiletitlecolor() throws Exception{
        return _m_profiletitlecolor;
    }
    public int _getprofiletitlefillcolor() throws Exception{
        return _m_profiletitlefillcolor;
    }
    public String _getprofiletitletext() throws Exception{
        return _m_profiletitletext;
    }
    public int _getprofiletype() throws Exception{
        return _m_profiletype;
    }
    public double _getvalueatx(double x) throws Exception{
        int index = _getindexatx(x);
        return index >= 0 && index < _m_valuelist.getSize()
                ? ((profilepoint) _m_valuelist.Get(index))._value
                : 0.0;
    }
}
