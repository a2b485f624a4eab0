package com.obroto.divelog;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;

public class signature
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    public String _m_signaturestring = "";
    public String _m_signaturestringhighres = "";
    public double _m_borderthickness = 0.0D;
    public boolean _m_showsignhere = false;
    public String _m_signheretext = "";
    public int _m_signherecolor = 0;
    public int _m_signherefont = 0;
    public boolean _m_isdrawing = false;

    public String _drawsignature(PanelWrapper _drawsignaturehere) throws Exception
    {
        _drawsignaturehere.setBackground((Drawable)(Common.Null));
        _canvas.Initialize(_drawsignaturehere.getObject());
        double _asppan = 0;
        double _aspsig = 0;
        _asppan = ((double)(_drawsignaturehere.getWidth())) / (double)_drawsignaturehere.getHeight();
        _aspsig = ((double)(_signwidth)) / (double)_signheight;
        // Fit the signature area into the panel while keeping the signature's aspect ratio
        if (_asppan < _aspsig) {
            // The panel is relatively narrower than the signature, so the width (minus the border)
            // is filled and the height is centred. For example, a 400x400 panel with a signature
            // aspect of 2 gives a rect 200 high, from 100 to 300.
            _signrect.Initialize((int)(_m_borderthickness),(int)(_drawsignaturehere.getHeight() / (double)2 - _drawsignaturehere.getWidth() / (double)_aspsig / (double)2),(int)(_drawsignaturehere.getWidth() - _m_borderthickness),(int)(_drawsignaturehere.getHeight() / (double)2 + _drawsignaturehere.getWidth() / (double)_aspsig / (double)2));
        }
        else {
            _signrect.Initialize((int)(_drawsignaturehere.getWidth() / (double)2 - _drawsignaturehere.getHeight() * _aspsig / (double)2),(int)(_m_borderthickness),(int)(_drawsignaturehere.getWidth() / (double)2 + _drawsignaturehere.getHeight() * _aspsig / (double)2),(int)(_drawsignaturehere.getHeight() - _m_borderthickness));
        };
        // A zero-sized panel gives a rect with no positive extent, and then nothing is drawn.
        if (_signrect.getRight()>0 && _signrect.getBottom()>0) {
            // Strings shorter than 8 or 20 characters are treated as empty, so only the border and
            // prompt are drawn.
            if (_m_signaturestring.length()<8 && _m_signaturestringhighres.length()<20 ) {
                _clearcanvas();
                _drawborder();
                _drawsignhere();
            }
            else {
                _clearcanvas();
                _drawborder();
                _drawsignhere();
                if (_hasstrokes()) {
                    _renderpathhighres();
                }
                else {
                    _renderpath();
                }
            };
        };
        return "";
    }
    public String  _drawsignhere() throws Exception{
        int _x = 0;
        int _y = 0;
        if (!_m_signheretext.equals("") && _m_showsignhere) {
            _x = (int)(_signrect.getLeft() + (_signrect.getRight()-_signrect.getLeft())/(double)2);
            // Adding half the text height to the baseline centres the text vertically.
            _y = (int)(_signrect.getTop() + (_signrect.getBottom()-_signrect.getTop())/(double)2 + _canvas.MeasureStringHeight(_m_signheretext,Common.Typeface.DEFAULT,_m_signherefont)/(double)2);
            _canvas.DrawText(ba,_m_signheretext,_x,_y,Common.Typeface.DEFAULT,_m_signherefont,_m_signherecolor,BA.getEnumFromString(Paint.Align.class,"CENTER"));
        };
        return "";
    }
    public String  _undolastpoint() throws Exception{
        if (_strokecount>1 && _strokecount<5) {
            // Each counted point takes 4 characters here. Trimming happens only for 2 to 4 pending
            // points; any other count is simply discarded.
            _m_signaturestring = _m_signaturestring.substring((int)(0),(int)(_m_signaturestring.length()-_strokecount*4));
            _drawpath(_signrect,_canvas);
        };
        _strokecount = (int)(0);
        _m_isdrawing = false;
        return "";
    }
    public String  _undolasthighres() throws Exception{
        if (_strokecounthighres>1 && _strokecounthighres<5) {
            // High-res points take 8 characters each, under the same 2 to 4 rule as the low-res
            // string.
            _m_signaturestringhighres = _m_signaturestringhighres.substring((int)(0),(int)(_m_signaturestringhighres.length()-_strokecounthighres*8));
            _drawpathhighres(_highresrect,_highrescanvas);
        };
        _strokecounthighres = (int)(0);
        _m_isdrawing = false;
        return "";
    }
}
