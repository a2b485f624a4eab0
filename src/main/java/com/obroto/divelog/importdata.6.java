package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import com.garmin.fitdecode.FitDecode;

public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public profilebuilder _profilebuilder = null;
public dive _currentdive = null;
public FitDecode _fitdecoder = null;
public boolean _importfailed = false;
public double _totalseconds = 0.0;
public long _starttime = 0L;
public boolean _importforced = false;
public boolean _isverbose = false;
public double _maxdepth = 0.0;
public int _recordindex = 0;
public double _avgdepth = 0.0;
public double _mindepth = 0.0;
public double _bottomtime = 0.0;
public int _lapindex = 0;
public int _counter = 0;
public Map _laps = null;
public Map _records = null;
public Map _samples = null;
public long _startmillis = 0L;
public long _endmillis = 0L;

public dive _importfit(File.InputStreamWrapper _instream,long _insize,boolean _forcedecode,boolean _verbose) throws Exception{
	_currentdive = new dive();
	// The size must fit in an int; the cast keeps only the low 32 bits, so a longer stream cannot
	// be held in one array.
	int _size = (int) _insize;
	byte[] _b = new byte[_size];
	File.InputStreamWrapper _r = new File.InputStreamWrapper();
	int _p = 0;

	// copy the whole input into memory so the decoder can check and read it
	_instream.ReadBytes(_b,0,_size);
	_r.InitializeFromBytesArray(_b,0,_size);
	_fitdecoder.Initialize(ba,"FitDecoder");
	_currentdive._initialize(ba);
	_currentdive._computername = "Garmin Descent";
	_profilebuilder._initialize(ba);
	_profilebuilder._reset();
	_profilebuilder._setunits(1);
	_profilebuilder._clearsamples();
	_importfailed = false;
	_maxdepth = 0.0;
	_recordindex = 0;
	_avgdepth = 0.0;
	_mindepth = 0.0;
	_bottomtime = 0.0;
	_lapindex = 0;
	_counter = 0;
	_laps.Initialize();
	_laps.Clear();
	_records.Initialize();
	_records.Clear();
	_samples.Initialize();
	_samples.Clear();
	_startmillis = 0L;
	_endmillis = 0L;
	_totalseconds = 0.0;
	_starttime = 0L;
	_importforced = _forcedecode;
	_isverbose = _verbose;

	int _integrity;
	// Integrity is 1 only when both checks pass; the && runs CheckIntegrity only on data that
	// IsFit accepts.
	if (_fitdecoder.IsFit(_r.getObject()) && _fitdecoder.CheckIntegrity(_r.getObject())) {
		_integrity = 1;
	} else {
		_integrity = 0;
	}
	if (_integrity==1) {
		_fitdecoder.Read(_r.getObject());
	}
	_r.Close();
	_profilebuilder._prepare();

	// On a failed check or a set import-failed flag, Null is returned and a toast is shown instead
	// of a dive.
	if (!_importfailed && _integrity==1) {
		if (_samples.getSize()>0) {
			_profilebuilder._compute();
			if (_profilebuilder._getelapsed()==0.0) {
				// The bound is inclusive: a size of 4 gives indices 0 to 3, and a size of 0 gives
				// -1, which skips the loop.
				final int _limit = (int) (_profilebuilder._sizeof(3)-1L);
				// the last known record index is carried forward to samples without one
				for (;_p <= _limit;_p++) {
					if (_samples.ContainsKey(_p)) {
						// The index starts at 0, so with keys {0:5, 3:7} and a limit of 4 the
						// stored values are 5, 5, 5, 7, 7.
						_recordindex = (int) BA.ObjectToNumber(_samples.Get(_p));
					}
					_profilebuilder._put(_p,_recordindex);
				}
			}
		}
		_profilebuilder._finish();
		_profilebuilder._reset();
		_profilebuilder._compute();
		_currentdive._maxdepth = _profilebuilder._build(true);
		// A nonzero average already on the dive is kept.
		if (_currentdive._avgdepth==0.0) {
			_currentdive._avgdepth = _profilebuilder._gettotal();
		}
		_currentdive._mindepth = _profilebuilder._summary(true);
		_currentdive._bottomtime = _profilebuilder._getrecords();
		_currentdive._firstsamplevalue = _profilebuilder._readsamples(1);
		if (!_profilebuilder._hassamples(2)) {
			_currentdive._secondsamplevalue = _profilebuilder._readsamples(2);
		}
		if (!_profilebuilder._hassamples(3)) {
			_currentdive._thirdsamplevalue = _profilebuilder._readsamples(3);
		}
		if (!_profilebuilder._hassamples(4)) {
			_currentdive._fourthsamplevalue = _profilebuilder._readsamples(4);
		}
		if (!_profilebuilder._hassamples(5)) {
			_currentdive._fifthsamplevalue = _profilebuilder._readsamples(5);
		}
		// When no id is set, start and end millis are joined, for example 1000 and 5000 give
		// "1000-5000".
		if (_currentdive._uniqueid.equals("")) {
			_currentdive._uniqueid = BA.NumberToString(_profilebuilder._getstartmillis())+"-"+BA.NumberToString(_profilebuilder._getendmillis());
		}
	} else {
		_currentdive = (dive) Common.Null;
		Common.ToastMessageShow(BA.ObjectToCharSequence("Error importing .fit file"),false);
	}
	return _currentdive;
}
}
