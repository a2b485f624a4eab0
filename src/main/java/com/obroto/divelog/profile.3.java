package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public profilebuilder _m_profileb = null;
public List _m_valuelist = null;
public Map _m_tanklist = null;
public double _m_avgvalue = 0;
public String _calculate() throws Exception{
new tank();
_maxvalue = 0;
// 999 marks that no positive reading has been seen; if it survives the loop, the minimum becomes
// 0.
_minvalue = 999;
_m_avgvalue = -1;
int _tankcount = _m_tanklist.getSize();
boolean _rebreather = false;
double _o2percent;
if (_tankcount==0) {
// no tank recorded: assume air
_o2percent = 21;
}else {
tank _t = (tank) _m_tanklist.Get(0);
_o2percent = _t._m_percent;
_rebreather = _t._rebreather;
};
int _psamples = (int) _m_profileb._getcount(1);
for (int _i = 1; _i <= _psamples; _i++) {
profilebuilder _builder = _m_profileb;
long _sample = _i;
double _depth = _builder._getdepth(_sample,true);
// Only the first getcount(2) samples carry a tank id. Later samples, and ids not in the tank list,
// keep the previous tank's gas.
if (_sample<=_m_profileb._getcount(2)) {
int _t_d = _m_profileb._gettankid(_sample);
if (_m_tanklist.ContainsKey(_t_d)) {
tank _t = (tank) _m_tanklist.Get(_t_d);
_o2percent = _t._m_percent;
_rebreather = _t._rebreather;
};
};
profilepoint _p = new profilepoint();
_p._initialize(ba,0.0);
// For example, open circuit at 30 m on 32% gives (30+10)/10*0.32 = 1.28.
double _po2;
if (_rebreather) {
_po2 = _m_profileb._getsensorvalue(_sample,1);
_p._setpoint = _m_profileb._getsetpoint(_sample);
_p._sensor2 = _m_profileb._getsensorvalue(_sample,2);
_p._sensor3 = _m_profileb._getsensorvalue(_sample,3);
}else {
// partial pressure of O2 from ambient pressure at depth and the gas mix
_po2 = (_depth+10)/10*(_o2percent/100);
_p._setpoint = _m_profileb._getsetpoint(_sample);
};
_p._po2 = _po2;
_p._o2percent = _o2percent;
_m_valuelist.Add(_p);
// Zero or negative readings never change the range.
if (_po2>0 && _po2>_maxvalue) {
_maxvalue = _po2;};
if (_po2>0 && _po2<_minvalue) {
_minvalue = _po2;};
// A positive setpoint widens the range by 0.1 on each side.
if (_p._setpoint>0 && _p._setpoint+0.1>_maxvalue) {
_maxvalue = _p._setpoint+0.1;};
if (_p._setpoint>0 && _p._setpoint-0.1<_minvalue) {
_minvalue = _p._setpoint-0.1;};
if (_p._sensor2>0 && _p._sensor2>_maxvalue) {
_maxvalue = _p._sensor2;};
if (_p._sensor2>0 && _p._sensor2<_minvalue) {
_minvalue = _p._sensor2;};
if (_p._sensor3>0 && _p._sensor3>_maxvalue) {
_maxvalue = _p._sensor3;};
if (_p._sensor3>0 && _p._sensor3<_minvalue) {
_minvalue = _p._sensor3;};
}
if (_minvalue==999) {
_minvalue = 0;};
_maxcopy = _maxvalue;
_mincopy = _minvalue;
_range = _maxvalue-_minvalue;
return "";
}
}
