package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class profile extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public int _m_profiletype = 0;
    
    public static class _markerpoint {
        public boolean IsInitialized;
        public int X;
        public int Y;
        public bookmark Value;
        public void Initialize() {
            IsInitialized = true;
            X = 0;
            Y = 0;
            Value = new bookmark();
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}

    /**
     * Checks a start and end value against the top of the data boundary.
     * With bounds enabled, both values are rounded to two decimals and at least
     * one of them must lie above the top; otherwise the values are compared with
     * the top plus the range offset (both for gas profiles, either for others).
     */
    public boolean isInRange(double _start,double _end) throws Exception{
if (_m_boundsenabled) { 
// Rounding means a start of 10.004 against a top of 10 becomes 10.0, which is not above the top,
// so it fails unless the end is above.
if (Common.Round2(_start, 2)>_m_databoundary.getTop() || Common.Round2(_end, 2)>_m_databoundary.getTop()) { 
if (true) return true;
 }else {
if (true) return false;
 };
 }else {
if (_m_profiletype==enums.TYP_GAS) { 
// A value exactly equal to the top plus the offset still counts as in range.
if (_start<=_m_databoundary.getTop()+_rangeoffset() && _end<=_m_databoundary.getTop()+_rangeoffset()) { 
if (true) return true;
 }else {
if (true) return false;
 };
 }else {
if (_start<=_m_databoundary.getTop()+_rangeoffset() || _end<=_m_databoundary.getTop()+_rangeoffset()) { 
if (true) return true;
 }else {
if (true) return false;
 };
 };
 };
return false;
}

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored, but every sub name yields SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
