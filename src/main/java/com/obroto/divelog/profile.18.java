package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

 public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    	public profilebuilder _m_profileb = null;
   	public List _m_valuelist = null;
   	public Map _m_tanklist = null;
   	public boolean _m_showgridx = false;
   	public boolean _m_showgridy = false;
   	public boolean _m_showscalex = false;
   	public boolean _m_showscaley = false;
   	public boolean _m_showaverage = false;
   	public boolean _m_showcursorline = false;
   	public boolean _m_showallgaslabels = false;
   	public boolean _m_showselection = false;
   	public float _m_selectionstart = 0.0F;
   	public float _m_selectionend = 0.0F;
   	public boolean _m_showmeasuring = false;
   	public String _m_unitlabel = "";

// Clamps the x position to the plot area and converts it to minutes.
public double _pixelstominutes(double _pixels) throws Exception{
double _deltapixels = 0;
// A zero or negative width returns 0 instead of dividing by zero below.
if (_m_plotarea.getWidth()<=0) { 
return (double) (0);
 }else {
_deltapixels = 0;
if (_pixels<_m_plotarea.getLeft()) { 
_deltapixels = _m_plotarea.getLeft();
 }else if(_pixels>_m_plotarea.getLeft()+_m_plotarea.getWidth()) { 
_deltapixels = _m_plotarea.getLeft()+_m_plotarea.getWidth();
 }else {
_deltapixels = _pixels;
 };
_deltapixels = _deltapixels-_m_plotarea.getLeft();
// Minutes are the offset's share of the total dive time, which is row count × row spacing, divided
// by 60. For example, with 120 rows, a spacing of 10 and a width of 500 px, an offset of 250 px
// gives 250·120·10/500/60 = 10 minutes.
return (_deltapixels*_m_valuelist.getSize()*_m_profileb._getrowspacing())/(double)_m_plotarea.getWidth()/(double)60;
 }
}
// Clamps the y position to the plot area and converts it to a depth.
public double _pixelstodepth(double _pixels) throws Exception{
double _deltapixels = 0;
// Same guard against dividing by a zero height.
if (_m_plotarea.getHeight()<=0) { 
return (double) (0);
 }else {
_deltapixels = 0;
if (_pixels<_m_plotarea.getTop()) { 
_deltapixels = _m_plotarea.getTop();
 }else if(_pixels>_m_plotarea.getTop()+_m_plotarea.getHeight()) { 
_deltapixels = _m_plotarea.getTop()+_m_plotarea.getHeight();
 }else {
_deltapixels = _pixels;
 };
// When reversed, depth is measured up from the bottom edge, so the bottom gives the maximum depth.
// Otherwise the top edge gives the maximum depth and the bottom gives maximum depth minus the
// scale factor.
if (_m_isreversed) { 
return _m_maxdepth-(((_m_plotarea.getTop()+_m_plotarea.getHeight())-_deltapixels)*_m_scalefactor)/(double)_m_plotarea.getHeight();
 }else {
return _m_maxdepth-((_deltapixels-_m_plotarea.getTop())*_m_scalefactor)/(double)_m_plotarea.getHeight();
 }
 }
}
public float _getselectionend() throws Exception{
return _m_selectionend;
}
public float _getselectionstart() throws Exception{
return _m_selectionstart;
}
public boolean _getshowallgaslabels() throws Exception{
return _m_showallgaslabels;
}
public boolean _getshowaverage() throws Exception{
return _m_showaverage;
}
public boolean _getshowcursorline() throws Exception{
return _m_showcursorline;
}
public boolean _getshowgridx() throws Exception{
return _m_showgridx;
}
public boolean _getshowgridy() throws Exception{
return _m_showgridy;
}
public boolean _getshowmeasuring() throws Exception{
return _m_showmeasuring;
}
public boolean _getshowscalex() throws Exception{
return _m_showscalex;
}
public boolean _getshowscaley() throws Exception{
return _m_showscaley;
}
public boolean _getshowselection() throws Exception{
return _m_showselection;
}
public Map _gettanklist() throws Exception{
return _m_tanklist;
}
public String _getunitlabel() throws Exception{
return _m_unitlabel;
}
public boolean _hasdata() throws Exception{
// An empty list, or both depth bounds at zero, counts as no data.
if (_m_valuelist.getSize()==0 || (_m_maxdepth==0 && _m_mindepth==0)) { 
return false;
 }else {
return true;
 }
}
}
