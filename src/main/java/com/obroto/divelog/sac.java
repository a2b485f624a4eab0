/*
 * Computes breathing-gas consumption rates from a pressure drop, a cylinder volume, a dive time
 * and an average depth, using pressure drop times volume divided by time times (depth / 10 + 1).
 * The rate can come from a database cursor row (calculateSac, calculateSacPlain), or per tank from
 * a stored log and its profile (getTanksForLog); fromLog then averages the per-tank rates,
 * weighting each by its time. Every path ends in calculateSacFormula or the working-pressure
 * formula inside calculateSacTank. Helpers are reached through the static mostCurrent instance.
 * minFraction is read by getTanksForLog and is set by _process_globals.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class sac {
    /**
     * Single static instance whose format, units and common fields give the static methods their
     * helpers.
     */
    private static sac mostCurrent = new sac();
    // profile samples shallower than this are not counted for a tank
    public static double minFraction = 0.0;

    /**
     * References to the other modules of the program; none of them is assigned in this class.
     */
    public Common __c = null;
    public dateutils dateUtils = null;
    public main main = null;
    public common common = null;
    public frmdetailsdata frmDetailsData = null;
    public binary binary = null;
    public charts charts = null;
    public collections collections = null;
    public enums enums = null;
    public format format = null;
    public frmbuy frmBuy = null;
    public frmcalculator frmCalculator = null;
    public frmdetailslist frmDetailsList = null;
    public frmdownload frmDownload = null;
    public frmimport frmImport = null;
    public frmimporteol frmImportEol = null;
    public frminfo frmInfo = null;
    public frmlogbook frmLogbook = null;
    public frmlogmanager frmLogManager = null;
    public frmmap frmMap = null;
    public frmsettings frmSettings = null;
    public frmsignature frmSignature = null;
    public frmstamp frmStamp = null;
    public frmstatistics frmStatistics = null;
    public frmsync frmSync = null;
    public frmtree frmTree = null;
    public geo geo = null;
    public graphic graphic = null;
    public info info = null;
    public interpolate interpolate = null;
    public logdata logdata = null;
    public search search = null;
    public settings settings = null;
    public sql sql = null;
    public srvcontentchooser srvContentChooser = null;
    public srvdownload srvDownload = null;
    public srvfileprovider srvFileProvider = null;
    public srvnotifications srvNotifications = null;
    public srvsync srvSync = null;
    public systemtools systemTools = null;
    public units units = null;
    public web web = null;
    public b4xcollections b4xCollections = null;
    public comaputilities comaputilities = null;
    public httputils2service httpUtils2Service = null;

    public static Object getObject() {
        // Only static access is supported, so asking for an instance always fails.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Compute SAC (Surface Air Consumption) from a database cursor containing dive data.
     * Uses the profile if there is one, else the average depth and dive time.
     * The formula branches are called with the imperial flag set.
     *
     * @param ba       BA instance
     * @param cur      Cursor with columns: PresS, PresE, PresW, Tanksize, DblTank, SupplyType, Profile, ProfileInt, DepthAvg, Divetime
     * @return SAC value or 0 if data is insufficient
     */
    public static double calculateSac(BA ba, SQL.CursorWrapper cur) throws Exception {
        double sac = 0.0;
        // All four checks must pass: start pressure above 0, end pressure at least 0, start above
        // end, and tank size above 0. Otherwise the method returns 0.
        if (mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")) > 0.0
            && mostCurrent.format._asDouble(ba, cur.GetDouble("PresE")) >= 0.0
            && mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")) > mostCurrent.format._asDouble(ba, cur.GetDouble("PresE"))
            && mostCurrent.format._asDouble(ba, cur.GetDouble("Tanksize")) > 0.0) {
            // Only supply types 0 and 4 go on; any other type leaves the result at 0.
            if (isRebreatherType(ba, mostCurrent.format._toint(ba, cur.GetInt("SupplyType")))) {
                // The profile path needs both a non-empty profile string and a positive sample
                // interval; otherwise the average depth and dive time from the row are used.
                if (mostCurrent.format._safestring(ba, cur.GetString("Profile")).length() > 0
                    && mostCurrent.format._toint(ba, cur.GetInt("ProfileInt")) > 0) {
                    profilebuilder profile = new profilebuilder();
                    // The profile is tied to the process BA when there is one, and to the given BA
                    // otherwise.
                    profile._initialize(ba.processBA == null ? ba : ba.processBA);
                    profile._setsampleinterval(mostCurrent.format._toint(ba, cur.GetInt("ProfileInt")));
                    profile.setProfileString(
                        1, mostCurrent.format._safestring(ba, cur.GetString("Profile"))
                    );
                    // With a working pressure, the doubled-or-single tank size is first converted
                    // by units._bartovolume against that pressure before the per-tank formula
                    // runs.
                    if (mostCurrent.format._asDouble(ba, cur.GetDouble("PresW")) > 0.0) {
                        sac = calculateSacProfileTank(
                            ba,
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresE")),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresW")),
                            mostCurrent.units._bartovolume(ba,
                                calculateSacFromObjects(
                                    ba,
                                    cur.GetDouble("Tanksize"),
                                    cur.GetInt("DblTank")
                                ),
                                mostCurrent.format._asDouble(ba, cur.GetDouble("PresW"))
                            ),
                            profile,
                            true
                        );
                    } else {
                        // With no working pressure, the raw size (doubled when DblTank is set)
                        // goes to the plain formula.
                        sac = calculateSacProfile(
                            ba,
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresE")),
                            calculateSacFromObjects(
                                ba,
                                cur.GetDouble("Tanksize"),
                                cur.GetInt("DblTank")
                            ),
                            profile,
                            true
                        );
                    }
                } else if (mostCurrent.format._asDouble(ba, cur.GetDouble("DepthAvg")) > 0.0
                    && mostCurrent.format._toint(ba, cur.GetInt("Divetime")) > 0) {
                    // Same working-pressure choice as the profile branch, but driven by the row's
                    // Divetime and DepthAvg.
                    if (mostCurrent.format._asDouble(ba, cur.GetDouble("PresW")) > 0.0) {
                        sac = calculateSacTank(ba,
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresE")),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresW")),
                            mostCurrent.units._bartovolume(ba,
                                calculateSacFromObjects(
                                    ba,
                                    cur.GetDouble("Tanksize"),
                                    cur.GetInt("DblTank")
                                ),
                                mostCurrent.format._asDouble(ba, cur.GetDouble("PresW"))
                            ),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("Divetime")),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("DepthAvg")),
                            false);
                    } else {
                        // Passes true as the imperial flag, so the plain formula multiplies its
                        // result by the cubic-feet factor.
                        sac = calculateSacOffset(ba,
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("PresE")),
                            calculateSacFromObjects(
                                ba,
                                cur.GetDouble("Tanksize"),
                                cur.GetInt("DblTank")
                            ),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("Divetime")),
                            mostCurrent.format._asDouble(ba, cur.GetDouble("DepthAvg")),
                            true);
                    }
                }
            }
        }
        return sac;
    }

    /**
     * Compute SAC (Surface Air Consumption) from a database cursor containing dive data,
     * without working pressure and with the imperial flag cleared.
     *
     * @param ba       BA instance
     * @param cur      Cursor with columns: PresS, PresE, Tanksize, DblTank, SupplyType, Profile, ProfileInt, DepthAvg, Divetime
     * @return SAC value or 0 if data is insufficient
     */
    public static double calculateSacPlain(BA ba, SQL.CursorWrapper cur) throws Exception {
        double sac = 0.0;
        // Same gate as calculateSac; failing it returns 0.
        if (mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")) > 0.0
            && mostCurrent.format._asDouble(ba, cur.GetDouble("PresE")) >= 0.0
            && mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")) > mostCurrent.format._asDouble(ba, cur.GetDouble("PresE"))
            && mostCurrent.format._asDouble(ba, cur.GetDouble("Tanksize")) > 0.0) {
            if (isRebreatherType(ba, mostCurrent.format._toint(ba, cur.GetInt("SupplyType")))) {
                if (mostCurrent.format._safestring(ba, cur.GetString("Profile")).length() > 0
                    && mostCurrent.format._toint(ba, cur.GetInt("ProfileInt")) > 0) {
                    profilebuilder profile = new profilebuilder();
                    profile._initialize(ba.processBA == null ? ba : ba.processBA);
                    // The sample interval is read with GetDouble and then converted by _toint.
                    profile._setsampleinterval(mostCurrent.format._toint(ba, cur.GetDouble("ProfileInt")));
                    profile.setProfileString(
                        1, mostCurrent.format._safestring(ba, cur.GetString("Profile"))
                    );
                    // The imperial flag is false here, so the rate stays in the formula's own
                    // volume unit.
                    sac = calculateSacProfile(
                        ba,
                        mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")),
                        mostCurrent.format._asDouble(ba, cur.GetDouble("PresE")),
                        calculateSacFromObjects(
                            ba,
                            cur.GetDouble("Tanksize"),
                            cur.GetInt("DblTank")
                        ),
                        profile,
                        false
                    );
                } else if (mostCurrent.format._asDouble(ba, cur.GetDouble("DepthAvg")) > 0.0
                    && mostCurrent.format._toint(ba, cur.GetDouble("Divetime")) > 0) {
                    // Without a profile, the rate needs both a positive average depth and a
                    // positive dive time.
                    sac = calculateSacOffset(ba,
                        mostCurrent.format._asDouble(ba, cur.GetDouble("PresS")),
                        mostCurrent.format._asDouble(ba, cur.GetDouble("PresE")),
                        calculateSacFromObjects(
                            ba,
                            cur.GetDouble("Tanksize"),
                            cur.GetDouble("DblTank")
                        ),
                        mostCurrent.format._asDouble(ba, cur.GetDouble("Divetime")),
                        mostCurrent.format._asDouble(ba, cur.GetDouble("DepthAvg")),
                        false);
                }
            }
        }
        return sac;
    }

    /**
     * Returns a map from tank number to tank, with each tank's _sac, _diveTime and _avgDepth
     * filled in. When the log ID has no row, the map comes back empty. Tanks with samples get
     * their own rate; the rest share a pooled rate.
     */
    public static Map getTanksForLog(BA ba, int logid, boolean unit) throws Exception {
        SQL.CursorWrapper cur = new SQL.CursorWrapper();
        Map res = new Map();
        profilebuilder profile = new profilebuilder();
        tank t = new tank();
        List logtanks = new List();
        tank tankZero = new tank();
        // The flag is inverted, so a true unit flag drives calculateSacForTank down its
        // non-imperial branch.
        boolean imperial = !unit;
        res.Initialize();

        cur = mostCurrent.common._database.query(
            "SELECT ProfileInt, Profile, Profile2 FROM Logbook WHERE ID = " + BA.NumberToString(logid)
        );
        if (cur.getRowCount() > 0) {
            cur.setPosition(0);

            //load the tanks of the log, one per tank number
            logtanks = mostCurrent.collections._getlogtankdetails(ba, logid);

            // When several tanks share a tank number, only the first one listed is kept.
            for (int i = 0; i <= logtanks.getSize() - 1; i += 1) {
                t = (tank) logtanks.Get(i);
                if (res.ContainsKey(t._tanknr) == false) {
                    res.Put(t._tanknr, t);
                }
            }

            // A non-empty Profile selects the per-sample path; an empty one falls back to the
            // log's totals.
            if (mostCurrent.format._safestring(ba, cur.GetString("Profile")).equals("") == false) {
                //build the profile
                profile._initialize(ba.processBA == null ? ba : ba.processBA);
                int profileInterval = mostCurrent.format._toint(ba, cur.GetInt("ProfileInt"));
                String profileString = mostCurrent.format._safestring(ba, cur.GetString("Profile"));
                // Both profile strings are handed over, and the profile is calculated before any
                // sample is read.
                profile._setprofiles(profileInterval, profileString, mostCurrent.format._safestring(ba, cur.GetString("Profile2")));
                profile._calculate();

                //add up depth and sample count per tank
                int lastSample = (int) (profile.getPointCount(1) - 1L);
                // Each sample adds its depth and a count of 1 to the tank it is assigned to.
                // Samples for unknown tank numbers, or shallower than minFraction, are skipped.
                for (int i = 0; i <= lastSample; i++) {
                    long sample = i;
                    int tanknr = profile._gettankid(sample);
                    if (res.ContainsKey(tanknr)) {
                        t = (tank) res.Get(tanknr);
                        double s = profile.getDepthAt(
                            sample,
                            true
                        );
                        if (s >= minFraction) {
                            t._avgDepth += s;
                            t._diveTime += 1.0;
                        }
                    }
                }

                //calculate SAC per tank; tanks without samples are pooled with tank number 0
                double gasVolume = 0.0;
                int unsampledTanks = 0;
                // The entry with tank number 0 is read on every pass; it supplies the time and
                // depth for tanks that have no samples.
                for (int i = 0; i <= res.getSize() - 1; i += 1) {
                    t = (tank) res.GetValueAt(i);
                    tankZero = (tank) res.Get(0);
                    if (t._diveTime > 0.0 && !t._excludeFromSac) {
                        // Turns the summed depth into a mean and the sample count into time. For
                        // example, 600 counted samples at an interval of 10 give 600 * 10 / 60 =
                        // 100.
                        t._avgDepth /= t._diveTime;
                        double samples = t._diveTime;
                        double interval = profile._getsampleinterval();
                        t._diveTime = samples * interval / 60.0;
                        t._sac = calculateSacForTank(ba, t, imperial);
                    } else if (t._diveTime == 0.0 && !t._excludeFromSac && !tankZero._excludeFromSac) {
                        gasVolume += calculateSacFromObjects(ba, t._size, t._doubleTank) * t._usedPressure();
                        t._diveTime = tankZero._diveTime;
                        t._avgDepth = tankZero._avgDepth;
                        t._sac = -1.0;
                        unsampledTanks = 1;
                    }
                }

                // The pooled gas includes tank 0's own volume, and the combined rate is computed
                // over tank 0's time and depth.
                if (unsampledTanks == 1) {
                    tankZero = (tank) res.Get(0);
                    double totalVolume = gasVolume + calculateSacFromObjects(ba, tankZero._size, tankZero._doubleTank) * tankZero._usedPressure();
                    // tank of size 10 holding the gas of all pooled tanks
                    tank combined = new tank();
                    combined._initialize(ba.processBA == null ? ba : ba.processBA);
                    combined._size = 10.0;
                    // The start pressure is the total volume divided by 10, so size times pressure
                    // gives back the total. For example, a total of 2400 gives 240, and 10 * 240 =
                    // 2400 when the size is not doubled.
                    combined._startpressure = totalVolume / 10.0;
                    combined._endpressure = 0.0;
                    combined._diveTime = tankZero._diveTime;
                    combined._avgDepth = tankZero._avgDepth;
                    double combinedSac = calculateSacForTank(ba, combined, imperial);
                    for (int i = 0; i <= res.getSize() - 1; i += 1) {
                        t = (tank) res.GetValueAt(i);
                        // Only the tanks marked -1 above take the pooled rate; tanks with their
                        // own samples keep theirs.
                        if (t._sac == -1.0) {
                            t._sac = combinedSac;
                        }
                    }
                }
            } else {
                // no profile: use dive time and average depth of the log for all tanks
                cur.Close();
                // The log is queried again for its totals; this row is assumed to exist because
                // the first query found it.
                cur = mostCurrent.common._database.query(
                    "SELECT Divetime, DepthAvg FROM Logbook WHERE ID = " + BA.NumberToString(logid)
                );
                cur.setPosition(0);
                double dt = mostCurrent.format._todouble(ba, cur.GetDouble("Divetime"));
                double depth = mostCurrent.format._todouble(ba, cur.GetDouble("DepthAvg"));

                double gasVolume = 0.0;
                // Excluded tanks add no gas to the pool and keep their own time and depth.
                for (int i = 0; i <= res.getSize() - 1; i += 1) {
                    t = (tank) res.GetValueAt(i);
                    if (!t._excludeFromSac) {
                        gasVolume += calculateSacFromObjects(ba, t._size, t._doubleTank) * t._usedPressure();
                        t._diveTime = dt;
                        t._avgDepth = depth;
                    }
                }

                // tank of size 10 holding the gas of all tanks
                tank combined = new tank();
                combined._initialize(ba.processBA == null ? ba : ba.processBA);
                combined._size = 10.0;
                combined._startpressure = gasVolume / 10.0;
                combined._endpressure = 0.0;
                combined._diveTime = dt;
                combined._avgDepth = depth;
                double combinedSac = calculateSacForTank(ba, combined, imperial);
                // Every tank in the map gets the pooled rate, excluded ones included.
                for (int i = 0; i <= res.getSize() - 1; i += 1) {
                    ((tank) res.GetValueAt(i))._sac = combinedSac;
                }
            }
        }
        // Closes whichever cursor is current at this point: the first query's, or the second
        // query's in the no-profile branch.
        cur.Close();
        return res;
    }

    /**
     * Averages the rates weighted by time, counting only tanks with positive time that are not
     * excluded. For example, rates 15 over 30 and 12 over 20 give (450 + 240) / 50 = 13.8. Returns
     * 0 when no tank counts.
     */
    public static double calculateWeightedAverage(BA ba, Map tanks) throws Exception {
        tank t = new tank();
        double w = 0;
        double totalTime = 0;
        double result = 0;

        for (int i = 0; i <= tanks.getSize() - 1; i += 1) {
            t = (tank) tanks.GetValueAt(i);
            if (t._diveTime > 0 && t._excludeFromSac == false) {
                w = w + t._sac * t._diveTime;
                totalTime += t._diveTime;
            }
        }
        if (totalTime > 0) {
            result = w / totalTime;
        } else {
            result = 0;
        }

        return result;
    }

    public static double calculateSacOffset(BA ba, double presStart, double presEnd, double tankSize, double diveTime, double avgDepth, boolean imperial) throws Exception {
        // Subtracts the end pressure from the start pressure and passes that drop to the shared
        // formula.
        return calculateSacFormula(ba, presStart - presEnd, tankSize, diveTime, avgDepth, imperial);
    }

    public static double calculateSacProfile(BA ba, double presStart, double presEnd, double tankVolume, profilebuilder profile, boolean imperial) throws Exception {
        // Calculates the profile before its dive time and average depth are read, as every
        // profile-based method here does.
        profile._calculate();
        return calculateSacOffset(
            ba,
            presStart, presEnd, tankVolume, profile._getDiveTime(),
            profile._getAverageDepth(true),
            imperial
        );
    }

    /**
     * Like calculateSacProfile, but the caller supplies the pressure drop directly.
     */
    public static double calculateSacProfileNoDepth(BA ba, double pressureDrop, double tankVolume, profilebuilder profile, boolean imperial) throws Exception {
        profile._calculate();
        return calculateSacFormula(
            ba,
            pressureDrop, tankVolume, profile._getDiveTime(),
            profile._getAverageDepth(true),
            imperial
        );
    }

    public static double calculateSacProfileSimple(BA ba, double tankVolume, profilebuilder profile, boolean imperial) throws Exception {
        profile._calculate();
        // The pressure drop comes from the profile's own start and end pressure of series 1 rather
        // than from arguments.
        return calculateSacFormula(
            ba,
            profile._getstartpressure1(true)
                - profile._getendpressure1(true),
            tankVolume,
            profile._getDiveTime(),
            profile._getAverageDepth(true),
            imperial
        );
    }

    public static double calculateSacTank(BA ba, double presStart, double presEnd, double presWorking, double tankSize, double diveTime, double avgDepth, boolean imperial) throws Exception {
        double sac = 0.0;

        // When the flag is set, the depth is converted from metres to feet before either formula
        // uses it.
        if (imperial) avgDepth = mostCurrent.units._mtofeet(ba, avgDepth);

        // Zero or negative working pressure falls back to the plain formula.
        if (presWorking <= 0) {
            sac = calculateSacFormula(
                ba, presStart - presEnd,
                tankSize,
                diveTime,
                avgDepth, imperial
            );
        } else {
            // Scales the tank size by the fraction of working pressure used. For example, 1500 of
            // 3000 on size 80 gives 40, and 40 / (50 * (66 / 10 + 1)) = 40 / 380 ≈ 0.105.
            sac = ((presStart - presEnd) / presWorking * tankSize) / (diveTime * (avgDepth / 10 + 1));
        }
        return sac;
    }

    /**
     * Applies the working-pressure formula to a pressure drop given directly. For example, 100 /
     * 200 * 24 = 12, and 12 / (40 * 2) = 0.15 at depth 10.
     */
    public static double calculateSacMetric(BA ba, double pressureDrop, double presW,
                                            double tankSize, double diveTime, double depth, boolean imperial) throws Exception {
        double sac = 0.0;

        if (imperial) depth = mostCurrent.units._mtofeet(ba, depth);

        //pressure drop / working pressure * tank size / dive time / ambient pressure
        sac = ((pressureDrop) / presW * tankSize) / (diveTime * (depth / 10 + 1));
        return sac;
    }

    public static double calculateSacProfileTank(BA ba, double presStart, double presEnd,
                                                 double presW, double tankSize, profilebuilder profile, boolean imperial) throws Exception {
        profile._calculate();

        // Whatever imperial flag is passed in, the false flag is what reaches calculateSacTank, so
        // the depth is never converted here.
        return calculateSacTank(ba,
            presStart, presEnd,
            presW, tankSize,
            profile._getDiveTime(),
            profile._getAverageDepth(true),
            false
        );
    }

    /**
     * Returns 0 unless start pressure is above 0, end pressure is at least 0, start is above end,
     * and size is above 0. After that the flag and the working pressure choose one of three
     * formulas.
     */
    public static double calculateSacForTank(BA ba, tank t, boolean imperial) throws Exception {
        double result = 0;
        if (mostCurrent.format._asDouble(ba, t._startpressure) > 0) {
            if (mostCurrent.format._asDouble(ba, t._endpressure) >= 0) {
                if (mostCurrent.format._asDouble(ba, t._startpressure)
                    > mostCurrent.format._asDouble(ba, t._endpressure)) { //start pressure must be higher than end pressure
                    if (mostCurrent.format._asDouble(ba, t._size) > 0) {
                        // Non-imperial: the plain formula on the doubled-or-single size, with no
                        // unit factor.
                        if (!imperial) {
                            result = calculateSacOffset(ba,
                                mostCurrent.format._asDouble(ba, t._startpressure),
                                mostCurrent.format._asDouble(ba, t._endpressure),
                                calculateSacFromObjects(ba, mostCurrent.format._asDouble(ba, t._size), t._doubleTank),
                                mostCurrent.format._asDouble(ba, t._diveTime),
                                mostCurrent.format._asDouble(ba, t._avgDepth),
                                imperial);
                        } else if (mostCurrent.format._asDouble(ba, t._workingPressure) > 0) {
                            // Imperial with a working pressure: the size is converted by
                            // units._bartovolume against that pressure, then the working-pressure
                            // formula runs without depth conversion.
                            result = calculateSacTank(ba,
                                mostCurrent.format._asDouble(ba, t._startpressure),
                                mostCurrent.format._asDouble(ba, t._endpressure),
                                t._workingPressure,
                                mostCurrent.units._bartovolume(ba,
                                    calculateSacFromObjects(ba, mostCurrent.format._asDouble(ba, t._size), t._doubleTank),
                                    mostCurrent.format._asDouble(ba, t._workingPressure)),
                                mostCurrent.format._asDouble(ba, t._diveTime),
                                mostCurrent.format._asDouble(ba, t._avgDepth),
                                false);
                        } else {
                            // Imperial without a working pressure: the plain formula, with the
                            // result multiplied by the cubic-feet factor.
                            result = calculateSacOffset(ba,
                                mostCurrent.format._asDouble(ba, t._startpressure),
                                mostCurrent.format._asDouble(ba, t._endpressure),
                                calculateSacFromObjects(ba, mostCurrent.format._asDouble(ba, t._size), t._doubleTank),
                                mostCurrent.format._asDouble(ba, t._diveTime),
                                mostCurrent.format._asDouble(ba, t._avgDepth),
                                true);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the size as a number and doubles it when the doubleTank value reads as true.
     */
    public static double calculateSacFromObjects(BA ba, Object tankSize, Object doubleTank) throws Exception {
        double size;
        size = mostCurrent.format._asDouble(ba, tankSize);
        return scaleIfFlag(ba, size, mostCurrent.format._tobool(ba, doubleTank));
    }

    public static double calculateSacFormula(BA ba, double pressureDrop, double tankSize,
                                             double diveTime, double avgDepth, boolean imperial) throws Exception {
        // For example, a drop of 150, tank 12, time 50 and depth 20 give 1800 / (50 * 3) = 12, or
        // about 0.424 after the cubic-feet factor.
        double tt = pressureDrop * tankSize / (diveTime * (avgDepth / 10 + 1));
        // litres to cubic feet
        return imperial ? tt * 0.035335689046 : tt;
    }

    /**
     * SAC of one logged dive from its profile: the per-tank rates of getTanksForLog, weighted by
     * each tank's time. The unit flag has the same inverted sense as in getTanksForLog.
     */
    public static double fromLog(BA ba, int logid, boolean unit) throws Exception {
        // Per-tank rates are computed first, and their times then serve as the weights.
        Map tanks = getTanksForLog(ba, logid, unit);
        return calculateWeightedAverage(ba, tanks);
    }

    /**
     * A SAC rate as shown in charts, with two decimals (cubic feet rates are below 1).
     */
    public static double toDisplay(BA ba, double rate) throws Exception {
        // For example, a rate of 0.42403 is shown as 0.42.
        return Common.Round2(rate, 2);
    }

    public static String _process_globals() throws Exception {
        // Raises the threshold from its initial 0.0, so afterwards profile samples shallower than
        // 0.5 are not counted for any tank.
        minFraction = 0.5;
        return "";
    }

    public static double scaleIfFlag(BA ba, double value, boolean scale) throws Exception {
        // For example, 12 with the flag set gives 24; without the flag the value is returned
        // unchanged.
        return scale ? value * 2 : value;
    }

    public static boolean isRebreatherType(BA ba, int supplyType) throws Exception {
        // Only supply types 0 and 4 return true.
        if (supplyType == 0) {
            return true;
        } else {
            return supplyType == 4;
        }
    }
}
