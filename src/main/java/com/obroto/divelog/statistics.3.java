package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public boolean _m_saccalculated = false;
    public int _intcounter0 = 0;
//status flags for processes
public boolean _m_airusagecalculated = false;
public double _dbltotal0 = 0.0;
public static class _valueat{
public boolean IsInitialized;
public int ID;
public int Number;
public void Initialize() {
IsInitialized = true;
ID = 0;
Number = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Object _m_callback = null;
public String _m_event = "";
/**
 * Resets every counter, value and slot to zero and clears both status flags, so a reinitialized
 * instance reports nothing as calculated.
 */
public String  _class_globals() throws Exception{
_intcounter0 = 0;
_intcounter1 = 0;
_intcounter2 = 0;
_intcounter3 = 0;
_dblvalue1 = 0.0;
_valueat1 = new _valueat();
_dblvalue2 = 0.0;
_valueat2 = new _valueat();
_dblvalue3 = 0.0;
_dblvalue4 = 0.0;
_valueat3 = new _valueat();
_dblvalue5 = 0.0;
_valueat4 = new _valueat();
_dbltotal0 = 0.0;
_dblvalue6 = 0.0;
_valueat5 = new _valueat();
_dblvalue7 = 0.0;
_valueat6 = new _valueat();
_dblvalue8 = 0.0;
_dblvalue9 = 0.0;
_valueat7 = new _valueat();
_dblvalue10 = 0.0;
_valueat8 = new _valueat();
_dblvalue11 = 0.0;
_dblvalue12 = 0.0;
_valueat9 = new _valueat();
_dblvalue13 = 0.0;
_valueat10 = new _valueat();
_dblvalue14 = 0.0;
_dblvalue15 = 0.0;
_valueat11 = new _valueat();
_dblvalue16 = 0.0;
_valueat12 = new _valueat();
_dblvalue17 = 0.0;
_m_callback = new Object();
_m_event = "";
_m_airusagecalculated = false;
_m_saccalculated = false;
return "";
}
/**
 * Returns as soon as the resumable sub first pauses, so air usage may still be in progress when
 * the caller continues.
 */
public void  _generateairusage() throws Exception{
ResumableSub_GenerateAirUsage rsub = new ResumableSub_GenerateAirUsage(this);
rsub.resume(ba, null);
}
public String  _generateall() throws Exception{
_intcounter1 = _calculatecounter1();
_intcounter2 = _calculatecounter2();
return "";
}
/**
 * Like the air-usage generator, this can return before SAC is finished; the regenerate flag is
 * passed through to the resumable sub.
 */
public void  _generatesac(boolean _regenerate) throws Exception{
ResumableSub_GenerateSAC rsub = new ResumableSub_GenerateSAC(this,_regenerate);
rsub.resume(ba, null);
}
}
