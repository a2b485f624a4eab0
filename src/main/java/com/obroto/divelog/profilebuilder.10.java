package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

// Builds profile strings made of fixed-length blocks; these methods write values into a block
// chosen by position, with optional unit conversion.
public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public String _m_profilestring1 = "";
	public String _m_profilestring2 = "";
	public String _m_profilestring3 = "";
	public String _m_profilestring4 = "";
	public String _m_profilestring5 = "";
	public int _m_blocklength2 = 0;
	public int _m_blocklength3 = 0;
	public int _m_blocklength5 = 0;
	public long _m_profilepoints2 = 0L;
	public long _m_profilepoints3 = 0L;
	public long _m_profilepoints5 = 0L;

	/**
	 * Writes a pressure at offset 10 of the chosen block. With blocks of 20 and 5 blocks, position
	 * 7 clamps to 4 and writes at 10+4*20=90.
	 */
	public String writeProfile5(int _intpos, double _dblpressure) throws Exception{
		double _dblprofilelength = 0;
		// An empty string is built first, so the length below is never measured on an empty
		// string.
		if ((_m_profilestring5).equals("")) {
			createProfileString((int) (5));
		};
		_dblprofilelength = format.stringLength(getActivityBA(),_m_profilestring5);
		// The block count is recomputed from the current length on every write, so it follows
		// strings replaced through setProfileString. Partial blocks are dropped: a length of 105
		// with blocks of 20 gives 5.
		_m_profilepoints5 = (long) (_dblprofilelength/(double)_m_blocklength5);
		// Clamp the position to the existing blocks
		if (_intpos>=_m_profilepoints5) {
			_intpos = (int) (_m_profilepoints5-1);
		};
		// This lower clamp must follow the upper one: when the string is shorter than one block
		// the count is 0, the upper clamp yields -1, and this resets it to 0.
		if (_intpos<0) { 
			_intpos = (int) (0);};
		format.writeAt(getActivityBA(),_m_profilestring5,(int) (10+_intpos*_m_blocklength5),formatNumber(_dblpressure,(int) (1),(int) (4)));
		return "";
	}
	public String writeProfile5Typed(int _intpos, double _dblval, int _inttype) throws Exception{
		double _dblprofilelength = 0;
		long _intstartpos = 0;
		if ((_m_profilestring5).equals("")) {
			createProfileString((int) (5));
		};
		_dblprofilelength = format.stringLength(getActivityBA(),_m_profilestring5);
		_m_profilepoints5 = (long) (_dblprofilelength/(double)_m_blocklength5);
		if (_intpos>=_m_profilepoints5) {
			_intpos = (int) (_m_profilepoints5-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		// Each type has its own offset inside the block; unknown types write at 0
		_intstartpos = 0L;
		// Types 1, 2 and 3 map to offsets 1, 4 and 7 in the block. Any other type writes at
		// absolute position 0 whatever the position.
		switch (BA.switchObjectToInt(_inttype,(int) (1),(int) (2),(int) (3))) {
		case 0: {
			_intstartpos = (long) (1+_intpos*_m_blocklength5);
			 break; }
		case 1: {
			_intstartpos = (long) (4+_intpos*_m_blocklength5);
			 break; }
		case 2: {
			_intstartpos = (long) (7+_intpos*_m_blocklength5);
			 break; }
		}
;
		format.writeAt(getActivityBA(),_m_profilestring5,(int) (_intstartpos),formatNumber(_dblval,(int) (2),(int) (3)));
		return "";
	}
	public String writeProfile2(int _intpos, double _dblpressure) throws Exception{
		writeProfile2WithUnits(_intpos,_dblpressure,false);
		return "";
	}
	/**
	 * The value is converted only when the unit option is on and imperial writing is not
	 * requested. The plain writeProfile2 always passes false, so it converts whenever the option
	 * is on.
	 */
	public String writeProfile2WithUnits(int _intpos, double _dblpressure, boolean _blnwriteimperial) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring2).equals("")) {
			createProfileString((int) (2));
		};
		if (common.unitOption && !_blnwriteimperial) {
			_dblpressure = units.convertPressure(getActivityBA(),_dblpressure);
		};
		_dblprofilelength = format.stringLength(getActivityBA(),_m_profilestring2);
		_m_profilepoints2 = (long) (_dblprofilelength/(double)_m_blocklength2);
		if (_intpos>=_m_profilepoints2) {
			_intpos = (int) (_m_profilepoints2-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		format.writeAt(getActivityBA(),_m_profilestring2,(int) (4+_intpos*_m_blocklength2),formatNumber(_dblpressure,(int) (1),(int) (4)));
		return "";
	}
	public String writeProfile3(int _intpos, double _dblpressure) throws Exception{
		writeProfile3WithUnits(_intpos,_dblpressure,false);
		return "";
	}
	/**
	 * Shares profile string 3 with writeProfile3AltWithUnits; this one writes at block offset 1,
	 * that one at 5.
	 */
	public String writeProfile3WithUnits(int _intpos, double _dblpressure, boolean _blnwriteimperial) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring3).equals("")) {
			createProfileString((int) (3));
		};
		if (common.unitOption && !_blnwriteimperial) {
			_dblpressure = units.convertPressure(getActivityBA(),_dblpressure);
		};
		_dblprofilelength = format.stringLength(getActivityBA(),_m_profilestring3);
		_m_profilepoints3 = (long) (_dblprofilelength/(double)_m_blocklength3);
		if (_intpos>=_m_profilepoints3) {
			_intpos = (int) (_m_profilepoints3-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		format.writeAt(getActivityBA(),_m_profilestring3,(int) (1+_intpos*_m_blocklength3),formatNumber(_dblpressure,(int) (1),(int) (4)));
		return "";
	}
	public String writeProfile3Alt(int _intpos, double _dblpressure) throws Exception{
		writeProfile3AltWithUnits(_intpos,_dblpressure,false);
		return "";
	}
	public String writeProfile3AltWithUnits(int _intpos, double _dblpressure, boolean _blnwriteimperial) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring3).equals("")) {
			createProfileString((int) (3));
		};
		if (common.unitOption && !_blnwriteimperial) {
			_dblpressure = units.convertPressure(getActivityBA(),_dblpressure);
		};
		_dblprofilelength = format.stringLength(getActivityBA(),_m_profilestring3);
		_m_profilepoints3 = (long) (_dblprofilelength/(double)_m_blocklength3);
		if (_intpos>=_m_profilepoints3) {
			_intpos = (int) (_m_profilepoints3-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		format.writeAt(getActivityBA(),_m_profilestring3,(int) (5+_intpos*_m_blocklength3),formatNumber(_dblpressure,(int) (1),(int) (4)));
		return "";
	}
	/**
	 * Replaces a string without checking its length against the block size; the next write derives
	 * the block count from it.
	 */
	public String setProfileString(int _index, String _val) throws Exception{
		// Unknown indexes fall back to the first profile string
		switch (BA.switchObjectToInt(_index,(int) (1),(int) (2),(int) (3),(int) (4),(int) (5))) {
		case 0: {
			_m_profilestring1 = _val;
			 break; }
		case 1: {
			_m_profilestring2 = _val;
			 break; }
		case 2: {
			_m_profilestring3 = _val;
			 break; }
		case 3: {
			_m_profilestring4 = _val;
			 break; }
		case 4: {
			_m_profilestring5 = _val;
			 break; }
		default: {
			_m_profilestring1 = _val;
			 break; }
		}
;
		return "";
	}
	/**
	 * Writes an integer quality value at block offset 9, after the pressure field written at
	 * offset 4.
	 */
	public String writeProfile2Indexed(int _intpos, int _inttankprofilequality) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring2).equals("")) {
			createProfileString((int) (2));
		};
		_dblprofilelength = format.stringLength(getActivityBA(),_m_profilestring2);
		_m_profilepoints2 = (long) (_dblprofilelength/(double)_m_blocklength2);
		if (_intpos>=_m_profilepoints2) {
			_intpos = (int) (_m_profilepoints2-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		format.writeAt(getActivityBA(),_m_profilestring2,(int) (9+_intpos*_m_blocklength2),formatNumber(_inttankprofilequality,(int) (0),(int) (3)));
		return "";
	}
	/**
	 * Writes at block offset 18 of profile string 5, without unit conversion.
	 */
	public String writeProfile5Alt(int _intpos, double _dblpressure) throws Exception{
		double _dblprofilelength = 0;
		if ((_m_profilestring5).equals("")) {
			createProfileString((int) (5));
		};
		_dblprofilelength = format.stringLength(getActivityBA(),_m_profilestring5);
		_m_profilepoints5 = (long) (_dblprofilelength/(double)_m_blocklength5);
		if (_intpos>=_m_profilepoints5) {
			_intpos = (int) (_m_profilepoints5-1);
		};
		if (_intpos<0) { 
			_intpos = (int) (0);};
		format.writeAt(getActivityBA(),_m_profilestring5,(int) (18+_intpos*_m_blocklength5),formatNumber(_dblpressure,(int) (1),(int) (2)));
		return "";
	}
}
