package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.obroto.divelog.profile");
			// The table is static, so only the first instance loads it.
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.profile.class).invoke(this, new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.objects.collections.List _m_valuelist = null;
public int _m_tickcount = 0;
public double _m_avgvalue = 0;
public com.obroto.divelog.profilebuilder _m_profileb = null;

public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _collections = null;
public com.obroto.divelog.comaputilities _utilities = null;
public com.obroto.divelog.httputils2service _httpservice = null;
public String  _calculate() throws Exception{
double _depthlast = 0;
int _i = 0;
double _averagedepth = 0;
int _samplecount = 0;
com.obroto.divelog.profilepoint _ppn = null;
int _temptickcount = 0;
int _lastindex = 0;
double _depth = 0;
// Both start at 0, so the maximum never drops below 0 and the minimum never rises above 0.
_m_maxrate = 0;
_m_minrate = 0;
_m_avgvalue = -1;
_depthlast = _m_profileb._getsampledepth(0L);
_lastindex = (int) (_m_profileb._getsamplecount(1) - 1L);
_samplecount = 0;
_temptickcount = 0;
// Depth change over each span of at least 60 interval units, one value per sample of the span
for (_i = 0; _i <= _lastindex; _i++) {
	_depth = _m_profileb._getsampledepth(_i);
	_samplecount++;
	// Checked before this sample's interval is added. With an interval of 20, the first span
	// closes at the fourth sample (ticks 0, 20, 40, 60).
	if (_temptickcount >= 60) {
		// Positive means shallower than at the span start, negative means deeper.
		_averagedepth = _depthlast - _depth;
		for (int _j = 0; _j <= _samplecount; _j++) {
			_ppn = new com.obroto.divelog.profilepoint();
			_ppn._initialize(ba, _averagedepth);
			_m_valuelist.Add((Object)(_ppn));
		}
		if (_averagedepth > _m_maxrate) {
			_m_maxrate = _averagedepth;
		}
		if (_averagedepth < _m_minrate) {
			_m_minrate = _averagedepth;
		}
		_depthlast = _depth;
		_samplecount = 0;
		_temptickcount = 0;
	}
	_temptickcount += _m_profileb._getsampleinterval();
}
// Keeps the larger magnitude of the two, so the scale covers both directions.
if (-_m_minrate > _m_maxrate) {
	_m_maxrate = -_m_minrate;
}
// Round the largest magnitude up to a multiple of 10 for a symmetric scale
switch (BA.switchObjectToInt(true,_m_maxrate > 0 && _m_maxrate <= 10,_m_maxrate > 10 && _m_maxrate <= 20,_m_maxrate > 20 && _m_maxrate <= 30,_m_maxrate > 30 && _m_maxrate <= 40,_m_maxrate > 40 && _m_maxrate <= 50,_m_maxrate > 50 && _m_maxrate <= 60,_m_maxrate > 60 && _m_maxrate <= 70,_m_maxrate > 70 && _m_maxrate <= 80,_m_maxrate > 80 && _m_maxrate <= 90,_m_maxrate > 90 && _m_maxrate <= 100)) {
case 0: {
	_m_maxrate = 10;
	break; }
case 1: {
	_m_maxrate = 20;
	break; }
case 2: {
	_m_maxrate = 30;
	break; }
case 3: {
	_m_maxrate = 40;
	break; }
case 4: {
	_m_maxrate = 50;
	break; }
case 5: {
	_m_maxrate = 60;
	break; }
case 6: {
	_m_maxrate = 70;
	break; }
case 7: {
	_m_maxrate = 80;
	break; }
case 8: {
	_m_maxrate = 90;
	break; }
case 9: {
	_m_maxrate = 100;
	break; }
default:
	break;
}
// Mirrors the maximum so the scale is symmetric around zero.
_m_minrate = -_m_maxrate;
_m_tickcount = 5;
return "";
}
}
