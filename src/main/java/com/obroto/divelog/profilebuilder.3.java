package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public String  _m_profilestring1 = "";
	public String  _m_profilestring2 = "";
	public String  _m_profilestring3 = "";
	public String  _m_profilestring4 = "";
	public String  _m_profilestring5 = "";
	public StringBuilderWrapper _m_profilesb1 = null;
	public StringBuilderWrapper _m_profilesb2 = null;
	public StringBuilderWrapper _m_profilesb3 = null;
	public StringBuilderWrapper _m_profilesb4 = null;
	public StringBuilderWrapper _m_profilesb5 = null;
	public int  _m_interval = 0;
	public int  _m_blocklength1 = 0;
	public int  _m_blocklength2 = 0;
	public int  _m_blocklength3 = 0;
	public int  _m_blocklength4 = 0;
	public int  _m_blocklength5 = 0;
	public long  _m_profilepoints1 = 0L;
	public long  _m_profilepoints2 = 0L;
	public long  _m_profilepoints3 = 0L;
	public long  _m_profilepoints4 = 0L;
	public long  _m_profilepoints5 = 0L;
	public double  _m_minsac = 0;
	public double  _m_maxsac = 0;
	public double  _m_avgsac = 0;
	public List  _m_tanklist = null;
	public Map  _m_tankidsdict = null;
	public List  _m_sacprofile = null;

	public String  _appendprofilevalues(double _tank1pressure,double _tank2pressure,double _tank3pressure,double _tankdepth,double _tankavgdepth,double _tanktime) throws Exception{
		// Clamp the values to the ranges the profile format can hold
		double _update1 = _tank1pressure < 0 ? 0 : _tank1pressure;
		double _update2 = _tank2pressure < 0 ? 0 : _tank2pressure;
		double _update3 = _tank3pressure < 0 ? 0 : _tank3pressure;
		double _updatedepth = _tankdepth;
		if (_updatedepth<0) {
			_updatedepth = 0;
		}
		if (_updatedepth>999) {
			_updatedepth = 999;
		}
		double _updateavgdepth = _tankavgdepth;
		if (_updateavgdepth<0) {
			_updateavgdepth = 0;
		}
		if (_updateavgdepth>999) {
			_updateavgdepth = 999;
		}
		double _updatetime = _tanktime < 0 ? 0 : _tanktime;
		// Field order is fixed: three tank pressures, depth, average depth, time.
		_m_profilesb5.Append(_formatnumber(_update1,2,3));
		_m_profilesb5.Append(_formatnumber(_update2,2,3));
		_m_profilesb5.Append(_formatnumber(_update3,2,3));
		_m_profilesb5.Append(_formatnumber(_updatedepth,1,4));
		_m_profilesb5.Append(_formatnumber(_updateavgdepth,1,4));
		_m_profilesb5.Append(_formatnumber(_updatetime,1,2));
		return "";
	}

	/**
	 * Appends with no separator, so the strings only grow until they are reassigned.
	 */
	public String  _addprofilestring(int _groupindex,String _value) throws Exception{
		switch (_groupindex) {
		case 1: {
			_m_profilestring1 = _m_profilestring1+_value;
			break; }
		case 2: {
			_m_profilestring2 = _m_profilestring2+_value;
			break; }
		case 3: {
			_m_profilestring3 = _m_profilestring3+_value;
			break; }
		case 4: {
			_m_profilestring4 = _m_profilestring4+_value;
			break; }
		case 5: {
			_m_profilestring5 = _m_profilestring5+_value;
			break; }
		default: {
			// Unknown groups go to the first profile string
			_m_profilestring1 = _m_profilestring1+_value;
			break; }
		}
		return "";
	}

	/**
	 * Must run before appendprofilevalues, which appends to the fifth builder.
	 */
	public String  _initprofilebuilders() throws Exception{
		_m_profilesb1.Initialize();
		_m_profilesb2.Initialize();
		_m_profilesb3.Initialize();
		_m_profilesb4.Initialize();
		_m_profilesb5.Initialize();
		return "";
	}

	public String  _computeprofilepoints() throws Exception{
		// Points are the string's numeric value divided by the block length, truncated toward
		// zero; e.g. 125 / 12 gives 10. A block length of 0 gives infinity, or NaN for a 0 value,
		// which the long cast turns into Long.MAX_VALUE or 0.
		_m_profilepoints1 = (long) (format.ToDouble(getActivityBA(),_m_profilestring1)/(double)_m_blocklength1);
		_m_profilepoints2 = (long) (format.ToDouble(getActivityBA(),_m_profilestring2)/(double)_m_blocklength2);
		_m_profilepoints3 = (long) (format.ToDouble(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
		_m_profilepoints4 = (long) (format.ToDouble(getActivityBA(),_m_profilestring4)/(double)_m_blocklength4);
		_m_profilepoints5 = (long) (format.ToDouble(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
		return "";
	}

	public String  _buildsacprofile(int _plannedsac) throws Exception{
		double[] _pressureatstartofblock = new double[3];
		// Block length in seconds, 30 when none is given
		int _sacblock = _plannedsac == 0 ? 30 : _plannedsac;
		_m_sacprofile.Clear();
		_m_tankidsdict.Clear();
		// Min starts at 9999 so the first SAC seen replaces it; with no samples, all three stay 0.
		if (_m_profilepoints1>0) {
			_m_maxsac = 0;
			_m_minsac = 9999;
			_m_avgsac = 0;
		} else {
			_m_maxsac = 0;
			_m_minsac = 0;
			_m_avgsac = 0;
		}
		// With no samples or no tank usage, the SAC list stays empty and min, max and average keep
		// the values just set.
		if (_m_profilepoints1>0 && (_gettank1usage(true)>0 || _gettank2usage(true)>0 || _gettank3usage(true)>0)) {
			// Map each tank id to its position in the tank list
			long _lasttank = _m_tanklist.getSize()-1;
			for (long _i = 0L; _i <= _lasttank; _i += 1L) {
				tank _keymap = (tank) _m_tanklist.Get((int) _i);
				_m_tankidsdict.Put(_keymap._tankid, _i);
			}
			_pressureatstartofblock[0] = _gettank1pressure(0L,true);
			_pressureatstartofblock[1] = _gettank2pressure(0L,true);
			_pressureatstartofblock[2] = _gettank3pressure(0L,true);
			// Starting from the tank at sample 0 means the first sample is never seen as a tank
			// change.
			int _lastusedtankid = _gettankindex(0L);
			double _tvolume;
			boolean _inactivetank;
			// A tank id missing from the list gets volume 0 and counts as active.
			if (_m_tankidsdict.ContainsKey(_lastusedtankid)) {
				tank _keymap = (tank) _m_tanklist.Get((int) BA.ObjectToNumber(_m_tankidsdict.Get(_lastusedtankid)));
				_tvolume = _keymap._getvolume();
				_inactivetank = _keymap._inactive;
			} else {
				_inactivetank = false;
				_tvolume = 0;
			}
			long _lastpoint = _m_profilepoints1-1L;
			int _blocksamples = 0;
			int _blocktime = 0;
			double _depthsum = 0;
			double _sac = 0;
			long _s = 0L;
			while (_s <= _lastpoint) {
				_blocksamples++;
				_depthsum += _getdepth(_s,true);
				int _nextusedtankid = _gettankindex(_s);
				if (_nextusedtankid != _lastusedtankid) {
					if (_m_tankidsdict.ContainsKey(_nextusedtankid)) {
						tank _keymap = (tank) _m_tanklist.Get((int) BA.ObjectToNumber(_m_tankidsdict.Get(_nextusedtankid)));
						_tvolume = _keymap._getvolume();
						_inactivetank = _keymap._inactive;
					} else {
						_inactivetank = false;
						_tvolume = 0;
					}
				}
				// Close the block when it is long enough or the tank changes
				if (_blocktime >= _sacblock || _nextusedtankid != _lastusedtankid) {
					double _avgdepth = _depthsum/(double)_blocksamples;
					// Block time is in seconds; e.g. with a 10 s interval and a 30 s block, the
					// block closes when it reaches 30, which is 0.5 minutes.
					double _blockminutes = _blocktime/60.0;
					double _pressureused;
					// Pressure used is the drop summed over all three tanks; a tank whose pressure
					// rose or held counts as 0.
					if (_pressureatstartofblock[0]>_gettank1pressure(_s,true)) {
						_pressureused = _pressureatstartofblock[0]+0-_gettank1pressure(_s,true);
					} else {
						_pressureused = 0;
					}
					if (_pressureatstartofblock[1]>_gettank2pressure(_s,true)) {
						_pressureused = _pressureused+_pressureatstartofblock[1]-_gettank2pressure(_s,true);
					}
					if (_pressureatstartofblock[2]>_gettank3pressure(_s,true)) {
						_pressureused = _pressureused+_pressureatstartofblock[2]-_gettank3pressure(_s,true);
					}
					// Inactive tanks report a SAC of 0.
					if (!_inactivetank) {
						_sac = sac._calculatesac(getActivityBA(),_pressureused,_tvolume,_blockminutes,_avgdepth,common._unitcuft);
					} else {
						_sac = 0;
					}
					// Each closed block adds blocksamples + 1 copies of its SAC, and the average
					// later divides by this entry count.
					for (int _t = 0; _t <= _blocksamples; _t++) {
						_m_sacprofile.Add(_sac);
						_m_avgsac += _sac;
					}
					// The next block measures its drop from this sample's pressures.
					_pressureatstartofblock[0] = _gettank1pressure(_s,true);
					_pressureatstartofblock[1] = _gettank2pressure(_s,true);
					_pressureatstartofblock[2] = _gettank3pressure(_s,true);
					_depthsum = 0;
					_blocksamples = 0;
					_blocktime = 0;
				}
				if (_sac>_m_maxsac) {
					_m_maxsac = _sac;
				}
				if (_sac<_m_minsac) {
					_m_minsac = _sac;
				}
				_blocktime += _m_interval;
				_s += 1L;
				_lastusedtankid = _nextusedtankid;
			}
			// Guards against dividing by zero when no block was closed.
			if (_m_sacprofile.getSize()>0) {
				_m_avgsac = _m_avgsac/(double)_m_sacprofile.getSize();
			}
		}
		return "";
	}
}
