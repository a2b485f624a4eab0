package com.obroto.divelog;

import android.graphics.Paint;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public int _m_profiletype = 0;
    public List _m_valuelist = null;
    public int _m_profilecolor = 0;
    public boolean _m_showaverage = false;
    public boolean _m_showmeasuring = false;
    public double _m_avgmeasvalue = 0.0;
    public String _m_unitlabel = "";

    /**
     * This draws the two measuring markers with their value, difference and distance labels. It
     * also sets _m_avgmeasvalue, which is -1 when measuring is off or the markers coincide. It
     * always returns an empty string.
     */
    public String drawProfile() throws Exception {
        double _xvalue0 = 0;
        double _xvalue1 = 0;
        double _prev = 0;
        double _next = 0;
        double _pixelep0 = 0;
        double _pixelep1 = 0;
        double _avgvalue = 0;
        double _midy = 0;
        float _bottomy = 0f;
        int _istart = 0;
        int _iend = 0;
        int _alphacolor = 0;
        String _s = "";
        float _boxwidth = 0f;
        float _boxheight = 0f;
        CanvasWrapper.RectWrapper _textbox = null;
        if (_m_showmeasuring) {
            // place the markers at one and two thirds of the width on first use
            if (_onethirdx == 0 && _twothirdsx == 0) {
                // With left 30 and width 300 the markers start at x 130 and 230. Both being 0 is
                // taken as not yet placed.
                _onethirdx = (float) (_bounds.getLeft() + _bounds.getWidth() / (double) 3);
                _twothirdsx = (float) (_bounds.getLeft() + _bounds.getWidth() / (double) 3 * 2);
            }
            _xvalue0 = _xtovalue(_onethirdx);
            _xvalue1 = _xtovalue(_twothirdsx);
            // The bounds bottom ends the vertical marker lines and is the base of the x labels.
            _bottomy = _bounds.getBottom();
            _textbox = new CanvasWrapper.RectWrapper();
            _alphacolor = Colors.ARGB(240, 255, 228, 0);
            _istart = _xtoindex(_onethirdx);
            _iend = _xtoindex(_twothirdsx);
            if (_m_profiletype == enums._shiftedprofiletype) {
                // this profile type takes the value of the preceding point
                if (_istart == 0) {
                    _prev = 0;
                } else {
                    _prev = ((profilepoint) _m_valuelist.Get(_istart - 1)).value;
                }
                if (_iend == 0) {
                    _next = 0;
                } else {
                    _next = ((profilepoint) _m_valuelist.Get(_iend - 1)).value;
                }
            } else {
                // _xtoindex must give an index inside _m_valuelist, otherwise Get fails.
                _prev = ((profilepoint) _m_valuelist.Get(_istart)).value;
                _next = ((profilepoint) _m_valuelist.Get(_iend)).value;
            }
            _pixelep0 = _topixely(_prev);
            _pixelep1 = _topixely(_next);
            // Horizontal guides run from the left edge to each marker at its value level, and
            // vertical guides run from that level down to the bottom.
            _drawsegment(_bounds.getLeft(), (float) _pixelep0, _onethirdx, (float) _pixelep0, Colors.Black, Common.DipToCurrent(1), Common.DipToCurrent(4));
            _drawsegment(_bounds.getLeft(), (float) _pixelep1, _twothirdsx, (float) _pixelep1, Colors.Black, Common.DipToCurrent(1), Common.DipToCurrent(4));
            _drawsegment(_onethirdx, (float) _pixelep0, _onethirdx, _bottomy, Colors.Black, Common.DipToCurrent(1), Common.DipToCurrent(4));
            _drawsegment(_twothirdsx, (float) _pixelep1, _twothirdsx, _bottomy, Colors.Black, Common.DipToCurrent(1), Common.DipToCurrent(4));
            if (_onethirdx != _twothirdsx) {
                // average of the points between both markers
                int _ilast = _xtoindex(_twothirdsx);
                int _i = _xtoindex(_onethirdx);
                int _count = 0;
                // Both end indices are included, so indices 4 to 7 average four points.
                for (; _i <= _ilast; _i++) {
                    _avgvalue += ((profilepoint) _m_valuelist.Get(_i)).value;
                    _count++;
                }
                // The average reads the points at the marker indices themselves, without the
                // one-point shift applied to _prev and _next for the shifted profile type.
                _m_avgmeasvalue = _avgvalue / (double) _count;
                if (_m_showaverage) {
                    // The cast to int snaps the average line to a whole pixel.
                    float _avgy = (int) _topixely(_m_avgmeasvalue);
                    _canvas.DrawLine(_bounds.getLeft(), _avgy, _bounds.getRight(), _avgy, _m_profilecolor, Common.DipToCurrent(1));
                }
            } else {
                // -1 marks that no average was measured because both markers are at the same x.
                _m_avgmeasvalue = -1;
            }
            if (_onethirdx != _twothirdsx) {
                // The inversion flag flips the comparison, so the branch follows which level lies
                // higher on screen rather than the raw values. Each branch draws the connecting
                // bracket at the opposite marker.
                if (_next < _prev && !_invertedy || _next > _prev && _invertedy) {
                    _canvas.DrawLine(_onethirdx, (float) _pixelep1, _twothirdsx, (float) _pixelep1, Colors.Black, Common.DipToCurrent(1));
                    _canvas.DrawLine(_onethirdx, (float) _pixelep0, _onethirdx, (float) _pixelep1, Colors.Black, Common.DipToCurrent(1));
                    _canvas.DrawPath(_buildpath(_onethirdx, _pixelep1, 3).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_twothirdsx, _pixelep1, 2).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_onethirdx, _pixelep0, 1).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_onethirdx, _pixelep1, 0).getObject(), Colors.Black, true, 0);
                    // difference of the values, rotated beside the first marker
                    _s = Common.NumberFormat2(Common.Abs(_next - _prev), 1, 1, 0, false) + " " + _m_unitlabel;
                    _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
                    _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
                    _midy = (_pixelep1 - _pixelep0) / 2.0 + _pixelep0;
                    // The box is rotated with the text, so its width is the text height and its
                    // height is the text width. It is lifted by half the text width to center it
                    // on _midy. For example, text 60 wide and 14 high at _midy 200 gives a box
                    // from y 170 to 230, 14 pixels wide.
                    _textbox.Initialize((int) _onethirdx, (int) _midy, 0, 0);
                    _textbox.setTop((int) (_textbox.getTop() - _boxwidth / 2.0));
                    _textbox.setWidth((int) _boxheight);
                    _textbox.setHeight((int) _boxwidth);
                    _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
                    _canvas.DrawTextRotated(ba, _s, _onethirdx, (float) _midy, TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "CENTER"), 90);
                    // distance between the markers, centered between them
                    _s = format._formatxvalue(ba, _xvalue1 - _xvalue0);
                    _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
                    _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
                    // The box is centered horizontally between the markers and sits on top of the
                    // level line, because DrawText uses that y as the baseline. With markers at
                    // 130 and 230 and text 40 wide, the box spans x 160 to 200.
                    _textbox.Initialize((int) ((_twothirdsx - _onethirdx) / 2.0 + _onethirdx), (int) _pixelep1, 0, 0);
                    _textbox.setLeft((int) (_textbox.getLeft() - _boxwidth / 2.0));
                    _textbox.setTop((int) (_textbox.getTop() - _boxheight));
                    _textbox.setWidth((int) _boxwidth);
                    _textbox.setHeight((int) _boxheight);
                    _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
                    _canvas.DrawText(ba, _s, (float) ((_twothirdsx - _onethirdx) / 2.0 + _onethirdx), (float) _pixelep1, TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "CENTER"));
                } else {
                    _canvas.DrawLine(_onethirdx, (float) _pixelep0, _twothirdsx, (float) _pixelep0, Colors.Black, Common.DipToCurrent(1));
                    _canvas.DrawLine(_twothirdsx, (float) _pixelep0, _twothirdsx, (float) _pixelep1, Colors.Black, Common.DipToCurrent(1));
                    _canvas.DrawPath(_buildpath(_onethirdx, _pixelep0, 3).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_twothirdsx, _pixelep0, 2).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_twothirdsx, _pixelep0, 0).getObject(), Colors.Black, true, 0);
                    _canvas.DrawPath(_buildpath(_twothirdsx, _pixelep1, 1).getObject(), Colors.Black, true, 0);
                    // difference of the values, rotated beside the second marker
                    _s = Common.NumberFormat2(Common.Abs(_next - _prev), 1, 1, 1, false) + " " + _m_unitlabel;
                    _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
                    _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
                    _midy = (_pixelep1 - _pixelep0) / 2.0 + _pixelep0;
                    _textbox.Initialize((int) _twothirdsx, (int) _midy, 0, 0);
                    _textbox.setTop((int) (_textbox.getTop() - _boxwidth / 2.0));
                    _textbox.setWidth((int) _boxheight);
                    _textbox.setHeight((int) _boxwidth);
                    _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
                    _canvas.DrawTextRotated(ba, _s, _twothirdsx, (float) _midy, TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "CENTER"), 90);
                    // distance between the markers, centered between them
                    _s = format._formatxvalue(ba, _xvalue1 - _xvalue0);
                    _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
                    _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
                    _textbox.Initialize((int) ((_twothirdsx - _onethirdx) / 2.0 + _onethirdx), (int) _pixelep0, 0, 0);
                    _textbox.setLeft((int) (_textbox.getLeft() - _boxwidth / 2.0));
                    _textbox.setTop((int) (_textbox.getTop() - _boxheight));
                    _textbox.setWidth((int) _boxwidth);
                    _textbox.setHeight((int) _boxheight);
                    _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
                    _canvas.DrawText(ba, _s, (float) ((_twothirdsx - _onethirdx) / 2.0 + _onethirdx), (float) _pixelep0, TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "CENTER"));
                }
            }
            // value labels at the left edge
            _s = Common.NumberFormat2(_prev, 1, 1, 1, false) + " " + _m_unitlabel;
            _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
            _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
            _textbox.Initialize(_bounds.getLeft(), (int) _pixelep0, 0, 0);
            // A zero offset puts the box below the level line and the box height puts it above.
            // The choice depends on which value is larger, so the two left-edge labels are pushed
            // apart. Equal values put both boxes above their lines.
            if (_invertedy) {
                _textbox.setTop((int) (_textbox.getTop() - BA.ObjectToNumber(_prev > _next ? (Object) Integer.valueOf(0) : Float.valueOf(_boxheight))));
            } else {
                _textbox.setTop((int) (_textbox.getTop() - BA.ObjectToNumber(_prev < _next ? (Object) Integer.valueOf(0) : Float.valueOf(_boxheight))));
            }
            _textbox.setWidth((int) _boxwidth);
            _textbox.setHeight((int) _boxheight);
            _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
            // The box bottom is the text baseline, so the text fills the box drawn just before it.
            _canvas.DrawText(ba, _s, _textbox.getLeft(), _textbox.getBottom(), TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));
            _s = Common.NumberFormat2(_next, 1, 1, 1, false) + " " + _m_unitlabel;
            _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
            _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
            _textbox.Initialize(_bounds.getLeft(), (int) _pixelep1, 0, 0);
            if (_invertedy) {
                _textbox.setTop((int) (_textbox.getTop() - BA.ObjectToNumber(_prev < _next ? (Object) Integer.valueOf(0) : Float.valueOf(_boxheight))));
            } else {
                _textbox.setTop((int) (_textbox.getTop() - BA.ObjectToNumber(_prev > _next ? (Object) Integer.valueOf(0) : Float.valueOf(_boxheight))));
            }
            _textbox.setWidth((int) _boxwidth);
            _textbox.setHeight((int) _boxheight);
            _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
            _canvas.DrawText(ba, _s, _textbox.getLeft(), _textbox.getBottom(), TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));
            // x labels at the bottom of both markers
            _s = format._formatxvalue(ba, _xvalue0);
            _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
            _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
            _textbox.Initialize((int) _onethirdx, (int) (_bottomy - _boxheight), 0, 0);
            // The first label grows to the left of its marker and the second to the right, unless
            // the x values are reversed. This keeps the two labels apart.
            _textbox.setLeft((int) (_textbox.getLeft() - BA.ObjectToNumber(_xvalue0 > _xvalue1 ? (Object) Integer.valueOf(0) : Float.valueOf(_boxwidth))));
            _textbox.setWidth((int) _boxwidth);
            _textbox.setHeight((int) _boxheight);
            _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
            _canvas.DrawText(ba, _s, _textbox.getLeft(), _textbox.getBottom(), TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));
            _s = format._formatxvalue(ba, _xvalue1);
            _boxwidth = _canvas.MeasureStringWidth(_s, TypefaceWrapper.DEFAULT, 12);
            _boxheight = _canvas.MeasureStringHeight(_s, TypefaceWrapper.DEFAULT, 12);
            _textbox.Initialize((int) _twothirdsx, (int) (_bottomy - _boxheight), 0, 0);
            _textbox.setLeft((int) (_textbox.getLeft() - BA.ObjectToNumber(_xvalue0 < _xvalue1 ? (Object) Integer.valueOf(0) : Float.valueOf(_boxwidth))));
            _textbox.setWidth((int) _boxwidth);
            _textbox.setHeight((int) _boxheight);
            _canvas.DrawRect(_textbox.getObject(), _alphacolor, true, 0);
            _canvas.DrawText(ba, _s, _textbox.getLeft(), _textbox.getBottom(), TypefaceWrapper.DEFAULT, 12, Colors.Black, BA.getEnumFromString(Paint.Align.class, "LEFT"));
        } else {
            // Clears any earlier measurement so readers see -1 when measuring is off.
            _m_avgmeasvalue = -1;
        }
        return "";
    }
}
