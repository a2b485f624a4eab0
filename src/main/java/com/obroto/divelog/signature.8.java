package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;

public class signature  extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 @Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    // Records the sender, but this class never dispatches a sub by name.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
public String _m_signaturestring = "";
public String _m_signaturestringhighres = "";
public int _m_signaturecolor = 0;
public double _m_signaturethickness = 0.0;
public int _m_backcolor1 = 0;
public int _m_backcolor2 = 0;
public boolean _m_showborder = false;
public double _m_borderthickness = 0.0;
public int _m_bordercolor = 0;
public boolean _m_showsignhere = false;
public String _m_signheretext = "";
public int _m_signherecolor = 0;
public int _m_signherefont = 0;
public boolean _m_enabled = false;
public boolean _m_drawhighres = false;
public String _undolaststroke() throws Exception{
if (_strokelisthighres.getSize()>0 && _getdrawhighres() && _m_signaturestringhighres.startsWith(_highresprefix)) { 
// Appends the stroke most recently split off back onto its string, reversing splitsignature in
// last-in, first-out order. High-res data is restored only while drawing high-res and while the
// string still starts with the prefix.
_m_signaturestringhighres = _m_signaturestringhighres+BA.ObjectToString(_strokelisthighres.Get((int) (_strokelisthighres.getSize()-1)));
_strokelisthighres.RemoveAt((int) (_strokelisthighres.getSize()-1));
 };
if (_strokelist.getSize()>0) { 
_m_signaturestring = _m_signaturestring+BA.ObjectToString(_strokelist.Get((int) (_strokelist.getSize()-1)));
_strokelist.RemoveAt((int) (_strokelist.getSize()-1));
 };
return "";
}
public String  _setbackcolor1(int _value) throws Exception{
_m_backcolor1 = _value;
return "";
}
public String  _setbackcolor2(int _value) throws Exception{
_m_backcolor2 = _value;
return "";
}
public String  _setbordercolor(int _value) throws Exception{
_m_bordercolor = _value;
return "";
}
public String  _setborderthickness(double _value) throws Exception{
_m_borderthickness = _value;
return "";
}
public String  _setdrawhighres(boolean _value) throws Exception{
_m_drawhighres = _value;
return "";
}
public String  _setenabled(boolean _value) throws Exception{
_m_enabled = _value;
return "";
}
public String  _setsignature(byte[] _value) throws Exception{
ByteConverter _converter = new ByteConverter();
// Arrays of two bytes or fewer leave both strings unchanged.
if (_value.length>2) { 
 // a leading FF FF marks high-resolution data
if (_value[0]==-1 && _value[1]==-1) { 
_m_signaturestringhighres = _converter.HexFromBytes(_value);
 }else {
_m_signaturestring = _converter.HexFromBytes(_value);
 };
 };
return "";
}
public String  _setshowborder(boolean _value) throws Exception{
_m_showborder = _value;
return "";
}
public String  _setshowsignhere(boolean _value) throws Exception{
_m_showsignhere = _value;
return "";
}
public String  _setsignaturecolor(int _value) throws Exception{
_m_signaturecolor = _value;
return "";
}
public String  _setsignaturestring(String _value) throws Exception{
_m_signaturestring = _value;
return "";
}
public String  _setsignaturestringhighres(String _value) throws Exception{
_m_signaturestringhighres = _value;
return "";
}
public String  _setsignaturethickness(double _value) throws Exception{
_m_signaturethickness = _value;
return "";
}
public String  _setsignherecolor(int _value) throws Exception{
_m_signherecolor = _value;
return "";
}
public String  _setsignherefont(int _value) throws Exception{
_m_signherefont = _value;
return "";
}
public String  _setsignheretext(String _value) throws Exception{
_m_signheretext = _value;
return "";
}
public String  _splitsignature() throws Exception{
int _i = 0;
 // moves the last stroke of each signature string into its stroke list
if (_getdrawhighres()) { 
{
final int step4 = -8;
final int limit4 = (int) (4);
// Walks 8-character records back from the end, e.g. a length of 24 tries i=16 then i=8. It stops
// at 4, so the first four characters are never split off, and only the first matching record is
// moved before the loop breaks.
for (_i = (int) (_m_signaturestringhighres.length()-8) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
if (_isstrokeend((int) (_i+4),anywheresoftware.b4a.keywords.Common.True)) { 
_strokelisthighres.Add((Object)(_m_signaturestringhighres.substring(_i)));
_m_signaturestringhighres = _m_signaturestringhighres.substring((int) (0),_i);
if (true) break;
 };
 }
};
 };
{
final int step13 = -4;
final int limit13 = (int) (0);
// Same backward scan over 4-character records, with the end test at i+2. Here i reaches 0, so the
// whole string can become one stroke and be left empty.
for (_i = (int) (_m_signaturestring.length()-4) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
if (_isstrokeend((int) (_i+2),anywheresoftware.b4a.keywords.Common.False)) { 
_strokelist.Add((Object)(_m_signaturestring.substring(_i)));
_m_signaturestring = _m_signaturestring.substring((int) (0),_i);
if (true) break;
 };
 }
};
return "";
}
}
