/*
 * Turns a dive computer file into a dive object and stores a dive in the database. For FIT data,
 * _importfit copies the stream into memory, checks it and lets the decoder call _fitdecoder_onmesg
 * once per message. That handler builds up the dive and shared instance fields (tank maps, heart
 * rate samples, timestamps) and feeds one sample per second into _profilebuilder, whose series
 * _importfit then copies into the dive. _readdivesoft does the same for Divesoft files by walking
 * 16-byte records, with _findgas turning each gas switch into a tank number. _importdive writes a
 * finished dive to the Logbook, Tank and Bookmarks tables in one transaction, using _findplaceid
 * to link or create a Place row; _initialize must run before any import, and each import method
 * resets its own state fields at its start.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import com.garmin.fit.Mesg;
import com.garmin.fitdecode.FitDecode;

import java.lang.reflect.Method;
import java.util.HashMap;

public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances: the first initialization loads it by reflection
     * and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only on the first call for this instance, then runs class_globals
     * every time, so a second _initialize resets all fields but keeps the context.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.importdata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", importdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public com.obroto.divelog.profilebuilder _profilebuilder = null;
public com.obroto.divelog.dive currentdive = null;
public com.garmin.fitdecode.FitDecode decoder = null;
/**
 * Raised by a file header or sport value the import does not accept; once true, the message cases
 * that check it ignore their messages and _importfit returns Null.
 */
public boolean _skipmessages = false;
/**
 * Seconds added to dates: set from message 2 field 2 or as the difference of two fields of message
 * 34, and applied by _convertmacdatetodatetime only when its magnitude is at most 43200.
 */
public double _timeoffset = 0;
/**
 * Timestamp up to which record samples have been emitted; each record message fills one sample per
 * second from here up to its own timestamp.
 */
public long _ptick = 0L;
/**
 * When true, session start coordinates are used and a place is named from the start time; set from
 * the _forcedecode argument of _importfit.
 */
public boolean _usestartposition = false;
/**
 * When true, session end coordinates are used; set from the _verbose argument of _importfit.
 */
public boolean _useendposition = false;
/**
 * Value of record field 92, kept across records so records without that field repeat the last
 * value.
 */
public double _mspeed = 0;
/**
 * Last value of record field 3; after decoding it also holds the carried value while series 3 is
 * filled from _ssamples.
 */
public int _btiming = 0;
/**
 * Field 1 of message 319 for slot 0; slots 1 and 2 go to helium and gas3. All three are copied
 * into every record sample that follows.
 */
public double oxygen = 0;
public double helium = 0;
public double gas3 = 0;
/**
 * Current tank slot: set by event, message 147 and message 319 lookups, and put back to 0 whenever
 * it exceeds the number of listed tanks.
 */
public int _dataindex = 0;
/**
 * Tank position found in _sktanks for the last matching event; 0 stands for the dive's own gas and
 * is copied into every record sample.
 */
public int _cnt = 0;
/**
 * Latch so only the first record carrying both coordinate fields sets the dive's position.
 */
public boolean _slatfound = false;
/**
 * Maps field 0 of message 147 to a slot in order of first appearance: the first key gets 0, the
 * second 1, and so on.
 */
public anywheresoftware.b4a.objects.collections.Map _tankindexes = null;
/**
 * Maps the message index of each accepted gas message to a tank position: 0 for the dive's own
 * gas, otherwise the tank list size right after the tank was added.
 */
public anywheresoftware.b4a.objects.collections.Map _sktanks = null;
/**
 * Heart rate values keyed by whole seconds from session start; only the first value per second is
 * kept.
 */
public anywheresoftware.b4a.objects.collections.Map _ssamples = null;
/**
 * Timestamp of the first message 132 carrying fields 253 and 9; it stays 0 until then, which is
 * what limits setting it to that first message.
 */
public long _ptick2 = 0L;
/**
 * Session start timestamp from message 18 field 2; 0 before such a message, and subtracted when
 * placing message 132 values.
 */
public long _sessionstart = 0L;
/**
 * Field 9 of that first message 132, the base subtracted from every later field 9 value.
 */
public long _hrbasetime = 0L;
    /**
     * Copy of the readGps argument of _readdivesoft; only when true do GPS records set the
     * position and place.
     */
    public boolean _readgps = false;
    /**
     * Last decoded depth in metres, the start value when interpolating toward the next sample.
     */
    public double _currentdepth = 0.0;
    /**
     * Latest valid pressures for the first three keys of _pressuretanks, carried into every sample
     * until a new reading replaces them.
     */
    public double _tankpressure1 = 0.0;
    public double _tankpressure2 = 0.0;
    public double _tankpressure3 = 0.0;
    /**
     * Tank number returned by _findgas for the latest gas switch, stored with each sample.
     */
    public int _currentgas = 0;
    /**
     * Transmitter index to a tank holding that transmitter's mix; each key is also the payload
     * byte read for that transmitter's pressure.
     */
    public Map _pressuretanks = null;
public b4a.example.dateutils _dateutils = null;
public com.obroto.divelog.main _main = null;
public com.obroto.divelog.common _common = null;
public com.obroto.divelog.frmdetailsdata _frmdetailsdata = null;
public com.obroto.divelog.binary _binary = null;
public com.obroto.divelog.charts _charts = null;
public com.obroto.divelog.collections _collections = null;
public com.obroto.divelog.enums _enums = null;
public com.obroto.divelog.format _format = null;
public com.obroto.divelog.frmbuy _frmbuy = null;
public com.obroto.divelog.frmcalculator _frmcalculator = null;
public com.obroto.divelog.frmdetailslist _frmdetailslist = null;
public com.obroto.divelog.frmdownload _frmdownload = null;
public com.obroto.divelog.frmimport _frmimport = null;
public com.obroto.divelog.frmimporteol _frmimporteol = null;
public com.obroto.divelog.frminfo _frminfo = null;
public com.obroto.divelog.frmlogbook _frmlogbook = null;
public com.obroto.divelog.frmlogmanager _frmlogmanager = null;
public com.obroto.divelog.frmmap _frmmap = null;
public com.obroto.divelog.frmsettings _frmsettings = null;
public com.obroto.divelog.frmsignature _frmsignature = null;
public com.obroto.divelog.frmstamp _frmstamp = null;
public com.obroto.divelog.frmstatistics _frmstatistics = null;
public com.obroto.divelog.frmsync _frmsync = null;
public com.obroto.divelog.frmtree _frmtree = null;
public com.obroto.divelog.geo _geo = null;
public com.obroto.divelog.graphic _graphic = null;
public com.obroto.divelog.info _info = null;
public com.obroto.divelog.interpolate _interpolate = null;
public com.obroto.divelog.logdata _logdata = null;
public com.obroto.divelog.sac _sac = null;
public com.obroto.divelog.search _search = null;
public com.obroto.divelog.settings _settings = null;
public com.obroto.divelog.sql _sql = null;
public com.obroto.divelog.srvcontentchooser _srvcontentchooser = null;
public com.obroto.divelog.srvdownload _srvdownload = null;
public com.obroto.divelog.srvfileprovider _srvfileprovider = null;
public com.obroto.divelog.srvnotifications _srvnotifications = null;
public com.obroto.divelog.srvsync _srvsync = null;
public com.obroto.divelog.systemtools _systemtools = null;
public com.obroto.divelog.units _units = null;
public com.obroto.divelog.web _web = null;
public com.obroto.divelog.b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;
/**
 * Builds fresh helpers and empty maps; runs on every _initialize, so re-initializing an instance
 * starts it from clean defaults.
 */
public String _class_globals() throws Exception{
_profilebuilder = new com.obroto.divelog.profilebuilder();
currentdive = new com.obroto.divelog.dive();
decoder = new com.garmin.fitdecode.FitDecode();
_skipmessages = __c.False;
_timeoffset = 0;
_ptick = (long) (0);
_usestartposition = __c.False;
_useendposition = __c.False;
_mspeed = 0;
_btiming = (int) (0);
oxygen = 0;
helium = 0;
gas3 = 0;
_dataindex = (int) (0);
_cnt = (int) (0);
_slatfound = __c.False;
_tankindexes = new anywheresoftware.b4a.objects.collections.Map();
_sktanks = new anywheresoftware.b4a.objects.collections.Map();
_ssamples = new anywheresoftware.b4a.objects.collections.Map();
_ptick2 = (long) (0);
_sessionstart = (long) (0);
_hrbasetime = (long) (0);
_pressuretanks = new anywheresoftware.b4a.objects.collections.Map();
return "";
}

/**
 * Must be called before any import, since it sets up ba, which the decoder, dive and tank
 * initializers below all take.
 */
public String _initialize(BA ba) throws Exception {
innerInitialize(ba);
return "";
}
/**
 * Stores the sender in BA.senderHolder and answers SubNotFound for any sub name.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Decodes a whole FIT file and returns the filled dive, or Null with a toast when the file fails
 * its checks, cannot be read or was marked skipped. Per-import state is reset first because
 * _fitdecoder_onmesg accumulates into instance fields during decoder.Read. Exactly _insize bytes
 * are read and handed to the decoder, so the size must match the stream.
 */
public dive _importfit(File.InputStreamWrapper _instream,long _insize,boolean _forcedecode,boolean _verbose) throws Exception{
	currentdive = new dive();
	// The size is cast to int and bounds the buffer; the whole file is held in memory.
	int _size = (int) _insize;
	byte[] _b = new byte[_size];
	File.InputStreamWrapper _r = new File.InputStreamWrapper();
	int _p = 0;

	// copy the whole input into memory so the decoder can check and read it
	_instream.ReadBytes(_b,0,_size);
	// The decoder works on this memory stream over the buffer, not on _instream.
	_r.InitializeFromBytesArray(_b,0,_size);
	// The event prefix FitDecoder matches the handler name _fitdecoder_onmesg, which receives each
	// decoded message during Read.
	decoder.Initialize(ba,"FitDecoder");
	currentdive._initialize(ba);
	// Default name; a message 0 replaces it through _computername.
	currentdive._computer = "Garmin Descent";
	_profilebuilder._initialize(ba);
	_profilebuilder._reset();
	// One sample per second, matching the one-sample-per-tick fill done for record messages.
	_profilebuilder._setsampleinterval(1);
	_profilebuilder._begin();
	_skipmessages = false;
	_mspeed = 0.0;
	_btiming = 0;
	oxygen = 0.0;
	helium = 0.0;
	gas3 = 0.0;
	_dataindex = 0;
	_cnt = 0;
	// Initialize followed by Clear empties the maps left over from an earlier import on this
	// instance.
	_tankindexes.Initialize();
	_tankindexes.Clear();
	_sktanks.Initialize();
	_sktanks.Clear();
	_ssamples.Initialize();
	_ssamples.Clear();
	_ptick2 = 0L;
	_sessionstart = 0L;
	_timeoffset = 0.0;
	_ptick = 0L;
	// The two boolean arguments set the position flags read when a message 18 arrives.
	_usestartposition = _forcedecode;
	_useendposition = _verbose;

	int _integrity;
	// _integrity becomes 1 only when both the format test and the integrity check pass; otherwise
	// decoding is skipped and the import fails.
	if (decoder.IsFit(_r.getObject()) && decoder.CheckIntegrity(_r.getObject())) {
		_integrity = 1;
	} else {
		_integrity = 0;
	}
	if (_integrity==1) {
		// a message without a field that _fitdecoder_onmesg reads (e.g. file_id without product) fails the import
		try { decoder.Read(_r.getObject()); } catch (Exception e) { _integrity = 0; }
	}
	_r.Close();
	_profilebuilder._finish();

	// Success needs both: no skip flag raised during decoding and a check and read that passed.
	if (!_skipmessages && _integrity==1) {
		// Heart rate samples exist only when a message 132 gave values at or after session start.
		if (_ssamples.getSize()>0) {
			_profilebuilder._calculate();
			if (_profilebuilder._getmaxheartrate()==0.0) {
				// Upper index of series 3: with 5 points, _limit is 4 and _p runs 0 through 4 from
				// its initial 0.
				final int _limit = (int) (_profilebuilder.getPointCount(3)-1L);
				// the last known record index is carried forward to samples without one
				for (;_p <= _limit;_p++) {
					if (_ssamples.ContainsKey((long) _p)) {
						_btiming = (int) BA.ObjectToNumber(_ssamples.Get((long) _p));
					}
					_profilebuilder._put(_p,_btiming);
				}
			}
		}
		_profilebuilder._finish();
		_profilebuilder._reset();
		_profilebuilder._calculate();
		// Summary values come from the builder; the average depth only fills a gap, but dive time
		// is always overwritten, replacing any value taken from message 268.
		currentdive._depth = _profilebuilder.getMaxDepth(true);
		if (currentdive._avgdepth==0.0) {
			currentdive._avgdepth = _profilebuilder.getAvgDepth();
		}
		currentdive.minWaterTemp = _profilebuilder._getmintemp(true);
		currentdive._divetime = _profilebuilder._getDiveTime();
		currentdive.interval = _profilebuilder._getsampleinterval();
		// Series 1 is always taken; series 2 to 5 only when the builder holds samples for them,
		// leaving the dive's defaults otherwise.
		currentdive._profiledepth = _profilebuilder._getseriesvalue(1);
		if (_profilebuilder._hassamples(2)) {
			currentdive._profiletemperature = _profilebuilder._getseriesvalue(2);
		}
		if (_profilebuilder._hassamples(3)) {
			currentdive._profileppo2 = _profilebuilder._getseriesvalue(3);
		}
		if (_profilebuilder._hassamples(4)) {
			currentdive._profilecns = _profilebuilder._getseriesvalue(4);
		}
		if (_profilebuilder._hassamples(5)) {
			currentdive._profileceiling = _profilebuilder._getseriesvalue(5);
		}
		// An ID not already set is made from start and end millis joined by a dash, so 1000 and
		// 5000 give 1000-5000.
		if (currentdive._uniqueid.equals("")) {
			currentdive._uniqueid = BA.NumberToString(_profilebuilder._getstartmillis())+"-"+BA.NumberToString(_profilebuilder._getendmillis());
		}
	} else {
		// Failure returns Null, so callers must check the result before using it.
		currentdive = (dive) Common.Null;
		Common.ToastMessageShow(BA.ObjectToCharSequence("Error importing .fit file"),false);
	}
	return currentdive;
}

    // Handles one decoded FIT message, dispatched on its global message number.
    public String _fitdecoder_onmesg(Object msg) throws Exception{
        FitDecode fitdecoder = this.decoder;
        Mesg mesg = (Mesg) msg;
        Integer mesgNum = fitdecoder.MesgGetNum(mesg);
        // switchObjectToInt returns the position of the number in its list, so message 0 is case
        // 0, 2 is case 1, 12 is case 2 and so on up to 323 as case 14; 262 sits at position 8,
        // which has no case and falls to default.
        switch (BA.switchObjectToInt(mesgNum, 0, 2, 12, 258, 259, 20, 21, 132, 262, 18, 268, 34, 147, 319, 323)) {
        case 0:
            // A field 0 value other than 4 marks the file as not importable; decoding goes on, but
            // _importfit drops the result.
            if (format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 0)) != 4) {
                this._skipmessages = anywheresoftware.b4a.keywords.Common.True;
            }
            // With field 8 present its text is passed as product name; otherwise Null is passed
            // and _computername falls back to product codes.
            if (this.decoder.MesgHasField(mesg, 8)) {
                this.currentdive._computer = _computername((int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1)), (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2)), BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 8)));
                break;
            }
            this.currentdive._computer = _computername((int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1)), (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2)), BA.ObjectToString(Common.Null));
            break;
        case 1:
            // This offset is replaced by message 34 when that message carries both of its fields.
            this._timeoffset = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2));
            break;
        case 2:
            {
                List types = new List();
                // Sport values accepted for import; 63 also sets dive mode enumcode08 before the
                // check.
                types.Initialize2(Common.ArrayToList(new int[]{53, 54, 55, 56, 57, 63}));
                int sport = (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                if (sport ==63) {
                    this.currentdive._divemode = enums._enumcode08;
                }
                // Any other value marks the import as skipped, and nothing in this handler clears
                // the flag again.
                if (types.IndexOf(Integer.valueOf(sport)) ==-1) {
                    this._skipmessages = anywheresoftware.b4a.keywords.Common.True;
                }
                break;
            }
        case 3:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                // Cases are positions in the list 0, 2, 1: field values 0 and 2 give fresh water,
                // value 1 gives salt water, and any other value leaves the setting unchanged.
                switch (BA.switchObjectToInt(this.decoder.MesgGetFieldValue(mesg, 4), 0, 2, 1)) {
                    case 0:
                    case 1:
                        this.currentdive._saltwater = false;
                        break;
                    case 2:
                        this.currentdive._saltwater = true;
                }
            }
            break;
        case 4:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                // Message index 0 is the dive's own gas; field 2 must be 1 or 2 for a gas to be
                // kept, with field 1 giving O2 and field 0 He.
                if (format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 254)) ==0) {
                    int be = format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 2));
                    if (be ==1 || be ==2) {
                        this.currentdive._o2percent = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                        this.currentdive._hepercent = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                        this._sktanks.Put(0, 0);
                    }
                }
                else {
                    int be1 = format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 2));
                    if (be1 ==1 || be1 ==2) {
                        tank t = new tank();
                        t._initialize(ba);
                        t._o2percent = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                        t._hepercent = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                        this.currentdive._tanks.Add(t);
                        // The key is the message index and the value the 1-based list position, so
                        // the second tank added gets 2.
                        this._sktanks.Put(format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 254)), this.currentdive._tanks.getSize());
                    }
                }
            }
            break;
        case 5:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                // Field 253 is the timestamp; the first record sets _ptick one below it so exactly
                // one sample is emitted for that record.
                long tick = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 253));
                if (this._ptick ==0L) {
                    this._ptick = tick-1L;
                }
                // The first of field 2 or field 78 that is present, with its units, becomes the
                // description; field 2 wins when both exist.
                if (this.decoder.MesgHasField(mesg, 2) && this.currentdive._description.equals("")) {
                    this.currentdive._description = BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 2))+this.decoder.MesgGetFieldUnits(mesg, 2);
                }
                if (this.decoder.MesgHasField(mesg, 78) && this.currentdive._description.equals("")) {
                    this.currentdive._description = BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 78))+this.decoder.MesgGetFieldUnits(mesg, 78);
                }
                if (this.decoder.MesgHasField(mesg, 92)) {
                    this._mspeed = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 92));
                }
                double dp = (this.decoder.MesgHasField(mesg, 13))? BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 13)) : 0.0;
                // Fields 96 and 94 are divided by 60 and rounded, so 120 gives 2; a missing field
                // 96 gives 999, while missing 94 or 93 give 0.
                int hr = (this.decoder.MesgHasField(mesg, 96))? (int) Common.Round(BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 96))/60.0) : 999;
                int aHR = (this.decoder.MesgHasField(mesg, 94))? (int) Common.Round(BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 94))/60.0) : 0;
                int mHR = (this.decoder.MesgHasField(mesg, 93))? (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 93)) : 0;
                if (this.decoder.MesgHasField(mesg, 3)) {
                    this._btiming = (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 3));
                }
                // Field 97 goes into the sensor values, 0 when absent.
                double n = (this.decoder.MesgHasField(mesg, 97))? BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 97)) : 0.0;
                if (this.decoder.MesgHasField(mesg, 0) && this.decoder.MesgHasField(mesg, 1) && this._slatfound ==anywheresoftware.b4a.keywords.Common.False) {
                    this.currentdive._latitude = geo._semicirclestodegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 0)));
                    this.currentdive._longitude = geo._semicirclestodegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1)));
                    this._slatfound = anywheresoftware.b4a.keywords.Common.True;
                }
                boolean sensor;
                sensor = anywheresoftware.b4a.keywords.Common.False;
                // sensor is passed as the first flag of each depth sample; _havemax stays true for
                // the rest of the import once set.
                if (aHR>0 || mHR>0) {
                    this.currentdive._havemax = anywheresoftware.b4a.keywords.Common.True;
                    sensor = anywheresoftware.b4a.keywords.Common.True;
                }
                // Fill one profile sample per tick up to this record's timestamp
                while (this._ptick<tick) {
                    this._profilebuilder._adddepth(this._mspeed, sensor, false, false, false, false);
                    this._profilebuilder._addtemperature(dp, this.oxygen, this._cnt, 0);
                    this._profilebuilder._addpressures(this.helium, this.gas3, this._btiming, 0);
                    this._profilebuilder._addsensors(hr, aHR, mHR);
                    this._profilebuilder._addsensorvalues(0.0, 0.0, 0.0, 0.0, n, 0.0);
                    this._ptick += 1L;
                }
                // Ends equal to tick: with _ptick 100 and tick 103 the loop emits three identical
                // samples. A tick at or below _ptick emits none.
                this._ptick = tick;
            }
            break;
        case 6:
            // Only event messages whose field 0 equals 57 and that carry field 3 change the tank;
            // switchObjectToInt returns 0 on that single match.
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False && this.decoder.MesgHasField(mesg, 0) && this.decoder.MesgHasField(mesg, 3) && BA.switchObjectToInt(this.decoder.MesgGetFieldValue(mesg, 0), Integer.valueOf(57)) ==0) {
                this._dataindex = (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 3));
                // An index not seen in a gas message leaves _cnt unchanged, while _dataindex still
                // takes the new value.
                if (this._sktanks.ContainsKey(this._dataindex)) {
                    this._cnt = (int) BA.ObjectToNumber(this._sktanks.Get(this._dataindex));
                }
            }
            break;
        case 7:
            {
                // Runs even for skipped imports; the first message with both fields sets the time
                // base for all later ones.
                if (this.decoder.MesgHasField(mesg, 253) && this.decoder.MesgHasField(mesg, 9) && this._ptick2 ==0L) {
                    this._ptick2 = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 253));
                    this._hrbasetime = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 9));
                }
                // Loops over the count of field 6 values and reads field 9 at the same position,
                // pairing each value with its time.
                int limit1 = this.decoder.MesgGetNumFieldValues(mesg, 6)-1;
                for (int i = 0; i <= limit1; i++) {
                    double posPoint = BA.ObjectToNumber(this.decoder.MesgGetFieldValue3(mesg, 9, i));
                    // Example: _sessionstart 1000, _ptick2 1010, _hrbasetime 500 and a field 9
                    // value of 520 give an offset of -10 and a key of 520 + 10 - 500 = 30. Before
                    // any message 18, _sessionstart is 0 here.
                    double startOffset = this._sessionstart-this._ptick2;
                    double baseTime = this._hrbasetime;
                    // Sample key is seconds relative to the session start
                    long key = (long) (posPoint-startOffset-baseTime);
                    // Values before session start (negative keys) are dropped, and a second value
                    // for the same second is ignored.
                    if (key>=0L && !this._ssamples.ContainsKey(key)) {
                        this._ssamples.Put(key, this.decoder.MesgGetFieldValue3(mesg, 6, i));
                    }
                }
                break;
            }
        case 9:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                // Keeps the raw start timestamp for placing message 132 values, then converts it
                // into the dive date.
                this._sessionstart = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 2));
                long dt = _convertmacdatetodatetime(this.decoder.TimestampToDateTime(mesg, BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 2))));
                this.currentdive._divedate = dt;
                this.currentdive._divedatetext = format._formatdatetime(getActivityBA(), dt);
                // Field 7 in seconds: 3600 names the place one hour after the start when end
                // coordinates are used.
                double lp = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 7));
                if (this._useendposition && this.decoder.MesgHasField(mesg, 38) && this.decoder.MesgHasField(mesg, 39)) {
                    this.currentdive._latitude = geo._semicirclestodegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 38)));
                    this.currentdive._longitude = geo._semicirclestodegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 39)));
                    // elapsed seconds converted to ticks (1000 per second)
                    this.currentdive._place = "Garmin "+format._formatdatetime(getActivityBA(), (long) (dt+lp*DateTime.TicksPerSecond));
                }
                // Start coordinates override end coordinates and end the case here; without them,
                // a place is still named from the start time when a record already supplied a
                // position.
                if (this._usestartposition && this.decoder.MesgHasField(mesg, 3) && this.decoder.MesgHasField(mesg, 4)) {
                    this.currentdive._latitude = geo._semicirclestodegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 3)));
                    this.currentdive._longitude = geo._semicirclestodegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 4)));
                    this.currentdive._place = "Garmin "+format._formatdatetime(getActivityBA(), dt);
                    break;
                }
                if (this._usestartposition && this._slatfound) {
                    this.currentdive._place = "Garmin "+format._formatdatetime(getActivityBA(), dt);
                }
            }
            break;
        case 10:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                if (this.decoder.MesgHasField(mesg, 4)) {
                    // Field 4 in seconds becomes minutes for formatting, so 5400 becomes 90.
                    this.currentdive._surfaceinterval = format._formatdecimalhm(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 4))/60.0);
                    this.currentdive._hassurfaceinterval = true;
                }
                if (this.decoder.MesgHasField(mesg, 5) && this.decoder.MesgHasField(mesg, 6)) {
                    // Fields 5 and 6 are joined by a dash, so 10 and 25 give 10-25.
                    this.currentdive._cns = BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 5))+"-"+BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 6));
                }
                if (this.decoder.MesgHasField(mesg, 11)) {
                    // Field 11 from seconds to minutes, so 2700 becomes 45; _importfit later
                    // replaces this with the builder's dive time.
                    this.currentdive._divetime = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 11))/60.0;
                }
            }
            break;
        case 11:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                if (this.decoder.MesgHasField(mesg, 253) && this.decoder.MesgHasField(mesg, 5)) {
                    // The offset is field 5 minus field 253; a difference of 7200 moves the dive
                    // date two hours later, by 7,200,000 ticks.
                    this._timeoffset = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 5))-BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 253));
                    // offset in seconds converted to ticks (1000 per second)
                    this.currentdive._divedate = (long) (this.currentdive._divedate+this._timeoffset*DateTime.TicksPerSecond);
                    this.currentdive._divedatetext = format._formatdatetime(getActivityBA(), this.currentdive._divedate);
                    // Only a place already named is renamed, so its label follows the shifted
                    // time.
                    if (!this.currentdive._place.equals("")) {
                        this.currentdive._place = "Garmin "+format._formatdatetime(getActivityBA(), this.currentdive._divedate);
                    }
                }
            }
            break;
        case 12:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                // Only messages with field 52 equal to 28 and field 3 equal to 1 are handled; all
                // others are ignored.
                if (this.decoder.MesgHasField(mesg, 52) && 28.0 ==BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 52)) && 1.0 ==BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 3))) {
                    long idx = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                    int pLevel = (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 74));
                    // New keys get the map size as their slot, so keys 7 and 9 seen in that order
                    // get slots 0 and 1; the check below then always finds the key.
                    if (!this._tankindexes.ContainsKey(idx)) this._tankindexes.Put(idx, this._tankindexes.getSize());
                    if (this._tankindexes.ContainsKey(idx)) {
                        this._dataindex = (int) BA.ObjectToNumber(this._tankindexes.Get(idx));
                    }
                    if (this._dataindex==0) {
                        if (this.decoder.MesgHasField(mesg, 75) && this.decoder.MesgHasField(mesg, 77)) {
                            // A field 74 of 0 converts fields 75 and 77 with _psitobar and
                            // _volumetobar; any other value stores them as given. Field 77 is
                            // divided by 10 either way.
                            if (pLevel==0) {
                                this.currentdive._workingpressure = units._psitobar(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 75)));
                                this.currentdive._tanksize = units._volumetobar(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 77))/10.0, this.currentdive._workingpressure);
                            }
                            else {
                                this.currentdive._workingpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 75));
                                this.currentdive._tanksize = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 77))/10.0;
                            }
                        }
                    }
                    else {
                        // Adds at most one tank per message: slot 2 with one listed tank adds tank
                        // 2 and fills list entry 1. With an empty list, slot 2 adds one tank but
                        // fills nothing, since size 1 is below 2.
                        if (this.currentdive._tanks.getSize()<this._dataindex) {
                            tank t = new tank();
                            t._initialize(ba);
                            t._tanknr = this._dataindex;
                            this.currentdive._tanks.Add(t);
                        }
                        if (this.currentdive._tanks.getSize()>=this._dataindex && this.decoder.MesgHasField(mesg, 75) && this.decoder.MesgHasField(mesg, 77)) {
                            tank t = (tank) this.currentdive._tanks.Get(this._dataindex-1);
                            if (pLevel==0) {
                                t._workingPressure = units._psitobar(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 75)));
                                t._size = units._volumetobar(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 77))/10.0, t._workingPressure);
                            }
                            else {
                                t._workingPressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 75));
                                t._size = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 77))/10.0;
                            }
                        }
                    }
                    // A slot beyond the list falls back to the dive's own fields for later
                    // messages; in the empty-list example _dataindex returns to 0.
                    if (this._dataindex>this.currentdive._tanks.getSize()) {
                        this._dataindex = 0;
                    }
                }
            }
            break;
        case 13:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                long idx = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                // An unknown key keeps the previous _dataindex.
                if (this._tankindexes.ContainsKey(idx)) {
                    this._dataindex = (int) BA.ObjectToNumber(this._tankindexes.Get(idx));
                }
                // Slots 0, 1 and 2 store field 1 in oxygen, helium and gas3, which later record
                // samples carry; higher slots store nothing.
                switch (this._dataindex) {
                    case 0:
                        this.oxygen = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                        break;
                    case 1:
                        this.helium = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                        break;
                    case 2:
                        this.gas3 = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                        break;
                }
                if (this._dataindex>this.currentdive._tanks.getSize()) {
                    this._dataindex = 0;
                }
            }
            break;
        case 14:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                long idx = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                if (this._tankindexes.ContainsKey(idx)) {
                    this._dataindex = (int) BA.ObjectToNumber(this._tankindexes.Get(idx));
                }
                // The range check comes before use here, so a slot beyond the list writes to the
                // dive's own pressures.
                if (this._dataindex>this.currentdive._tanks.getSize()) {
                    this._dataindex = 0;
                }
                if (this._dataindex==0) {
                    // Field 1 is taken as start pressure and field 2 as end pressure.
                    this.currentdive._startpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                    this.currentdive._endpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2));
                }
                else {
                    // Slot n writes list entry n-1, so slot 1 is the first listed tank.
                    if (this.currentdive._tanks.getSize()>=this._dataindex) {
                        tank t = (tank) this.currentdive._tanks.Get(this._dataindex-1);
                        t._startpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                        t._endpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2));
                    }
                }
            }
            break;
        default:
            break;
        }
        return "";
    }

    /**
     * Builds a display name: manufacturer 1 maps product codes, with Garmin for unknown ones, and
     * ignores productName; manufacturer 23 prefers productName and otherwise maps code 62; any
     * other manufacturer gives an empty string. Example: (1, 3930, null) gives Descent Mk2 and
     * (23, 62, null) gives Suunto Ocean.
     */
    public String _computername(int manufacturerCode,
                                int productCode,
                                String productName) throws Exception {
        String mfr = "";
        if (manufacturerCode == 1) {
            switch (productCode) {
                case 4518:
                    mfr = "Descent X50i";
                    break;
                case 3702:
                case 3542:
                case 3930:
                case 3258:
                    mfr = "Descent Mk2";
                    break;
                case 2604:
                case 2859:
                case 4132:
                    mfr = "Descent";
                    break;
                case 4536:
                    mfr = "Fenix 8";
                    break;
                case 4005:
                    mfr = "Descent G1";
                    break;
                default:
                    mfr = "Garmin";
            }
        } else if (manufacturerCode == 23) {
            if (productName != null) {
                mfr = productName;
            } else {
                switch (productCode) {
                    case 62:
                        mfr = "Suunto Ocean";
                        break;
                    default:
                        mfr = "Suunto";
                        break;
                }
            }
        }
        return mfr;
    }

// Looks up the dive's place by name and sets its place ID, inserting a new place when none exists.
public String  _findplaceid(com.obroto.divelog.dive _dive,double _lat,double _lon) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.collections.List _cols = null;
anywheresoftware.b4a.objects.collections.List _values = null;
java.lang.String _latstring = "";
java.lang.String _lonstring = "";
long _placeid = 0L;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cols = new anywheresoftware.b4a.objects.collections.List();
_values = new anywheresoftware.b4a.objects.collections.List();
// A zero latitude or longitude returns before any query, leaving _placeid as it was; the method
// returns an empty string on every path.
if (_lat==0 || _lon==0) { 
return "";}
// The formatted coordinates are used only when a new row is inserted.
_latstring = geo._formatlatitude(getActivityBA(),_lat);
_lonstring = geo._formatlongitude(getActivityBA(),_lon);
// Places are matched by exact name with quotes escaped, not by coordinates.
_cur = common._database.query(format._formatstring(getActivityBA(),"SELECT * FROM Place WHERE Place = '{0}'",sql._escapequotes(getActivityBA(),_dive._place)));
if (_cur.getRowCount()==0) { 
_cols.Initialize();
// Text values are quoted by cleanText or wrapped in quotes here; the ID is written as a number.
_cols.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"ID","Place","Lat","Lon","UUID","Updated"}));
_placeid = common._database.nextId("Place");
_values.Initialize();
_values.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_placeid),(Object)(sql.cleanText(getActivityBA(),_dive._place)),(Object)(sql.cleanText(getActivityBA(),_latstring)),(Object)(sql.cleanText(getActivityBA(),_lonstring)),(Object)(("'"+format.newUuid(getActivityBA())+"'")),(Object)(("'"+format.nowStamp(getActivityBA())+"'"))}));
common._database.insertRecord(_cols,_values,"Place");
_dive._placeid = _placeid;
 }else if(_cur.getRowCount()==1) { 
_cur.setPosition((int) (0));
_dive._placeid = format._tolongorzero(getActivityBA(),_cur.GetLong("ID"));
 };
// Closed on both query paths; the early return above happens before any query is run.
_cur.Close();
return "";
}
// Converts seconds since 1989-12-31 into local ticks, applying the stored offset when it is within 12 hours.
public long  _convertmacdatetodatetime(long _dt) throws Exception{
long _noffset = 0L;
// Base instant built in local time by dateutils; the file's seconds are added to it.
_noffset = (long) (b4a.example.dateutils._setdateandtime2(getActivityBA(),(int) (1989),(int) (12),(int) (31),(int) (0),(int) (0),(int) (0),(double) (0)));
// Ticks are milliseconds: seconds times TicksPerSecond, minus the time zone offset in hours. With
// _timeoffset 3600 the result is 3,600,000 ticks later; an offset of 50000, beyond 43200, is
// ignored.
if (anywheresoftware.b4a.keywords.Common.Abs(_timeoffset)<=43200) { 
return (long) (_noffset+(_dt*DateTime.TicksPerSecond)-(DateTime.getTimeZoneOffset()*DateTime.TicksPerHour)+(_timeoffset*DateTime.TicksPerSecond));
 }else {
return (long) (_noffset+(_dt*DateTime.TicksPerSecond)-(DateTime.getTimeZoneOffset()*DateTime.TicksPerHour));
 }
}

// The gas number of a gas switch to O2/He percent: 0 is the dive's own gas (the first switch sets it
// when the dive has none yet), 1 and up the tanks of the dive in list order. A mix not seen yet is
// added as a new tank, marked as closed-circuit gas when the switch was made in closed circuit.
public int  _findgas(com.obroto.divelog.dive _dive,byte _o2,byte _he,boolean _closedcircuit) throws Exception{
tank _newtank = null;
int _i = 0;
// A dive whose own mix is 0/0 takes the first switched mix, and that switch returns 0.
if (_dive._o2percent==0 && _dive._hepercent==0) { 
_dive._o2percent = _o2;
_dive._hepercent = _he;
 };
// The comparison is exact between the stored doubles and the byte values.
if (_dive._o2percent==_o2 && _dive._hepercent==_he) { 
return (int) (0);};
// Example: own mix 21/0 with tanks 32/0 and 50/0: a switch to 50/0 returns 2, and a switch to
// 100/0 adds tank 3 and returns 3.
for (_i = (int) (0); _i <= _dive._tanks.getSize()-1; _i++) {
if (((tank) _dive._tanks.Get(_i))._o2percent==_o2 && ((tank) _dive._tanks.Get(_i))._hepercent==_he) { 
return (int) (_i+1);};
}
_newtank = new tank();
_newtank._initialize(ba);
// The new number is the list size plus one, which is its position once appended.
_newtank._tanknr = (int) (_dive._tanks.getSize()+1);
_newtank._o2percent = _o2;
_newtank._hepercent = _he;
if (_closedcircuit) { 
_newtank._gastypecode = enums._enumcode08;};
_dive._tanks.Add((Object)(_newtank));
return _newtank._tanknr;
}

    // Parses a Divesoft dive file ("DivE" or "DiVE" header followed by 16-byte records) into a dive.
    public dive _readdivesoft(File.InputStreamWrapper input, long length, boolean readGps) throws Exception {
        dive newDive = new dive();
        int size = (int) length;
        byte[] data = new byte[size];
        ByteConverter converter = new ByteConverter();
        _currentdepth = 0.0;
        _currentgas = 0;
        new tank();
        _readgps = readGps;
        newDive._initialize(ba);
        // _profilebuilder and _pressuretanks are created in _class_globals.
        _profilebuilder._initialize(ba);
        input.ReadBytes(data, 0, size);
        // The first four bytes decoded as UTF-8 select the header layout.
        String signature = binary._utf8ofbytes(getActivityBA(), data, 0, 4);
        if (signature.equals("DivE") || signature.equals("DiVE")) {
            // Dive time is stored in seconds since 2000-01-01
            long epoch = dateutils._setdateandtime2(getActivityBA(), 2000, 1, 1, 0, 0, 0, 0.0);
            // Example: a stored value of 86400 lands one day after the epoch, 86,400,000 ticks
            // later.
            long diveTicks = binary._readuint32(getActivityBA(), data, 8) * DateTime.TicksPerSecond + epoch;
            newDive._divedate = diveTicks;
            newDive._divedatetext = format._formatdatetime(getActivityBA(),
                    diveTicks);
            int offset;
            if (signature.equals("DivE")) {
                // The _getbits range 0 to 17 of the word at byte 12 holds seconds; 2730 s gives
                // 45.5 minutes, which rounds to 46.
                double seconds = binary._getbits(getActivityBA(), binary._readuint32(getActivityBA(), data, 12), 0, 17);
                newDive._divetime = Common.Round(seconds
                        / 60.0);
                // Salt water is the opposite of the range 24 to 25 reading 1.
                newDive._saltwater = Common.Not(binary._getbits(getActivityBA(),
                        binary._readuint32(getActivityBA(), data, 12), 24, 25) == 1);
                // Mode values 2 and 3 give enumcode08, 6 and 7 give enumcode07, any other value
                // enumcode06; the DiVE branch applies the same mapping to byte 18.
                int modeBits = binary._getbits(getActivityBA(), binary._readuint32(getActivityBA(), data, 12), 27, 30);
                if (modeBits != 2 && modeBits != 3) {
                    if (modeBits != 6 && modeBits != 7) {
                        newDive._divemode = enums._enumcode06;
                    } else {
                        newDive._divemode = enums._enumcode07;
                    }
                } else {
                    newDive._divemode = enums._enumcode08;
                }
                // Temperature is stored in tenths and depth in hundredths: 235 becomes 23.5 and
                // 3050 becomes 30.5.
                double temperatureValue = binary._getbits(getActivityBA(), binary._readuint32(getActivityBA(), data, 16), 18, 28);
                newDive.minWaterTemp = temperatureValue
                        / 10.0;
                double depthValue = binary._readuint16(getActivityBA(), data, 20);
                newDive._depth = depthValue
                        / 100.0;
                // Bytes 26 and 27 are read as unsigned O2 and He, and only when the mode is not
                // enumcode06.
                if (newDive._divemode
                        != enums._enumcode06) {
                    newDive._o2percent = binary._tounsignedbyte(getActivityBA(),
                            data[26]);
                    newDive._hepercent = binary._tounsignedbyte(getActivityBA(),
                            data[27]);
                }
                // The firmware number is the _getbits range 1 to 8 of the unsigned byte 31.
                int firmware = binary._getbits(getActivityBA(), binary._tounsignedbyte(getActivityBA(), data[31]), 1, 8);
                // 126 and 127 mark a missing value
                if (firmware != 127 && firmware != 126) {
                    newDive._firmwareversion = BA.NumberToString(firmware);
                }
                // DivE headers are 32 bytes and DiVE headers 64, so records start at that offset.
                offset = 32;
            } else if (signature.equals("DiVE")) {
                double seconds = binary._readuint32(getActivityBA(), data, 12);
                newDive._divetime = Common.Round(seconds
                        / 60.0);
                // Byte 18 is a signed byte compared directly with the mode values.
                byte mode = data[18];
                if (mode != 2 && mode != 3) {
                    if (mode != 6 && mode != 7) {
                        newDive._divemode = enums._enumcode06;
                    } else {
                        newDive._divemode = enums._enumcode07;
                    }
                } else {
                    newDive._divemode = enums._enumcode08;
                }
                double temperatureValue = binary._readuint16(getActivityBA(), data, 24);
                newDive.minWaterTemp = temperatureValue
                        / 10.0;
                double depthValue = binary._readuint16(getActivityBA(), data, 28);
                newDive._depth = depthValue
                        / 100.0;
                double averageValue = binary._readuint16(getActivityBA(), data, 38);
                newDive._avgdepth = averageValue
                        / 100.0;
                offset = 64;
            } else {
                offset = 0;
            }
            // Builder and transmitter state are reset only for recognised files.
            _profilebuilder._reset();
            _profilebuilder._setsampleinterval(1);
            _profilebuilder._begin();
            _currentdepth = 0.0;
            _currentgas = 0;
            _tankpressure1 = 0.0;
            _tankpressure2 = 0.0;
            _tankpressure3 = 0.0;
            _pressuretanks.Initialize();
            _pressuretanks.Clear();
            // Records are read every 16 bytes while the offset stays within the data.
            int lastIndex = size - 1;
            double temperature = 0.0;
            double ppo2 = 0.0;
            double cns = 0.0;
            int lastTime = 0;
            int sampleTime = 0;
            boolean warningFlag = false;
            boolean alarmFlag = false;
            int sensorValue1 = 0;
            int sensorValue3 = 0;
            int sensorValue2 = 0;
            for (; offset <= lastIndex; offset += 16) {
                // Each record: 4-bit type, 17-bit time, then 12 bytes of payload
                int header = binary._readuint32(getActivityBA(), data, offset);
                int recordType = binary._getbits(getActivityBA(), header, 0, 4);
                int recordTime = binary._getbits(getActivityBA(), header, 4, 21);
                byte[] record = new byte[12];
                // The 12-byte payload is copied out so the reads below start at offset 0.
                converter.ArrayCopy(data, offset + 4, record, 0, 12);
                switch (recordType) {
                    case 0:
                        {
                            int subType = binary._getbits(getActivityBA(), header, 21, 31);
                            // Sample records with any subtype other than 0 or 1023 are ignored.
                            if (subType != 0 && subType != 1023) {
                                break;
                            }
                            // Fill the seconds between the previous and this sample by interpolation
                            if (recordTime > sampleTime) {
                                double previousDepth = _currentdepth;
                                double nextDepth = binary._readuint16(getActivityBA(), record, 0);
                                _currentdepth = nextDepth
                                        / 100.0;
                                int word = binary._readuint32(getActivityBA(), record, 4);
                                double nextTemperatureValue = binary._getbits(getActivityBA(), word, 20, 30);
                                double nextTemperature = nextTemperatureValue / 10.0;
                                // Example: after a sample at second 10, sampleTime is 11; a sample
                                // at 13 fills seconds 11 and 12 with _interpolate values between
                                // those at 10 and 13, then adds its own for 13 and leaves
                                // sampleTime at 14.
                                for (; sampleTime < recordTime; sampleTime++) {
                                    double targetDepth = _currentdepth;
                                    double x0 = lastTime;
                                    double x = sampleTime;
                                    double x1 = recordTime;
                                    double depthValue = interpolate._interpolate(getActivityBA(),
                                            x0, x, x1, previousDepth, targetDepth);
                                    double temperatureValue = interpolate._interpolate(getActivityBA(),
                                            x0, x, x1, temperature, nextTemperature);
                                    // Interpolated samples carry the previous ppO2, sensor values,
                                    // CNS and flags, not the new record's.
                                    _profilebuilder._adddepth(depthValue,
                                            false, false, warningFlag, alarmFlag, false);
                                    _profilebuilder._addtemperature(temperatureValue,
                                            _tankpressure1,
                                            _currentgas, 0);
                                    _profilebuilder._addpressures(_tankpressure2,
                                            _tankpressure3,
                                            0, 0);
                                    _profilebuilder._addsensors(sensorValue1,
                                            sensorValue2, sensorValue3);
                                    _profilebuilder._addsensorvalues(ppo2,
                                            0.0, 0.0, 0.0, 0.0, cns);
                                }
                            }
                            double depthValue = binary._readuint16(getActivityBA(), record, 0);
                            _currentdepth = depthValue
                                    / 100.0;
                            double ppo2Value = binary._readuint16(getActivityBA(), record, 2);
                            // ppO2 in units of 1/10000: 12000 becomes 1.2.
                            ppo2 = ppo2Value / 10000.0;
                            int word = binary._readuint32(getActivityBA(), record, 4);
                            sensorValue1 = binary._getbits(getActivityBA(), word, 0, 10);
                            sensorValue2 = binary._getbits(getActivityBA(), word, 10, 20);
                            double temperatureValue = binary._getbits(getActivityBA(), word, 20, 30);
                            temperature = temperatureValue / 10.0;
                            double sensorValue = binary._readuint16(getActivityBA(), record, 8);
                            // Truncates toward zero, so 1257 becomes 12.
                            sensorValue3 = (int) (sensorValue / 100.0);
                            // The CNS byte is unsigned and in hundredths: 45 gives 0.45.
                            double cnsValue = binary._tounsignedbyte(getActivityBA(), record[11]);
                            cns = cnsValue / 100.0;
                            _profilebuilder._adddepth(_currentdepth,
                                    false, false, warningFlag, alarmFlag, false);
                            _profilebuilder._addtemperature(temperature,
                                    _tankpressure1,
                                    _currentgas, 0);
                            _profilebuilder._addpressures(_tankpressure2,
                                    _tankpressure3,
                                    0, 0);
                            _profilebuilder._addsensors(sensorValue1,
                                    sensorValue2, sensorValue3);
                            _profilebuilder._addsensorvalues(ppo2,
                                    0.0, 0.0, 0.0, 0.0, cns);
                            sampleTime++;
                            lastTime = recordTime;
                            // Warning and alarm flags mark only the next sample and are cleared
                            // after it.
                            warningFlag = false;
                            alarmFlag = false;
                            break;
                        }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        {
                            // Event codes: 5 is an open-circuit gas switch, 23 a closed-circuit
                            // one, 24 a switch whose circuit is read from byte 4, 26 a bookmark, 7
                            // sets the warning flag, and 8 and 20 set the alarm flag; other codes
                            // do nothing.
                            int eventCode = binary._readuint16(getActivityBA(), record, 0);
                            if (eventCode != 5) {
                                if (eventCode != 20) {
                                    if (eventCode == 26) {
                                        bookmark newBookmark = new bookmark();
                                        newBookmark._initialize(ba, "Bookmark");
                                        newBookmark._kind = enums._enumcode14;
                                        // The bookmark time is the record's time field.
                                        newBookmark._divetime = recordTime;
                                        newDive._bookmarks.Add(newBookmark);
                                        break;
                                    }
                                    if (eventCode == 7) {
                                        warningFlag = true;
                                        break;
                                    }
                                    if (eventCode != 8) {
                                        if (eventCode != 23) {
                                            if (eventCode != 24) {
                                                break;
                                            }
                                            // A byte 4 value of 6, 7, 2 or 3 gives a position 0 to
                                            // 3 and so closed circuit; any other value gives -1
                                            // and open circuit.
                                            int switchObjectToInt = BA.switchObjectToInt(record[4], (byte) 6, (byte) 7,
                                                    (byte) 2, (byte) 3);
                                            boolean closedCircuit = switchObjectToInt == 0 || switchObjectToInt == 1
                                                    || switchObjectToInt == 2 || switchObjectToInt == 3;
                                            _currentgas = _findgas(newDive,
                                                    record[2], record[3], closedCircuit);
                                            break;
                                        }
                                        _currentgas = _findgas(newDive,
                                                record[2], record[3], true);
                                        break;
                                    }
                                }
                                alarmFlag = true;
                            } else {
                                _currentgas = _findgas(newDive,
                                        record[2], record[3], false);
                            }
                            break;
                        }
                    case 6:
                        {
                            // Subtype 5 names the computer from byte 0; subtype 7 describes a
                            // tank; other subtypes are ignored.
                            int subType = binary._getbits(getActivityBA(), header, 21, 31);
                            if (subType != 5) {
                                if (subType == 7) {
                                    byte o2 = record[0];
                                    byte he = record[1];
                                    double sizeValue = binary._tounsignedbyte(getActivityBA(), record[2]);
                                    // The size byte is in tenths, so 120 gives 12.0.
                                    double tankSize = sizeValue / 10.0;
                                    byte transmitterIndex = record[6];
                                    // Only indexes 0 to 11 are kept, so each key addresses one of
                                    // the 12 payload bytes of later pressure records.
                                    if (transmitterIndex >= 0 && transmitterIndex < 12) {
                                        tank pressureTank = new tank();
                                        pressureTank._initialize(ba);
                                        pressureTank._tanknr = transmitterIndex;
                                        pressureTank._o2percent = o2;
                                        pressureTank._hepercent = he;
                                        _pressuretanks.Put((int) transmitterIndex,
                                                pressureTank);
                                    }
                                    // A pure oxygen tank is added to the list with its size, next
                                    // number in order.
                                    if (o2 == 100 && he == 0) {
                                        tank oxygenTank = new tank();
                                        oxygenTank._initialize(ba);
                                        oxygenTank._tanknr = newDive._tanks.getSize()
                                                + 1;
                                        oxygenTank._o2percent = o2;
                                        oxygenTank._hepercent = he;
                                        oxygenTank._size = tankSize;
                                        newDive._tanks.Add(oxygenTank);
                                    }
                                    // A tank with the dive's own mix supplies the dive's tank
                                    // size.
                                    if (o2 == newDive._o2percent
                                            && he
                                            == newDive._hepercent) {
                                        newDive._tanksize = tankSize;
                                    }
                                }
                            } else if (record[0] == 1) {
                                newDive._computer = "Divesoft CCR Liberty";
                            } else {
                                newDive._computer = "Divesoft Freedom";
                            }
                            break;
                        }
                    case 7:
                        {
                            int subType = binary._getbits(getActivityBA(), header, 21, 31);
                            if (subType != 4) {
                                if (subType == 7) {
                                    // Pressures of up to three transmitters, indexed by their keys
                                    if (_pressuretanks.getSize()
                                            >= 1
                                            && (binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(0))])
                                            > 0
                                            && binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(0))])
                                            < 255)) {
                                        // Only bytes 1 to 254 count as readings; each unit is
                                        // worth 2, so 100 gives 200. Other bytes keep the earlier
                                        // pressure.
                                        _tankpressure1 = binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(0))])
                                                * 2;
                                    }
                                    if (_pressuretanks.getSize()
                                            >= 2
                                            && binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(1))])
                                            > 0
                                            && binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(1))])
                                            < 255) {
                                        _tankpressure2 = binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(1))])
                                                * 2;
                                    }
                                    if (_pressuretanks.getSize()
                                            >= 3
                                            && binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(2))])
                                            > 0
                                            && binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(2))])
                                            < 255) {
                                        _tankpressure3 = binary._tounsignedbyte(getActivityBA(), record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(2))])
                                                * 2;
                                    }
                                }
                            } else if (_readgps) {
                                // Coordinates are signed integers in millionths of a degree:
                                // 47123456 gives 47.123456.
                                double latitudeValue = binary._readintlittleendian(getActivityBA(), record, 0);
                                newDive._latitude = latitudeValue
                                        / 1E06;
                                double longitudeValue = binary._readintlittleendian(getActivityBA(), record, 4);
                                newDive._longitude = longitudeValue
                                        / 1E06;
                                // The place label uses the dive start time.
                                newDive._place = "Divesoft "
                                        + format._formatdatetime(getActivityBA(), diveTicks);
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
            _profilebuilder._finish();
            _profilebuilder._calculate();
            _profilebuilder._compact();
            _profilebuilder._buildsummary();
            newDive.interval = _profilebuilder._getsampleinterval();
            // Series 1 is always stored; series 2 to 5 only when not empty.
            newDive._profiledepth = _profilebuilder._getseriesvalue(1);
            if (!_profilebuilder._isseriesempty(2)) {
                newDive._profiletemperature = _profilebuilder._getseriesvalue(2);
            }
            if (!_profilebuilder._isseriesempty(3)) {
                newDive._profileppo2 = _profilebuilder._getseriesvalue(3);
            }
            if (!_profilebuilder._isseriesempty(4)) {
                newDive._profilecns = _profilebuilder._getseriesvalue(4);
            }
            if (!_profilebuilder._isseriesempty(5)) {
                newDive._profileceiling = _profilebuilder._getseriesvalue(5);
            }
            // Assign the transmitter pressures to the matching tank, or to the dive's own gas
            if (_profilebuilder._getstartpressure1(true)
                    > 0.0
                    && _profilebuilder._getendpressure1(true)
                    > 0.0) {
                // Example: with own mix 21/0, a transmitter mix of 50/0 puts its pressures on the
                // first listed 50/0 tank, and with no such tank they are not stored; a transmitter
                // with the dive's own mix sets the dive's pressures.
                if (newDive._o2percent
                        != ((tank) _pressuretanks.GetValueAt(0))._o2percent
                        || newDive._hepercent
                        != ((tank) _pressuretanks.GetValueAt(0))._hepercent) {
                    int lastTank = newDive._tanks.getSize()
                            - 1;
                    for (int tankIndex = 0; tankIndex <= lastTank; tankIndex++) {
                        if (((tank) newDive._tanks.Get(tankIndex))._o2percent
                                == ((tank) _pressuretanks.GetValueAt(0))._o2percent
                                && ((tank) newDive._tanks.Get(tankIndex))._hepercent
                                == ((tank) _pressuretanks.GetValueAt(0))._hepercent) {
                            ((tank) newDive._tanks.Get(tankIndex))._startpressure = _profilebuilder._getstartpressure1(true);
                            ((tank) newDive._tanks.Get(tankIndex))._endpressure = _profilebuilder._getendpressure1(true);
                            break;
                        }
                    }
                } else {
                    newDive._startpressure = _profilebuilder._getstartpressure1(true);
                    newDive._endpressure = _profilebuilder._getendpressure1(true);
                }
            }
            // Transmitters two and three follow the same rule with _pressuretanks entries 1 and 2;
            // a later one with the dive's own mix overwrites the dive's pressures.
            if (_profilebuilder._getstartpressure2(true)
                    > 0.0
                    && _profilebuilder._getendpressure2(true)
                    > 0.0) {
                if (newDive._o2percent
                        != ((tank) _pressuretanks.GetValueAt(1))._o2percent
                        || newDive._hepercent
                        != ((tank) _pressuretanks.GetValueAt(1))._hepercent) {
                    int lastTank = newDive._tanks.getSize()
                            - 1;
                    for (int tankIndex = 0; tankIndex <= lastTank; tankIndex++) {
                        if (((tank) newDive._tanks.Get(tankIndex))._o2percent
                                == ((tank) _pressuretanks.GetValueAt(1))._o2percent
                                && ((tank) newDive._tanks.Get(tankIndex))._hepercent
                                == ((tank) _pressuretanks.GetValueAt(1))._hepercent) {
                            ((tank) newDive._tanks.Get(tankIndex))._startpressure = _profilebuilder._getstartpressure2(true);
                            ((tank) newDive._tanks.Get(tankIndex))._endpressure = _profilebuilder._getendpressure2(true);
                            break;
                        }
                    }
                } else {
                    newDive._startpressure = _profilebuilder._getstartpressure2(true);
                    newDive._endpressure = _profilebuilder._getendpressure2(true);
                }
            }
            if (_profilebuilder._getstartpressure3(true)
                    > 0.0
                    && _profilebuilder._getendpressure3(true)
                    > 0.0) {
                if (newDive._o2percent
                        != ((tank) _pressuretanks.GetValueAt(2))._o2percent
                        || newDive._hepercent
                        != ((tank) _pressuretanks.GetValueAt(2))._hepercent) {
                    int lastTank = newDive._tanks.getSize()
                            - 1;
                    for (int tankIndex = 0; tankIndex <= lastTank; tankIndex++) {
                        if (((tank) newDive._tanks.Get(tankIndex))._o2percent
                                == ((tank) _pressuretanks.GetValueAt(2))._o2percent
                                && ((tank) newDive._tanks.Get(tankIndex))._hepercent
                                == ((tank) _pressuretanks.GetValueAt(2))._hepercent) {
                            ((tank) newDive._tanks.Get(tankIndex))._startpressure = _profilebuilder._getstartpressure3(true);
                            ((tank) newDive._tanks.Get(tankIndex))._endpressure = _profilebuilder._getendpressure3(true);
                            break;
                        }
                    }
                } else {
                    newDive._startpressure = _profilebuilder._getstartpressure3(true);
                    newDive._endpressure = _profilebuilder._getendpressure3(true);
                }
            }
            // On a rebreather dive a pure oxygen first tank is marked as the closed-circuit gas
            if (newDive._divemode
                    > enums._enumcode06
                    && newDive._divemode
                    < enums._enumcode10
                    && newDive._tanks.getSize()
                    > 0) {
                // Only the first listed tank is checked and marked.
                tank firstTank = (tank) newDive._tanks.Get(0);
                if (firstTank._o2percent
                        == 100.0
                        && firstTank._hepercent
                        == 0.0) {
                    firstTank._gastypecode = enums._enumcode08;
                }
            }
        }
        // Unknown signatures return here with no profile or summary.
        return newDive;
    }

/**
 * Writes the dive as one Logbook row plus one Tank row per listed tank and one Bookmarks row per
 * bookmark, all within one transaction, and returns True. The new Logbook ID links the child rows
 * through LogID.
 */
public boolean _importdive(dive _workdive) throws Exception{
 List _logcolumns = new List();
 List _logvalues = new List();
 List _tankcolumns = new List();
 List _tankvalues = new List();
 List _bookmarkcolumns = new List();
 List _bookmarkvalues = new List();
 tank _tank = new tank();
 bookmark _bookmark = new bookmark();
 int _cx = 0;
 // Begun before the place lookup, so a new Place row is part of the same transaction.
 common._database._begintransaction();
 // Columns of the Logbook table
 _logcolumns.Initialize();
 // Column order must match the order in which values are added below; a mismatch shifts values
 // into the wrong columns.
 _logcolumns.Add((Object)("ID"));
 _logcolumns.Add((Object)("Number"));
 _logcolumns.Add((Object)("Divedate"));
 _logcolumns.Add((Object)("Entrytime"));
 _logcolumns.Add((Object)("Divetime"));
 _logcolumns.Add((Object)("Surfint"));
 _logcolumns.Add((Object)("Depth"));
 _logcolumns.Add((Object)("DepthAvg"));
 _logcolumns.Add((Object)("PresS"));
 _logcolumns.Add((Object)("PresE"));
 _logcolumns.Add((Object)("PresW"));
 _logcolumns.Add((Object)("Tanksize"));
 _logcolumns.Add((Object)("Airtemp"));
 _logcolumns.Add((Object)("Watertemp"));
 _logcolumns.Add((Object)("O2"));
 _logcolumns.Add((Object)("He"));
 _logcolumns.Add((Object)("Water"));
 _logcolumns.Add((Object)("SupplyType"));
 _logcolumns.Add((Object)("ProfileInt"));
 _logcolumns.Add((Object)("Profile"));
 _logcolumns.Add((Object)("Profile2"));
 _logcolumns.Add((Object)("Profile3"));
 _logcolumns.Add((Object)("Profile4"));
 _logcolumns.Add((Object)("Profile5"));
 _logcolumns.Add((Object)("Computer"));
 _logcolumns.Add((Object)("Deco"));
 _logcolumns.Add((Object)("Rep"));
 _logcolumns.Add((Object)("CNS"));
 _logcolumns.Add((Object)("Altitude"));
 _logcolumns.Add((Object)("UUID"));
 _logcolumns.Add((Object)("Updated"));
 _logcolumns.Add((Object)("Place"));
 _logcolumns.Add((Object)("PlaceID"));
 // Columns of the Tank table
 _tankcolumns.Initialize();
 _tankcolumns.Add((Object)("ID"));
 _tankcolumns.Add((Object)("LogID"));
 _tankcolumns.Add((Object)("TankID"));
 _tankcolumns.Add((Object)("SortOrd"));
 _tankcolumns.Add((Object)("Tanksize"));
 _tankcolumns.Add((Object)("PresS"));
 _tankcolumns.Add((Object)("PresE"));
 _tankcolumns.Add((Object)("PresW"));
 _tankcolumns.Add((Object)("O2"));
 _tankcolumns.Add((Object)("He"));
 _tankcolumns.Add((Object)("SupplyType"));
 _tankcolumns.Add((Object)("UUID"));
 _tankcolumns.Add((Object)("Updated"));
 // Columns of the Bookmarks table
 _bookmarkcolumns.Initialize();
 _bookmarkcolumns.Add((Object)("ID"));
 _bookmarkcolumns.Add((Object)("LogID"));
 _bookmarkcolumns.Add((Object)("Divetime"));
 _bookmarkcolumns.Add((Object)("Bookmark"));
 _bookmarkcolumns.Add((Object)("Comments"));
 _bookmarkcolumns.Add((Object)("UUID"));
 _bookmarkcolumns.Add((Object)("Updated"));
 // Both coordinates must be non-zero; a dive missing either keeps its place ID but is still inserted
 // below.
 // The place must have a name too (a FIT dive gets one only with a position flag set).
 if (_workdive._latitude!=0 && _workdive._longitude!=0 && !_workdive._place.equals("")) { 
_findplaceid(_workdive,_workdive._latitude,_workdive._longitude);
 };
 // Values of the new Logbook row, in column order
 _logvalues.Initialize();
 _logvalues.Clear();
 long _nextid = 0L;
 // Taken before the insert and reused as LogID for every tank and bookmark row.
 _nextid = common._database.nextId("Logbook");
 _logvalues.Add((Object)(_nextid));
 // The new dive takes the number after the current value, so if _getmaxdivenumber returns 41 the
 // dive is stored as 42.
 _logvalues.Add((Object)(info._getmaxdivenumber(getActivityBA())+1));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),format._formatdateymd(getActivityBA(),_workdive._divedate))));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),format._formattimehm(getActivityBA(),_workdive._divedate))));
// Numbers go through _tosqlnumber and text through cleanText; the flag argument of _tosqlnumber is
// True for most measurements and False for O2 and He.
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._divetime,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._surfaceinterval)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._depth,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._avgdepth,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._startpressure,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._endpressure,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._workingpressure,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._tanksize,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._airtemp,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive.minWaterTemp,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._o2percent,anywheresoftware.b4a.keywords.Common.False)));
_logvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_workdive._hepercent,anywheresoftware.b4a.keywords.Common.False)));
// Salt water is stored as a bit, and the deco and repetitive flags as the text 1 or 0.
_logvalues.Add((Object)(format._tobit(getActivityBA(),_workdive._saltwater)));
_logvalues.Add((Object)(sql._toint(getActivityBA(),_workdive._divemode,anywheresoftware.b4a.keywords.Common.False)));
_logvalues.Add((Object)(sql._toint(getActivityBA(),_workdive.interval,anywheresoftware.b4a.keywords.Common.True)));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._profiledepth)));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._profiletemperature)));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._profileppo2)));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._profilecns)));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._profileceiling)));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._computer)));
_logvalues.Add((Object)(format._boolto3(getActivityBA(),_workdive._deco,"1","0")));
_logvalues.Add((Object)(format._boolto3(getActivityBA(),_workdive._repetitive,"1","0")));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._cns)));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._altitude)));
// Each row gets a new UUID and the current stamp, wrapped in quotes here since they do not pass
// through cleanText.
_logvalues.Add((Object)("'"+format.newUuid(getActivityBA())+"'"));
_logvalues.Add((Object)("'"+format.nowStamp(getActivityBA())+"'"));
_logvalues.Add((Object)(sql.cleanText(getActivityBA(),_workdive._place)));
_logvalues.Add((Object)(_workdive._placeid));
common._database.insertRecord(_logcolumns,_logvalues,"Logbook");
// Tanks are written only when the list is initialized; a dive without a list writes none.
if (_workdive._tanks.IsInitialized()) { 
{
final int step431 = 1;
final int limit431 = (int) (_workdive._tanks.getSize()-1);
_cx = (int) (0) ;
for (;(step431 > 0 && _cx <= limit431) || (step431 < 0 && _cx >= limit431) ;_cx = ((int)(0 + _cx + step431))  ) {
_tank = (tank)(_workdive._tanks.Get(_cx));
// Tanks without an ID get a new one for this dive
if (_tank._tanknr<=0) { 
// The ID comes from logdata._getnexttankid for this log and is written back to the tank object as
// well.
_tank._tanknr = logdata._getnexttankid(getActivityBA(),(int) (_nextid));
 };
_tankvalues.Initialize();
_tankvalues.Clear();
_tankvalues.Add((Object)(common._database.nextId("Tank")));
_tankvalues.Add((Object)(_nextid));
_tankvalues.Add((Object)(_tank._tanknr));
// SortOrd is the list position plus one, so the first tank gets 1.
_tankvalues.Add((Object)(_cx+1));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank._size,anywheresoftware.b4a.keywords.Common.True)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank._startpressure,anywheresoftware.b4a.keywords.Common.True)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank._endpressure,anywheresoftware.b4a.keywords.Common.True)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank._workingPressure,anywheresoftware.b4a.keywords.Common.True)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank._o2percent,anywheresoftware.b4a.keywords.Common.False)));
_tankvalues.Add((Object)(sql._tosqlnumber(getActivityBA(),_tank._hepercent,anywheresoftware.b4a.keywords.Common.False)));
_tankvalues.Add((Object)(sql._toint(getActivityBA(),_tank._gastypecode,anywheresoftware.b4a.keywords.Common.False)));
_tankvalues.Add((Object)("'"+format.newUuid(getActivityBA())+"'"));
_tankvalues.Add((Object)("'"+format.nowStamp(getActivityBA())+"'"));
common._database.insertRecord(_tankcolumns,_tankvalues,"Tank");
 }
};
 };
// Bookmarks follow the tank pattern; their time passes through _toint with False as its flag.
if (_workdive._bookmarks.IsInitialized()) { 
{
final int step442 = 1;
final int limit442 = (int) (_workdive._bookmarks.getSize()-1);
_cx = (int) (0) ;
for (;(step442 > 0 && _cx <= limit442) || (step442 < 0 && _cx >= limit442) ;_cx = ((int)(0 + _cx + step442))  ) {
_bookmark = (bookmark)(_workdive._bookmarks.Get(_cx));
_bookmarkvalues.Initialize();
_bookmarkvalues.Clear();
_bookmarkvalues.Add((Object)(common._database.nextId("Bookmarks")));
_bookmarkvalues.Add((Object)(_nextid));
_bookmarkvalues.Add((Object)(sql._toint(getActivityBA(),_bookmark._divetime,anywheresoftware.b4a.keywords.Common.False)));
_bookmarkvalues.Add((Object)(sql.cleanText(getActivityBA(),_bookmark._bookmarktext)));
_bookmarkvalues.Add((Object)(sql.cleanText(getActivityBA(),_bookmark._comments)));
_bookmarkvalues.Add((Object)("'"+format.newUuid(getActivityBA())+"'"));
_bookmarkvalues.Add((Object)("'"+format.nowStamp(getActivityBA())+"'"));
common._database.insertRecord(_bookmarkcolumns,_bookmarkvalues,"Bookmarks");
 }
};
 };
// Reached only when every insert above succeeded.
common._database._committransaction();
// Raised only after a successful commit, just before True is returned.
common._detailsvisible = anywheresoftware.b4a.keywords.Common.True;
return anywheresoftware.b4a.keywords.Common.True;
}

    /*
     * Unused: adds a tank through a dive/tank API (setup, primary, gasMix, tankNumber, summary)
     * that no class of this project has; nothing calls it.
    public int counter = 0;
    // Returns the number of the matching or newly added tank, or 0 when the dive's own tank fields hold it.
    public int addTank(dive diveData, double start, double end,
                       boolean isPrimary) throws Exception {

        boolean isFound = false;

        tank newTank = new tank();
        counter = 0;
        newTank._initialize(ba);
        // The number is list size plus one, so for two listed tanks the new tank gets 3, which is
        // also its number once appended.
        newTank.setup(diveData.tanks.getSize() + 1, "", start, end);
        newTank.primary = isPrimary;

        // The dive's own tank fields are checked first, using exact double equality, and they
        // match only when the summary's primary state equals isPrimary.
        if(diveData.startPressure == newTank.startPressure &&
                diveData.gasMix == newTank.gasMix &&
                format.sameValue(getActivityBA(), BA.NumberToString(diveData.summary), "2") == isPrimary) {
            diveData.summary = format.formatTankSummary(getActivityBA(), isPrimary, enums.Code23, enums.Code21);
            isFound = true;
            counter = 0;
        }

        if(!isFound) {
            int listSize = diveData.tanks.getSize() - 1;
            // The first list tank with equal pressure, gas mix and primary flag wins, and its
            // number is returned.
            for(int i = 0; i <= listSize; i++) {
                tank existingTank = (tank)diveData.tanks.Get(i);
                if(existingTank.startPressure == newTank.startPressure &&
                        existingTank.gasMix == newTank.gasMix &&
                        existingTank.primary == isPrimary) {
                    isFound = true;
                    counter = existingTank.tankNumber;
                    break;
                }
            }
        }
        if(!isFound) {
            // A start pressure of 0.0 marks the dive's own tank fields as unused, so the first
            // unmatched tank fills them and 0 is returned.
            if(diveData.startPressure == 0.0) {
                diveData.startPressure = newTank.startPressure;
                diveData.gasMix = newTank.gasMix;
                diveData.summary = format.formatTankSummary(getActivityBA(), isPrimary, enums.Code23, enums.Code21);
                counter = 0;
            } else {
                diveData.tanks.Add(newTank);
                counter = newTank.tankNumber;

            }
        }
        return counter;
    }
    */
}
