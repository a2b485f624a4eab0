package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public profilebuilder _profilebuilder = null;
    public boolean _readgps = false;
    public double _currentdepth = 0.0;
    public double _tankpressure1 = 0.0;
    public double _tankpressure2 = 0.0;
    public double _tankpressure3 = 0.0;
    public int _currentgas = 0;
    public Map _pressuretanks = null;

    // Parses a Divesoft dive file ("DivE" or "DiVE" header followed by 16-byte records) into a dive.
    public dive _readdivesoft(File.InputStreamWrapper input, long length, boolean readGps) throws Exception {
        dive newDive = new dive();
        // The whole file is read into memory at once, so its length must fit in an int.
        int size = (int) length;
        byte[] data = new byte[size];
        ByteConverter converter = new ByteConverter();
        _currentdepth = 0.0;
        _currentgas = 0;
        new tank();
        _readgps = readGps;
        newDive._initialize(ba);
        // _profilebuilder and _pressuretanks are used here but not created, so both must be
        // assigned before this is called.
        _profilebuilder._initialize(ba);
        input.ReadBytes(data, 0, size);
        // Any other signature returns the initialised dive with no profile.
        String signature = binary._readstring(getActivityBA(), data, 0, 4);
        if (signature.equals("DivE") || signature.equals("DiVE")) {
            // Dive time is stored in seconds since 2000-01-01
            long epoch = dateutils._setdateandtime2(getActivityBA(), 2000, 1, 1, 0, 0, 0, 0.0);
            // Seconds are scaled to milliseconds before the epoch ticks are added, so a stored
            // 86400 lands one day after the epoch.
            long diveTicks = binary._readuint32(getActivityBA(), data, 8) * 1000L + epoch;
            newDive._divedatetime = diveTicks;
            newDive._divedatetext = format._formatdatetime(getActivityBA(),
                    diveTicks);
            int offset;
            if (signature.equals("DivE")) {
                // DivE packs the duration into bits 0 to 17 of the word at offset 12. Rounding to
                // minutes turns 3630 seconds into 61.
                double seconds = binary._getbits(getActivityBA(), binary._readuint32(getActivityBA(), data, 12), 0, 17);
                newDive._duration = Common.Round(seconds
                        / 60.0);
                BA activityBA = getActivityBA();
                newDive._saltwater = Common.Not(format._stringtobool(activityBA,
                        Bit.ToBinaryString(binary._readuint32(getActivityBA(), data, 12)).substring(7, 8)));
                // Mode bits 27 to 30: 2 or 3 mean CCR, 6 or 7 mean SCR, and anything else means
                // open circuit. The DiVE mode byte at 18 uses the same mapping.
                int modeBits = binary._getbits(getActivityBA(), binary._readuint32(getActivityBA(), data, 12), 27, 30);
                if (modeBits != 2 && modeBits != 3) {
                    if (modeBits != 6 && modeBits != 7) {
                        newDive._divemode = enums._divemode_oc;
                    } else {
                        newDive._divemode = enums._divemode_scr;
                    }
                } else {
                    newDive._divemode = enums._divemode_ccr;
                }
                // Tenths of a degree: 215 gives 21.5.
                double temperatureValue = binary._getbits(getActivityBA(), binary._readuint32(getActivityBA(), data, 16), 18, 28);
                newDive._watertemperature = temperatureValue
                        / 10.0;
                // Hundredths: 4250 gives 42.5.
                double depthValue = binary._readuint16(getActivityBA(), data, 20);
                newDive._maxdepth = depthValue
                        / 100.0;
                // The header gas is read only for rebreather modes.
                if (newDive._divemode
                        != enums._divemode_oc) {
                    newDive._o2percent = binary._unsignedbyte(getActivityBA(),
                            data[26]);
                    newDive._hepercent = binary._unsignedbyte(getActivityBA(),
                            data[27]);
                }
                // Bits 1 to 8 of byte 31 give at most 127.
                int firmware = binary._getbits(getActivityBA(), binary._unsignedbyte(getActivityBA(), data[31]), 1, 8);
                // 126 and 127 mark a missing value
                if (firmware != 127 && firmware != 126) {
                    newDive._firmwareversion = BA.NumberToString(firmware);
                }
                // Samples start after the 32-byte DivE header.
                offset = 32;
            } else if (signature.equals("DiVE")) {
                // DiVE stores the duration as a full 32-bit count of seconds and has no
                // salt-water, gas or firmware fields here. Only DiVE gives an average depth.
                double seconds = binary._readuint32(getActivityBA(), data, 12);
                newDive._duration = Common.Round(seconds
                        / 60.0);
                byte mode = data[18];
                if (mode != 2 && mode != 3) {
                    if (mode != 6 && mode != 7) {
                        newDive._divemode = enums._divemode_oc;
                    } else {
                        newDive._divemode = enums._divemode_scr;
                    }
                } else {
                    newDive._divemode = enums._divemode_ccr;
                }
                double temperatureValue = binary._readuint16(getActivityBA(), data, 24);
                newDive._watertemperature = temperatureValue
                        / 10.0;
                double depthValue = binary._readuint16(getActivityBA(), data, 28);
                newDive._maxdepth = depthValue
                        / 100.0;
                double averageValue = binary._readuint16(getActivityBA(), data, 38);
                newDive._averagedepth = averageValue
                        / 100.0;
                // The DiVE header is 64 bytes.
                offset = 64;
            } else {
                // The outer check means this branch cannot run; it only gives offset a definite
                // value.
                offset = 0;
            }
            // The builder and all per-dive state are reset here because the fields keep values
            // from earlier calls on the same instance.
            _profilebuilder._reset();
            // One sample per second, which the gap filling below relies on.
            _profilebuilder._setsampleinterval(1);
            _profilebuilder._begin();
            _currentdepth = 0.0;
            _currentgas = 0;
            _tankpressure1 = 0.0;
            _tankpressure2 = 0.0;
            _tankpressure3 = 0.0;
            _pressuretanks.Initialize();
            _pressuretanks.Clear();
            int lastIndex = size - 1;
            // Depth and temperature start at 0. When the first depth record comes after second 0,
            // the filled seconds therefore start from zero.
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
            // Each step consumes a 4-byte header and 12 payload bytes.
            for (; offset <= lastIndex; offset += 16) {
                // Each record: 4-bit type, 17-bit time, then 12 bytes of payload
                int header = binary._readuint32(getActivityBA(), data, offset);
                int recordType = binary._getbits(getActivityBA(), header, 0, 4);
                int recordTime = binary._getbits(getActivityBA(), header, 4, 21);
                byte[] record = new byte[12];
                // Copying the payload lets the cases below address it from index 0.
                converter.ArrayCopy(data, offset + 4, record, 0, 12);
                switch (recordType) {
                    case 0:
                        {
                            // Only subtypes 0 and 1023 are depth samples; other subtypes are
                            // skipped.
                            int subType = binary._getbits(getActivityBA(), header, 21, 31);
                            if (subType != 0 && subType != 1023) {
                                break;
                            }
                            // Fill the seconds between the previous and this sample by interpolation
                            if (recordTime > sampleTime) {
                                // The previous record's depth is captured before it is
                                // overwritten, because the fill runs from lastTime to recordTime.
                                // With the last record at second 10 and this one at 14, seconds
                                // 11, 12 and 13 are filled, and the record itself supplies second
                                // 14.
                                double previousDepth = _currentdepth;
                                double nextDepth = binary._readuint16(getActivityBA(), record, 0);
                                _currentdepth = nextDepth
                                        / 100.0;
                                int word = binary._readuint32(getActivityBA(), record, 4);
                                double nextTemperatureValue = binary._getbits(getActivityBA(), word, 20, 30);
                                double nextTemperature = nextTemperatureValue / 10.0;
                                for (; sampleTime < recordTime; sampleTime++) {
                                    BA activityBA = getActivityBA();
                                    double targetDepth = _currentdepth;
                                    double x0 = lastTime;
                                    double x = sampleTime;
                                    double x1 = recordTime;
                                    double depthValue = interpolate._linear(activityBA,
                                            x0, x, x1, previousDepth, targetDepth);
                                    double temperatureValue = interpolate._linear(getActivityBA(),
                                            x0, x, x1, temperature, nextTemperature);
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
                            // ppo2 is in ten-thousandths, so 12000 gives 1.2.
                            ppo2 = ppo2Value / 10000.0;
                            int word = binary._readuint32(getActivityBA(), record, 4);
                            sensorValue1 = binary._getbits(getActivityBA(), word, 0, 10);
                            sensorValue2 = binary._getbits(getActivityBA(), word, 10, 20);
                            double temperatureValue = binary._getbits(getActivityBA(), word, 20, 30);
                            temperature = temperatureValue / 10.0;
                            double sensorValue = binary._readuint16(getActivityBA(), record, 8);
                            // Sensor 3 is in hundredths, truncated to an int: 1234 gives 12.
                            sensorValue3 = (int) (sensorValue / 100.0);
                            // The CNS byte is read signed and is in hundredths: 45 gives 0.45.
                            double cnsValue = record[11];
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
                            // Moving sampleTime past this record's second keeps one sample per
                            // second, matching the interval of 1 set on the builder. lastTime
                            // anchors the next fill.
                            sampleTime++;
                            lastTime = recordTime;
                            // Event flags mark every sample written since the event, filled ones
                            // included. They are cleared only after the next depth record, so one
                            // event flags exactly one stretch.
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
                            int eventCode = binary._readuint16(getActivityBA(), record, 0);
                            // Event codes: 5 selects an open-circuit gas and 23 a closed-circuit
                            // gas. 24 selects a gas whose circuit depends on payload byte 4. 7
                            // raises the warning flag, 8 and 20 raise the alarm flag, and 26 adds
                            // a user bookmark. Any other code is ignored. Bytes 2 and 3 are passed
                            // to _findgas.
                            if (eventCode != 5) {
                                if (eventCode != 20) {
                                    if (eventCode == 26) {
                                        bookmark newBookmark = new bookmark();
                                        newBookmark._initialize(ba, "Bookmark");
                                        newBookmark._type = enums._bookmark_user;
                                        newBookmark._time = recordTime;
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
                                            // switchObjectToInt gives the position of the matching
                                            // value or -1. So 0 to 3 means byte 4 holds 6, 7, 2 or
                                            // 3, the same values that mean SCR or CCR in the
                                            // header.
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
                                // Only codes 8 and 20 reach this line; every other code leaves the
                                // switch earlier.
                                alarmFlag = true;
                            } else {
                                _currentgas = _findgas(newDive,
                                        record[2], record[3], false);
                            }
                            break;
                        }
                    case 6:
                        {
                            int subType = binary._getbits(getActivityBA(), header, 21, 31);
                            // Subtype 5 names the computer from payload byte 0, subtype 7 defines
                            // a tank, and other subtypes are ignored.
                            if (subType != 5) {
                                if (subType == 7) {
                                    byte o2 = record[0];
                                    byte he = record[1];
                                    // Size is in tenths: 120 gives 12.0.
                                    double sizeValue = record[2];
                                    double tankSize = sizeValue / 10.0;
                                    byte transmitterIndex = record[6];
                                    // Transmitter indexes 0 to 11 are kept, keyed by index, and a
                                    // later definition with the same index replaces the earlier
                                    // tank. These keys are later used as byte positions in the
                                    // 12-byte pressure payload.
                                    if (transmitterIndex >= 0 && transmitterIndex < 12) {
                                        tank pressureTank = new tank();
                                        pressureTank._initialize(ba);
                                        pressureTank._index = transmitterIndex;
                                        pressureTank._o2percent = o2;
                                        pressureTank._hepercent = he;
                                        _pressuretanks.Put((int) transmitterIndex,
                                                pressureTank);
                                    }
                                    // Only pure oxygen is added to the dive's tank list, numbered
                                    // from 1 in order of appearance.
                                    if (o2 == 100 && he == 0) {
                                        tank oxygenTank = new tank();
                                        oxygenTank._initialize(ba);
                                        oxygenTank._index = newDive._tanks.getSize()
                                                + 1;
                                        oxygenTank._o2percent = o2;
                                        oxygenTank._hepercent = he;
                                        oxygenTank._tanksize = tankSize;
                                        newDive._tanks.Add(oxygenTank);
                                    }
                                    // A tank whose mix equals the dive's gas lends its size to the
                                    // dive. The header sets that gas only for non-open-circuit
                                    // DivE dives.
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
                            // Subtype 4 carries a GPS position and subtype 7 transmitter
                            // pressures.
                            if (subType != 4) {
                                if (subType == 7) {
                                    // Pressures of up to three transmitters, indexed by their keys
                                    if (_pressuretanks.getSize()
                                            >= 1
                                            && (record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(0))]
                                            > 0
                                            && record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(0))]
                                            < 255)) {
                                        // A byte is taken only when above zero and is then
                                        // doubled, so 105 becomes 210. Without a new reading, the
                                        // previous value repeats into every later sample.
                                        _tankpressure1 = record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(0))]
                                                * 2;
                                    }
                                    if (_pressuretanks.getSize()
                                            >= 2
                                            && record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(1))]
                                            > 0
                                            && record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(1))]
                                            < 255) {
                                        _tankpressure2 = record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(1))]
                                                * 2;
                                    }
                                    if (_pressuretanks.getSize()
                                            >= 3
                                            && record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(2))]
                                            > 0
                                            && record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(2))]
                                            < 255) {
                                        _tankpressure3 = record[(int) BA.ObjectToNumber(_pressuretanks.GetKeyAt(2))]
                                                * 2;
                                    }
                                }
                            } else if (_readgps) {
                                // Signed millionths of a degree: -33123456 gives -33.123456. This
                                // is read only when readGps is set, and the site name then gets
                                // the dive date.
                                double latitudeValue = binary._readint32(getActivityBA(), record, 0);
                                newDive._latitude = latitudeValue
                                        / 1E06;
                                double longitudeValue = binary._readint32(getActivityBA(), record, 4);
                                newDive._longitude = longitudeValue
                                        / 1E06;
                                newDive._sitename = "Divesoft "
                                        + format._formatdate(getActivityBA(), diveTicks);
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
            // The builder's finishing calls run before any series is read.
            _profilebuilder._finish();
            _profilebuilder._calculate();
            _profilebuilder._compact();
            _profilebuilder._buildsummary();
            newDive._profile = _profilebuilder._getprofile();
            // Series 1 is always copied. Series 2 to 5 are copied only when they hold data;
            // otherwise the dive fields keep their values.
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
                // If the first transmitter's mix differs from the dive's gas, its pressures go to
                // the first tank with the same O2 and He, and are dropped if none matches.
                // Otherwise they become the dive's own pressures, which a later transmitter with
                // the same mix overwrites.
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
            if (_profilebuilder._getstartpressure2(true)
                    > 0.0
                    && _profilebuilder._getendpressure2(true)
                    > 0.0) {
                // Same rule for the second transmitter.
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
                // Same rule for the third transmitter.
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
                    > enums._divemode_oc
                    && newDive._divemode
                    < enums._divemode_last
                    && newDive._tanks.getSize()
                    > 0) {
                // Only the first tank is checked. The range test above relies on rebreather modes
                // lying between OC and last in the enum order.
                tank firstTank = (tank) newDive._tanks.Get(0);
                if (firstTank._o2percent
                        == 100.0
                        && firstTank._hepercent
                        == 0.0) {
                    firstTank._mode = enums._divemode_ccr;
                }
            }
        }
        return newDive;
    }
}
