package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.garmin.fit.Mesg;
import com.garmin.fitdecode.FitDecode;

public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public profilebuilder profile = null;
    public dive currentdive = null;
    public FitDecode decoder = null;
    public boolean _skipmessages = false;
    public double _timeoffset = 0.0;
    public long _ptick = 0L;
    public boolean _usestartposition = false;
    public boolean _useendposition = false;
    public double _mspeed = 0.0;
    public int _btiming = 0;
    public double oxygen = 0.0;
    public double helium = 0.0;
    public double gas3 = 0.0;
    public int _dataindex = 0;
    public int _cnt = 0;
    public boolean _slatfound = false;
    public Map _tankindexes = null;
    public Map _sktanks = null;
    public Map _ssamples = null;
    public long _ptick2 = 0L;

    // Handles one decoded FIT message, dispatched on its global message number.
    public String _fitdecoder_onmesg(Object msg) throws Exception{
        FitDecode fitdecoder = this.decoder;
        Mesg mesg = (Mesg) msg;
        Integer mesgNum = fitdecoder.MesgGetNum(mesg);
        switch (BA.switchObjectToInt(mesgNum, 0, 2, 12, 258, 259, 20, 21, 132, 262, 18, 268, 34, 147, 319, 323)) {
        case 0:
            if (format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 0)) != 4) {
                this._skipmessages = anywheresoftware.b4a.keywords.Common.True;
            }
            if (this.decoder.MesgHasField(mesg, 8)) {
                this.currentdive.computer = _computername((int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1)), (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2)), BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 8)));
                break;
            }
            this.currentdive.computer = _computername((int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1)), (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2)), BA.ObjectToString(Common.Null));
            break;
        case 1:
            this._timeoffset = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2));
            break;
        case 2:
            {
                List types = new List();
                types.Initialize2(Common.ArrayToList(new int[]{53, 54, 55, 56, 57, 63}));
                int sport = (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                if (sport ==63) {
                    this.currentdive.divemode = enums._ccr;
                }
                if (types.IndexOf(Integer.valueOf(sport)) ==-1) {
                    this._skipmessages = anywheresoftware.b4a.keywords.Common.True;
                }
                break;
            }
        case 3:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                switch (BA.switchObjectToInt(this.decoder.MesgGetFieldValue(mesg, 4), 0, 2, 1)) {
                    case 0:
                    case 1:
                        this.currentdive.watertype = enums._freshwater;
                        break;
                    case 2:
                        this.currentdive.watertype = enums._saltwater;
                }
            }
            break;
        case 4:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                if (format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 254)) ==0) {
                    int be = format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 2));
                    if (be ==1 || be ==2) {
                        this.currentdive.oxygen = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                        this.currentdive.helium = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                        this._sktanks.Put(0, 0);
                    }
                }
                else {
                    int be1 = format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 2));
                    if (be1 ==1 || be1 ==2) {
                        tank t = new tank();
                        t._initialize(ba);
                        t.oxygen = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1));
                        t.helium = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                        this.currentdive.tanks.Add(t);
                        this._sktanks.Put(format.toInt(getActivityBA(), this.decoder.MesgGetFieldValue(mesg, 254)), this.currentdive.tanks.getSize());
                    }
                }
            }
            break;
        case 5:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                long tick = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 253));
                if (this._ptick ==0L) {
                    this._ptick = tick-1L;
                }
                if (this.decoder.MesgHasField(mesg, 2) && this.currentdive.description.equals("")) {
                    this.currentdive.description = BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 2))+this.decoder.MesgGetFieldUnits(mesg, 2);
                }
                if (this.decoder.MesgHasField(mesg, 78) && this.currentdive.description.equals("")) {
                    this.currentdive.description = BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 78))+this.decoder.MesgGetFieldUnits(mesg, 78);
                }
                if (this.decoder.MesgHasField(mesg, 92)) {
                    this._mspeed = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 92));
                }
                double dp = (this.decoder.MesgHasField(mesg, 13))? BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 13)) : 0.0;
                int hr = (this.decoder.MesgHasField(mesg, 96))? (int) Common.Round(BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 96))/60.0) : 999;
                int aHR = (this.decoder.MesgHasField(mesg, 94))? (int) Common.Round(BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 94))/60.0) : 0;
                int mHR = (this.decoder.MesgHasField(mesg, 93))? (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 93)) : 0;
                if (this.decoder.MesgHasField(mesg, 3)) {
                    this._btiming = (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 3));
                }
                double n = (this.decoder.MesgHasField(mesg, 97))? BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 97)) : 0.0;
                if (this.decoder.MesgHasField(mesg, 0) && this.decoder.MesgHasField(mesg, 1) && this._slatfound ==anywheresoftware.b4a.keywords.Common.False) {
                    this.currentdive.latitude = geo.semicirclesToDegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 0)));
                    this.currentdive.longitude = geo.semicirclesToDegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1)));
                    this._slatfound = anywheresoftware.b4a.keywords.Common.True;
                }
                boolean sensor;
                sensor = anywheresoftware.b4a.keywords.Common.False;
                if (aHR>0 || mHR>0) {
                    this.currentdive.havemax = anywheresoftware.b4a.keywords.Common.True;
                    sensor = anywheresoftware.b4a.keywords.Common.True;
                }
                // Fill one profile sample per tick up to this record's timestamp
                while (this._ptick<tick) {
                    this.profile.addSample(this._mspeed, sensor, false, false, false, false);
                    this.profile.addDepth(dp, this.oxygen, this._cnt, 0);
                    this.profile.addTemperature(this.helium, this.gas3, this._btiming, 0);
                    this.profile.addHeartRate(hr, aHR, mHR);
                    this.profile.addPosition(0.0, 0.0, 0.0, 0.0, n, 0.0);
                    this._ptick += 1L;
                }
                this._ptick = tick;
            }
            break;
        case 6:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False && this.decoder.MesgHasField(mesg, 0) && this.decoder.MesgHasField(mesg, 3) && BA.switchObjectToInt(this.decoder.MesgGetFieldValue(mesg, 0), Integer.valueOf(57)) ==0) {
                this._dataindex = (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 3));
                if (this._sktanks.ContainsKey(this._dataindex)) {
                    this._cnt = (int) BA.ObjectToNumber(this._sktanks.Get(this._dataindex));
                }
            }
            break;
        case 7:
            {
                if (this.decoder.MesgHasField(mesg, 253) && this.decoder.MesgHasField(mesg, 9) && this._ptick2 ==0L) {
                    this._ptick2 = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 253));
                    this._hrbasetime = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 9));
                }
                int limit1 = this.decoder.MesgGetNumFieldValues(mesg, 6)-1;
                for (int i = 0; i <= limit1; i++) {
                    double posPoint = BA.ObjectToNumber(this.decoder.MesgGetFieldValue3(mesg, 9, i));
                    double startOffset = this._sessionstart-this._ptick2;
                    double baseTime = this._hrbasetime;
                    // Sample key is seconds relative to the session start
                    long key = (long) (posPoint-startOffset-baseTime);
                    if (key>=0L && !this._ssamples.ContainsKey(key)) {
                        this._ssamples.Put(key, this.decoder.MesgGetFieldValue3(mesg, 6, i));
                    }
                }
                break;
            }
        case 9:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                this._sessionstart = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 2));
                long dt = _toticks(this.decoder.TimestampToDateTime(mesg, BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 2))));
                this.currentdive.dtticks = dt;
                this.currentdive.datetime = format.formatTime(getActivityBA(), dt);
                double lp = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 7));
                if (this._useendposition && this.decoder.MesgHasField(mesg, 38) && this.decoder.MesgHasField(mesg, 39)) {
                    this.currentdive.latitude = geo.semicirclesToDegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 38)));
                    this.currentdive.longitude = geo.semicirclesToDegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 39)));
                    // elapsed seconds converted to ticks (1000 per second)
                    this.currentdive.divename = "Garmin "+format.formatLabel(getActivityBA(), (long) (dt+lp*1000.0));
                }
                if (this._usestartposition && this.decoder.MesgHasField(mesg, 3) && this.decoder.MesgHasField(mesg, 4)) {
                    this.currentdive.latitude = geo.semicirclesToDegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 3)));
                    this.currentdive.longitude = geo.semicirclesToDegrees(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 4)));
                    this.currentdive.divename = "Garmin "+format.formatLabel(getActivityBA(), dt);
                    break;
                }
                if (this._usestartposition && this._slatfound) {
                    this.currentdive.divename = "Garmin "+format.formatLabel(getActivityBA(), dt);
                }
            }
            break;
        case 10:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                if (this.decoder.MesgHasField(mesg, 4)) {
                    this.currentdive.surfaceinterval = format.formatMinutes(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 4))/60.0);
                    this.currentdive.hassurfaceinterval = true;
                }
                if (this.decoder.MesgHasField(mesg, 5) && this.decoder.MesgHasField(mesg, 6)) {
                    this.currentdive.cns = BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 5))+"-"+BA.ObjectToString(this.decoder.MesgGetFieldValue(mesg, 6));
                }
                if (this.decoder.MesgHasField(mesg, 11)) {
                    this.currentdive.bottomtime = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 11))/60.0;
                }
            }
            break;
        case 11:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                if (this.decoder.MesgHasField(mesg, 253) && this.decoder.MesgHasField(mesg, 5)) {
                    this._timeoffset = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 5))-BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 253));
                    // offset in seconds converted to ticks (1000 per second)
                    this.currentdive.dtticks = (long) (this.currentdive.dtticks+this._timeoffset*1000.0);
                    this.currentdive.datetime = format.formatTime(getActivityBA(), this.currentdive.dtticks);
                    if (!this.currentdive.divename.equals("")) {
                        this.currentdive.divename = "Garmin "+format.formatLabel(getActivityBA(), this.currentdive.dtticks);
                    }
                }
            }
            break;
        case 12:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                if (this.decoder.MesgHasField(mesg, 52) && 28.0 ==BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 52)) && 1.0 ==BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 3))) {
                    long idx = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                    int pLevel = (int) BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 74));
                    this._tankindexes.Put(idx, this._tankindexes.getSize());
                    if (this._tankindexes.ContainsKey(idx)) {
                        this._dataindex = (int) BA.ObjectToNumber(this._tankindexes.Get(idx));
                    }
                    if (this._dataindex==0) {
                        if (this.decoder.MesgHasField(mesg, 75) && this.decoder.MesgHasField(mesg, 77)) {
                            if (pLevel==0) {
                                this.currentdive.workingpressure = units.convertPressure(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 75)));
                                this.currentdive.tanksize = units.convertTankPressure(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 77))/10.0, this.currentdive.workingpressure);
                            }
                            else {
                                this.currentdive.workingpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 75));
                                this.currentdive.tanksize = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 77))/10.0;
                            }
                        }
                    }
                    else {
                        if (this.currentdive.tanks.getSize()<this._dataindex) {
                            tank t = new tank();
                            t._initialize(ba);
                            t.number = this._dataindex;
                            this.currentdive.tanks.Add(t);
                        }
                        if (this.currentdive.tanks.getSize()>=this._dataindex && this.decoder.MesgHasField(mesg, 75) && this.decoder.MesgHasField(mesg, 77)) {
                            tank t = (tank) this.currentdive.tanks.Get(this._dataindex-1);
                            if (pLevel==0) {
                                t.workingpressure = units.convertPressure(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 75)));
                                t.tanksize = units.convertTankPressure(getActivityBA(), BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 77))/10.0, t.workingpressure);
                            }
                            else {
                                t.workingpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 75));
                                t.tanksize = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 77))/10.0;
                            }
                        }
                    }
                    if (this._dataindex>this.currentdive.tanks.getSize()) {
                        this._dataindex = 0;
                    }
                }
            }
            break;
        case 13:
            if (this._skipmessages ==anywheresoftware.b4a.keywords.Common.False) {
                long idx = BA.ObjectToLongNumber(this.decoder.MesgGetFieldValue(mesg, 0));
                if (this._tankindexes.ContainsKey(idx)) {
                    this._dataindex = (int) BA.ObjectToNumber(this._tankindexes.Get(idx));
                }
                switch (this._dataindex) {
                    case 0:
                        this.oxygen = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1))/100.0;
                        break;
                    case 1:
                        this.helium = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1))/100.0;
                        break;
                    case 2:
                        this.gas3 = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1))/100.0;
                        break;
                }
                if (this._dataindex>this.currentdive.tanks.getSize()) {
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
                if (this._dataindex>this.currentdive.tanks.getSize()) {
                    this._dataindex = 0;
                }
                if (this._dataindex==0) {
                    this.currentdive.startpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1))/100.0;
                    this.currentdive.endpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2))/100.0;
                }
                else {
                    if (this.currentdive.tanks.getSize()>=this._dataindex) {
                        tank t = (tank) this.currentdive.tanks.Get(this._dataindex-1);
                        t.startpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 1))/100.0;
                        t.endpressure = BA.ObjectToNumber(this.decoder.MesgGetFieldValue(mesg, 2))/100.0;
                    }
                }
            }
            break;
        default:
            break;
        }
        return "";
    }
}
