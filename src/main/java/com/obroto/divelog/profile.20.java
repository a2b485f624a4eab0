package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Holds the profile's display settings. Each setter stores its value unchecked and returns an
 * empty string.
 */
public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public int _m_profiletype = 0;
public com.obroto.divelog.profilebuilder _m_profileb = null;
public anywheresoftware.b4a.objects.collections.List _m_valuelist = null;
public anywheresoftware.b4a.objects.collections.Map _m_tanklist = null;
public boolean _m_isrebreather = false;
public int _m_margintop = 0;
public int _m_marginbottom = 0;
public int _m_marginleft = 0;
public int _m_marginright = 0;
public int _m_bordercolor = 0;
public boolean _m_showgridx = false;
public boolean _m_showgridy = false;
public boolean _m_showscalex = false;
public boolean _m_showscaley = false;
public int _m_fontcolor = 0;
public boolean _m_showaverage = false;
public String _m_noprofiletext = "";
public String _m_profiletitletext = "";
public int _m_profiletitlecolor = 0;
public int _m_profiletitlefillcolor = 0;
public boolean _m_showcursorline = false;
public float _m_cursorlineposition = 0f;
public boolean _m_showallgaslabels = false;
public boolean _m_showselection = false;
public float _m_selectionstart = 0f;
public float _m_selectionend = 0f;
public boolean _m_showmeasuring = false;
public String _m_unitlabel = "";
public String  _setbordercolor(int _value) throws Exception{
 _m_bordercolor = _value;
 return "";
}
public String  _setcursorlineposition(float _value) throws Exception{
 _m_cursorlineposition = _value;
 return "";
}
public String  _setfontcolor(int _value) throws Exception{
 _m_fontcolor = _value;
 return "";
}
public String  _setisrebreather(boolean _value) throws Exception{
 _m_isrebreather = _value;
 return "";
}
public String  _setmarginbottom(int _value) throws Exception{
 _m_marginbottom = _value;
 return "";
}
public String  _setmarginleft(int _value) throws Exception{
 _m_marginleft = _value;
 return "";
}
public String  _setmarginright(int _value) throws Exception{
 _m_marginright = _value;
 return "";
}
public String  _setmargintop(int _value) throws Exception{
 _m_margintop = _value;
 return "";
}
public String  _setpointflag(int _index,boolean _flag) throws Exception{
 // Index 0 is rejected along with indices at or past the list size, so the first point can never
 // be marked. An out-of-range index is ignored silently, with no exception.
 if (_index>0 && _index<_m_valuelist.getSize()) {
profilepoint p = (profilepoint)(_m_valuelist.Get(_index));
p._marked = _flag;
 };
 return "";
}
public String  _setpointflagwithbookmark(int _index,boolean _flag,com.obroto.divelog.bookmark _b) throws Exception{
 if (_index>0 && _index<_m_valuelist.getSize()) {
profilepoint p = (profilepoint)(_m_valuelist.Get(_index));
p._marked = _flag;
// The bookmark is replaced even when the flag is false, so unmarking a point this way also
// overwrites its bookmark.
p._bookmark = _b;
 };
 return "";
}
public String  _markselectedpoint(com.obroto.divelog.bookmark _selectedbookmark) throws Exception{
int _index = 0;
 // The point index comes from the bookmark combined with the builder's sample interval.
 // _m_profileb must therefore be set before this call.
 _index = _selectedbookmark._getpointindex(_m_profileb._getsampleinterval());
// This uses the same range rule as _setpointflag. Index 0 and out-of-range indices leave every
// point untouched.
if (_index>0 && _index<_m_valuelist.getSize()) {
profilepoint p = (profilepoint)(_m_valuelist.Get(_index));
p._marked = true;
p._bookmark = _selectedbookmark;
 };
 return "";
}
public String  _setnoprofiletext(String _value) throws Exception{
 _m_noprofiletext = _value;
 return "";
}
public String  _setprofileb(com.obroto.divelog.profilebuilder _value) throws Exception{
 _m_profileb = _value;
 return "";
}
public String  _setprofiletitlecolor(int _value) throws Exception{
 _m_profiletitlecolor = _value;
 return "";
}
public String  _setprofiletitlefillcolor(int _value) throws Exception{
 _m_profiletitlefillcolor = _value;
 return "";
}
public String  _setprofiletitletext(String _value) throws Exception{
 _m_profiletitletext = _value;
 return "";
}
public String  _setprofiletype(int _value) throws Exception{
 _m_profiletype = _value;
 return "";
}
/**
 * Nothing checks that the selection end is at or after the start. Each bound is stored
 * independently.
 */
public String  _setselectionend(float _value) throws Exception{
 _m_selectionend = _value;
 return "";
}
public String  _setselectionstart(float _value) throws Exception{
 _m_selectionstart = _value;
 return "";
}
public String  _setshowallgaslabels(boolean _value) throws Exception{
 _m_showallgaslabels = _value;
 // Turning gas labels off re-initializes the collected label list, which discards it. Turning them
 // back on does not restore the old labels.
 if (_value==false) {
 // clear the gas labels collected so far
_gaslabels.Initialize();
 };
 return "";
}
public String  _setshowaverage(boolean _value) throws Exception{
 _m_showaverage = _value;
 return "";
}
public String  _setshowcursorline(boolean _value) throws Exception{
 _m_showcursorline = _value;
 return "";
}
public String  _setshowgridx(boolean _value) throws Exception{
 _m_showgridx = _value;
 return "";
}
public String  _setshowgridy(boolean _value) throws Exception{
 _m_showgridy = _value;
 return "";
}
public String  _setshowmeasuring(boolean _value) throws Exception{
 _m_showmeasuring = _value;
 return "";
}
public String  _setshowscalex(boolean _value) throws Exception{
 _m_showscalex = _value;
 return "";
}
public String  _setshowscaley(boolean _value) throws Exception{
 _m_showscaley = _value;
 return "";
}
public String  _setshowselection(boolean _value) throws Exception{
 _m_showselection = _value;
 return "";
}
public String  _settanklist(anywheresoftware.b4a.objects.collections.Map _value) throws Exception{
 _m_tanklist = _value;
 return "";
}
public String  _setunitlabel(String _value) throws Exception{
 _m_unitlabel = _value;
 return "";
}
}
