/*
 * Statistics chart helpers that work on a chartdata object. _titles builds the list of texts the
 * user picks a chart from. _load runs the chartdata loader that matches the picked position, then
 * scrolls to the newest rows. Its boolean result has the same meaning as _draw's _lines parameter.
 * _draw paints every series onto a panel, using the value range of the whole series and the rows
 * of the current scroll window. Texts and colours come from the _common module.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;

public class charts {
/**
 * Holder of the module references, the way B4A code modules keep them; the subs below reach
 * _common through it.
 */
private static charts mostCurrent = new charts();
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
public com.obroto.divelog.collections _collections = null;
public com.obroto.divelog.enums _enums = null;
public com.obroto.divelog.format _format = null;
public com.obroto.divelog.frmbuy _frmbuy = null;
public com.obroto.divelog.frmcalculator _frmcalculator = null;
public com.obroto.divelog.frmdetailslist _frmdetailslist = null;
public com.obroto.divelog.frmdownload _frmdownload = null;
public com.obroto.divelog.frmimport _frmimport = null;
public com.obroto.divelog.frmimporteol _frmimporteol = null;
public com.obroto.divelog.frminfo _frminfo = null;
public com.obroto.divelog.frmlogbook _frmlogbook = null;
public com.obroto.divelog.frmlogmanager _frmlogmanager = null;
public com.obroto.divelog.frmmap _frmmap = null;
public com.obroto.divelog.frmsettings _frmsettings = null;
public com.obroto.divelog.frmsignature _frmsignature = null;
public com.obroto.divelog.frmstamp _frmstamp = null;
public com.obroto.divelog.frmstatistics _frmstatistics = null;
public com.obroto.divelog.frmsync _frmsync = null;
public com.obroto.divelog.frmtree _frmtree = null;
public com.obroto.divelog.geo _geo = null;
public com.obroto.divelog.graphic _graphic = null;
public com.obroto.divelog.info _info = null;
public com.obroto.divelog.interpolate _interpolate = null;
public com.obroto.divelog.logdata _logdata = null;
public com.obroto.divelog.sac _sac = null;
public com.obroto.divelog.search _search = null;
public com.obroto.divelog.settings _settings = null;
public com.obroto.divelog.sql _sql = null;
public com.obroto.divelog.srvcontentchooser _srvcontentchooser = null;
public com.obroto.divelog.srvdownload _srvdownload = null;
public com.obroto.divelog.srvfileprovider _srvfileprovider = null;
public com.obroto.divelog.srvnotifications _srvnotifications = null;
public com.obroto.divelog.srvsync _srvsync = null;
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
// The statistics charts of chartdata: the titles the user picks them by (texts 20430-20450), loading one, and drawing it.
public static anywheresoftware.b4a.objects.collections.List  _titles(anywheresoftware.b4a.BA _ba) throws Exception{
// The loop runs from 0 to 20 inclusive, giving 21 titles. Position _i matches case _i of _load,
// and position 20 matches its default branch.
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
for (int _i = 0; _i <= 20; _i++) {
_l.Add((Object)(mostCurrent._common._languageselector._loadtext(20430L+_i)));
}
return _l;
}
// Loads chart _index (in the order of _titles) into _cd and shows its newest rows; True for the per-dive series, drawn as lines.
public static boolean  _load(anywheresoftware.b4a.BA _ba,com.obroto.divelog.chartdata _cd,int _index) throws Exception{
// Any index outside 0 to 19, including 20 and negative values, falls to _loadchartdata.
switch (_index) {
case 0: _cd.loadDepths(); break;
case 1: _cd.loadDiveTimes(); break;
case 2: _cd.loadGasUsed(); break;
case 3: _cd.loadSacs(); break;
case 4: _cd._loadchartvalues(); break;
case 5: _cd._countdepthsbyrange(); break;
case 6: _cd._loaddivetimecounts(); break;
case 7: _cd._loaddecocounts(); break;
case 8: _cd._loaddivetypecounts(); break;
case 9: _cd._loadtimevalues(); break;
case 10: _cd._loadtypevalues(); break;
case 11: _cd._loadtankcounts(); break;
case 12: _cd._loadmonthcounts(); break;
case 13: _cd._loaddivesbymonth(); break;
case 14: _cd._loaddiveyears(); break;
case 15: _cd._loaddiveyearsbyrange(); break;
case 16: _cd._loadrepcounts(); break;
case 17: _cd._loadsupplycounts(); break;
case 18: _cd._loadvisibility(); break;
case 19: _cd._loadwater(); break;
default: _cd._loadchartdata(); break;
}
// Runs after every loader, so whatever chart was just loaded opens on its last rows.
_cd.scrollToEnd();
// Indexes 0 to 4 give true and all others false. For example, index 3 (SAC) gives true and index 5
// gives false.
return _index<5;
}
// Draws the scroll window of each of _cd's series on _pnl: bars side by side (one colour a bar when there is one series),
// or lines, in chartdata's colours; the value axis runs from 0 in steps of chartdata's tick interval, the series titles above.
public static String  _draw(anywheresoftware.b4a.BA _ba,com.obroto.divelog.chartdata _cd,anywheresoftware.b4a.objects.PanelWrapper _pnl,boolean _lines) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
anywheresoftware.b4a.objects.collections.List _colors = _cd.getChartColors();
android.graphics.Typeface _tf = anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT;
int _n = _cd.getSeriesCount();
// The scale is taken from each series' full values (getValue), not from the scroll window. That
// keeps the axis steady while the window moves.
double _top = 0;
for (int _s = 0; _s < _n; _s++) {
com.obroto.divelog.chartvalues _v = _cd.getValue(_s);
// Each series' y-maximum is rounded with the tick interval of its own maximum value. _top ends up
// as the largest of these rounded maxima.
_v._roundmaxy(anywheresoftware.b4a.keywords.Common.True,_cd.getTickInterval(_v._maxvalue()));
_top = anywheresoftware.b4a.keywords.Common.Max(_top,_v._getmaxy());
}
int _tick = _cd.getTickInterval(_top);
// If every series is empty or non-positive, _top becomes one tick. This keeps the divisions by
// _top below from dividing by zero.
if (_top<=0) { 
_top = _tick;};
_pnl.setColor(mostCurrent._common.colorWhite);
_cvs.Initialize((android.view.View) _pnl.getObject());
// The plot area is inset 36 dip on the left for the axis labels, 8 dip on the right, 28 dip at the
// top for the series titles and 56 dip at the bottom for the rotated row labels.
float _left = anywheresoftware.b4a.keywords.Common.DipToCurrent(36);
float _right = _pnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(8);
float _upper = anywheresoftware.b4a.keywords.Common.DipToCurrent(28);
float _bottom = _pnl.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(56);
for (double _y = 0; _y <= _top; _y += _tick) {
// Values map linearly from _bottom (value 0) to _upper (value _top). For example, with _bottom
// 500, _upper 100 and _top 40, the value 10 lands at 500 − 10/40 × 400 = 400.
float _py = (float) (_bottom-_y/_top*(_bottom-_upper));
_cvs.DrawLine(_left,_py,_right,_py,anywheresoftware.b4a.keywords.Common.Colors.LightGray,1);
// The label is right-aligned 4 dip left of the axis and drawn 4 dip below the grid line, so the
// text sits roughly centred on it.
_cvs.DrawText(_ba,anywheresoftware.b4a.keywords.Common.NumberFormat(_y,1,1),_left-anywheresoftware.b4a.keywords.Common.DipToCurrent(4),_py+anywheresoftware.b4a.keywords.Common.DipToCurrent(4),_tf,10,mostCurrent._common.colorBlack,android.graphics.Paint.Align.RIGHT);
}
for (int _s = 0; _s < _n; _s++) {
com.obroto.divelog.chartvalues _w = _cd.getWindow(_s);
int _rows = _w.getRows().getSize();
// Each row gets an equal horizontal slot. Max(1, rows) avoids dividing by zero when the window is
// empty, and in that case the row loop draws nothing.
float _slot = (float) ((_right-_left)/anywheresoftware.b4a.keywords.Common.Max(1,_rows));
// Colours are picked modulo 10, so series 10 reuses the colour of series 0. The colour list needs
// at least min(n, 10) entries.
int _color = (int) BA.ObjectToNumber(_colors.Get(_s%10));
_cvs.DrawText(_ba,_w._gettitle(),_left+_s*anywheresoftware.b4a.keywords.Common.DipToCurrent(130),anywheresoftware.b4a.keywords.Common.DipToCurrent(16),_tf,12,_color,android.graphics.Paint.Align.LEFT);
float _px = 0;
float _py = 0;
for (int _j = 0; _j < _rows; _j++) {
double _value = BA.ObjectToNumber(_w.getSeries().Get(_j));
float _x = _left+_j*_slot;
// Negative values are clamped to 0, so they are drawn on the baseline. Their bar labels still show
// the real value.
float _y = (float) (_bottom-anywheresoftware.b4a.keywords.Common.Max(0,_value)/_top*(_bottom-_upper));
if (_lines) { 
if (_j>0) { 
// Each point after the first is joined to the previous point, which _px and _py keep. Both are
// reset for every series, so lines never link two series.
_cvs.DrawLine(_px,_py,_x+_slot/2,_y,_color,anywheresoftware.b4a.keywords.Common.DipToCurrent(2));};
_cvs.DrawCircle(_x+_slot/2,_y,anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_color,anywheresoftware.b4a.keywords.Common.True,0);
_px = _x+_slot/2;
_py = _y;
 }else {
// Bars take the middle 80% of the slot, split evenly among the series. For example, a slot of 50
// with 2 series gives _bw = 20, so series 0 spans x+5 to x+25 and series 1 spans x+25 to x+45.
float _bw = _slot*0.8f/_n;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The rectangle edges are cut to int, so bars can be up to a pixel narrower than _bw.
_r.Initialize((int) (_x+_slot*0.1f+_s*_bw),(int) _y,(int) (_x+_slot*0.1f+(_s+1)*_bw),(int) _bottom);
// With several series each bar takes its series colour. With a single series each row takes colour
// j mod 10, so neighbouring bars differ.
_cvs.DrawRect(_r.getObject(),_n>1 ? _color : (int) BA.ObjectToNumber(_colors.Get(_j%10)),anywheresoftware.b4a.keywords.Common.True,0);
// The value is written centred over its own bar, 2 dip above the bar's top.
_cvs.DrawText(_ba,anywheresoftware.b4a.keywords.Common.NumberFormat(_value,1,1),_x+_slot*0.1f+(_s+0.5f)*_bw,_y-anywheresoftware.b4a.keywords.Common.DipToCurrent(2),_tf,9,mostCurrent._common.colorBlack,android.graphics.Paint.Align.CENTER);
 };
// Row labels come from series 0 only, so all windows are assumed to share its rows. Each label is
// rotated −45° and right-aligned, so it ends under the slot centre, 10 dip below the baseline.
if (_s==0) { 
_cvs.DrawTextRotated(_ba,BA.ObjectToString(_w.getRows().Get(_j)),_x+_slot/2,_bottom+anywheresoftware.b4a.keywords.Common.DipToCurrent(10),_tf,10,mostCurrent._common.colorBlack,android.graphics.Paint.Align.RIGHT,-45);};
}
}
// Invalidate makes the panel repaint with what the canvas drew.
_pnl.Invalidate();
return "";
}
}
