package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class signature extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _m_signaturestring = "";
    public String _m_signaturestringhighres = "";
    public int _m_signaturecolor = 0;
    public double _m_signaturethickness = 0.0;

    public String _drawlowres() throws Exception {
        CanvasWrapper.PathWrapper _path = new CanvasWrapper.PathWrapper();
        // The dot radius is 0.8 of the line thickness, so 5.0 gives 4.0.
        double _radius = _m_signaturethickness * 0.8;
        _initlowres();
        int _oldx = 0;
        int _oldy = 0;
        int _x;
        int _y;
        // Each point is four hex digits (two for x, two for y); y above 127 starts a new stroke.
        for (int _i = 0; _i < _m_signaturestring.length() - 3; _i = _i + 4) {
            _x = Bit.ParseInt(_m_signaturestring.substring(_i, _i + 2), 16);
            _y = Bit.ParseInt(_m_signaturestring.substring(_i + 2, _i + 4), 16);
            // A y byte above 127 marks a pen-up. For example, "8A" is 138, so y becomes 10 and a
            // new stroke begins.
            if (_y > 127) {
                _y = _y - 128;
                // The finished stroke is drawn before Initialize restarts the path, or it would be
                // discarded.
                if (_path.IsInitialized()) {
                    _canvas.DrawPath(_path.getObject(), _m_signaturecolor, false, (float) _m_signaturethickness);
                }
                _path.Initialize((float) (_x * _pixelscale + _area.getLeft()), (float) (_y * _pixelscale + _area.getTop()));
            } else {
                // Points are compared after scaling and truncation to int, so distinct points that
                // land on the same pixel count as a repeat.
                int _scaledoldx = (int) (_oldx * _pixelscale + _area.getLeft());
                int _scaledoldy = (int) (_oldy * _pixelscale + _area.getTop());
                int _scaledx = (int) (_x * _pixelscale + _area.getLeft());
                int _scaledy = (int) (_y * _pixelscale + _area.getTop());
                // A lone point is drawn as a dot instead of a zero-length line.
                if (_scaledoldx == _scaledx && _scaledoldy == _scaledy && _ispointat(_i - 2, false)
                        && (_i == _m_signaturestring.length() - 4 || _ispointat(_i + 6, false))) {
                    _canvas.DrawCircle(_scaledoldx, _scaledoldy, (float) _radius, _m_signaturecolor, true, 0.0F);
                } else {
                    _path.LineTo(_scaledx, _scaledy);
                }
            }
            // The unscaled y, with any pen-up offset already removed, is kept for the next
            // comparison.
            _oldy = _y;
            _oldx = _x;
        }
        // The last stroke has no later pen-up to flush it, so it is drawn here.
        if (_path.IsInitialized()) {
            _canvas.DrawPath(_path.getObject(), _m_signaturecolor, false, (float) _m_signaturethickness);
        }
        return "";
    }

    public String _drawhighres() throws Exception {
        CanvasWrapper.PathWrapper _path = new CanvasWrapper.PathWrapper();
        double _radius = _m_signaturethickness * 0.8;
        _inithighres();
        int _oldx = 0;
        int _oldy = 0;
        int _x;
        int _y;
        // Each point is eight hex digits (four for x, four for y); y above 1279 starts a new stroke.
        for (int _i = 4; _i < _m_signaturestringhighres.length() - 7; _i = _i + 8) {
            _x = Bit.ParseInt(_m_signaturestringhighres.substring(_i, _i + 4), 16);
            _y = Bit.ParseInt(_m_signaturestringhighres.substring(_i + 4, _i + 8), 16);
            // For example, "0514" is 1300, so y becomes 20 and a new stroke begins.
            if (_y > 1279) {
                _y = _y - 1280;
                if (_path.IsInitialized()) {
                    _canvas.DrawPath(_path.getObject(), _m_signaturecolor, false, (float) _m_signaturethickness);
                }
                _path.Initialize((float) (_x * _pixelscale + _area.getLeft()), (float) (_y * _pixelscale + _area.getTop()));
            } else {
                int _scaledoldx = (int) (_oldx * _pixelscale + _area.getLeft());
                int _scaledoldy = (int) (_oldy * _pixelscale + _area.getTop());
                int _scaledx = (int) (_x * _pixelscale + _area.getLeft());
                int _scaledy = (int) (_y * _pixelscale + _area.getTop());
                // A lone point is drawn as a dot instead of a zero-length line.
                if (_scaledoldx == _scaledx && _scaledoldy == _scaledy && _ispointat(_i - 4, true)
                        && (_i == _m_signaturestringhighres.length() - 8 || _ispointat(_i + 12, true))) {
                    _canvas.DrawCircle(_scaledoldx, _scaledoldy, (float) _radius, _m_signaturecolor, true, 0.0F);
                } else {
                    _path.LineTo(_scaledx, _scaledy);
                }
            }
            _oldy = _y;
            _oldx = _x;
        }
        if (_path.IsInitialized()) {
            _canvas.DrawPath(_path.getObject(), _m_signaturecolor, false, (float) _m_signaturethickness);
        }
        return "";
    }
}
