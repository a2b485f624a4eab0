package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class profilebuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _m_profilestring1 =  "";
    public String _m_profilestring2 =  "";
    public String _m_profilestring3 =  "";
    public String _m_profilestring4 =  "";
    public String _m_profilestring5 =  "";
    public double[][] _m_profilearr1 =  null;
    public double[][] _m_profilearr2 =  null;
    public int _m_interval = 0;
    public int _m_blocklength1 = 0;
    public int _m_blocklength2 = 0;
    public int _m_blocklength3 = 0;
    public int _m_blocklength4 = 0;
    public int _m_blocklength5 = 0;
    public long _m_profilepoints1 = 0;
    public long _m_profilepoints2 = 0;
    public long _m_profilepoints3 = 0;
    public long _m_profilepoints4 = 0;
    public long _m_profilepoints5 = 0;
    public double _m_maxdepth = 0.0;
    public double _m_avgdepth = 0.0;
    public double _m_divetime = 0.0;
    public double _m_divetimesac = 0.0;
    public double _m_mintemp = 0.0;
    public double _m_maxtemp = 0.0;
    public double _m_avgtemp = 0.0;
    public double _m_minpress1 = 0.0;
    public double _m_maxpress1 = 0.0;
    public double _m_minpress2 = 0.0;
    public double _m_maxpress2 = 0.0;
    public double _m_minpress3 = 0.0;
    public double _m_maxpress3 = 0.0;
    public double _m_minpresscalc = 0.0;
    public double _m_maxpresscalc = 0.0;
    public double _m_minrbt = 0.0;
    public double _m_maxrbt = 0.0;
    public double _m_minheartrate = 0.0;
    public double _m_maxheartrate = 0.0;
    public double _m_mindecotime = 0.0;
    public double _m_maxdecotime = 0.0;
    public double _m_minstoptime = 0.0;
    public double _m_maxstoptime = 0.0;
    public double _m_minotu = 0.0;
    public double _m_maxotu = 0.0;
    public double _m_mincns = 0.0;
    public double _m_maxcns = 0.0;
    public List _m_tanklist = null;
    public Map _m_tankidsdict = null;
    public List _m_prescalcprofile = null;

    public String calculatePressureProfile() throws Exception{
        // Calculate the pressure remaining in the current tank at each point of the depth profile
        int intTank = 0;
        List psi = new List();
        double cuft = 1.0;
        psi.Initialize();
        // _m_interval is divided by 60 here and for the dive time, so it is taken as seconds. 10 s
        // gives 0.1667 minutes.
        double minutes = (double) _m_interval / 60.0;
        // Both collections are emptied first so a repeated call does not append to earlier
        // results. They must be initialized before this runs.
        _m_tankidsdict.Clear();
        _m_prescalcprofile.Clear();
        if (common.unitCuft) {
            // Cubic feet to liters
            cuft = 28.3;
        } else {
            cuft = 1;
        }
        if (_m_profilepoints1 > 0) {
            // 9999 is a start value that the first point lowers. With no depth points both stay 0
            // instead.
            _m_maxpresscalc = 0.0;
            _m_minpresscalc = 9999.0;
        } else {
            _m_maxpresscalc = 0.0;
            _m_minpresscalc = 0.0;
        }
        for (long tank = 0; tank <= _m_tanklist.getSize() - 1;tank++) {
            intTank = (int) tank;
            // Starting pressure of each tank, indexed by tank id
            _m_tankidsdict.Put(((tank) _m_tanklist.Get(intTank)).tankId,psi.getSize());
            psi.Add((Object)(format.formatTank(getActivityBA(),((tank) _m_tanklist.Get(intTank)).startPressure)));
        }
        for (long profile1point = 0; profile1point <= _m_profilepoints1 - 1;profile1point++) {
            // Get depth at current point
            double depth = getDepth(profile1point, true) ;

            int tank = 0;
            // A point whose tank key is not in the dictionary falls back to index 0, so the first
            // tank in the list takes its gas use. The list needs at least one tank whenever there
            // are depth points.
            if (_m_tankidsdict.ContainsKey(getTankKey(profile1point))) {
                tank = (int) BA.ObjectToNumber(_m_tankidsdict.Get(getTankKey(profile1point)));
            }
            tank t = (tank) _m_tanklist.Get(tank);
            double tanksize = t.getCapacity();
            // Points shallower than sac.minDepth, or on a tank with no capacity, use no gas but
            // are still recorded below.
            if (depth >= sac.minDepth && tanksize > 0) {
                // Pressure used = gas rate * absolute pressure * interval in minutes / tank size
                double z = BA.ObjectToNumber(psi.Get(tank)) - t.gasRate * cuft * minutes * (depth / 10 + 1) / tanksize;
                psi.Set(tank, z);
                if (BA.ObjectToNumber(psi.Get(tank)) < 0) {
                    // A tank can't go below empty
                    psi.Set(tank,0);
                }
            }
            // Track the minimum & maximum calculated pressures
            if (BA.ObjectToNumber(psi.Get(tank)) > _m_maxpresscalc) {_m_maxpresscalc = BA.ObjectToNumber(psi.Get(tank));}
            if (BA.ObjectToNumber(psi.Get(tank)) < _m_minpresscalc) {_m_minpresscalc = BA.ObjectToNumber(psi.Get(tank));}
            // There is one entry per depth point, so the index here matches the column in
            // _m_profilearr1[0].
            _m_prescalcprofile.Add((Object)(psi.Get(tank)));
        }
        return "";
    }

    public String loadProfiles() throws Exception{
        String myblock = "";
        double profile_rounded = 0.0;
        int mysamples = 0;
        // Number of points in each profile, from the profile string and its block length
        _m_profilepoints1 = (long) (format.toNumber(getActivityBA(),_m_profilestring1)/(double)_m_blocklength1);
        _m_profilepoints2 = (long) (format.toNumber(getActivityBA(),_m_profilestring2)/(double)_m_blocklength2);
        _m_profilepoints3 = (long) (format.toNumber(getActivityBA(),_m_profilestring3)/(double)_m_blocklength3);
        _m_profilepoints4 = (long) (format.toNumber(getActivityBA(),_m_profilestring4)/(double)_m_blocklength4);
        _m_profilepoints5 = (long) (format.toNumber(getActivityBA(),_m_profilestring5)/(double)_m_blocklength5);
        // Dive time comes from the first profile that has points
        if (_m_profilepoints1>0) { 
            // Example: 180 points at a 20 s interval give 60 minutes. If every profile is empty,
            // _m_divetime keeps its earlier value.
            _m_divetime = (_m_interval * _m_profilepoints1)/(double)60;
        }
        else if (_m_profilepoints2>0) {
            _m_divetime = (_m_profilepoints2 * _m_interval)/(double)60;
        }
        else if (_m_profilepoints3>0) {
            _m_divetime = (_m_profilepoints3 * _m_interval)/(double)60;
        }
        else if (_m_profilepoints4>0) {
            _m_divetime = (_m_profilepoints4 * _m_interval)/(double)60;
        }
        else if (_m_profilepoints5>0) {
            _m_divetime = (_m_profilepoints5 * _m_interval)/(double)60;
        }
        _m_maxdepth = (double) (0);
        _m_avgdepth = (double) (0);
        // Array used for the depth profile
        _m_profilearr1 = new double[_m_blocklength1][(int)(_m_profilepoints1)];
        // Array used for the temperature profile
        _m_profilearr2 = new double[_m_blocklength2][(int)(_m_profilepoints2)];
        long x = 0;
        // Depth samples
        {
            final long step9 = 1;
            final long limit9 = _m_profilepoints1;
            // The step is always 1, so x runs from 1 to the point count, and the loop does not run
            // for an empty profile.
            for (x = 1 ;(step9 > 0 && x <= limit9) || (step9 < 0 && x >= limit9) ;x += step9) {
                // Block x starts at (x-1)*blocklength+1. With a block length of 12, the third
                // block starts at 25.
                myblock = format.substring(getActivityBA(),_m_profilestring1,(int) ((x-1)*_m_blocklength1+1),_m_blocklength1);
                // Depth in centimeters
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,1,5))/(double)100,2);
                if (profile_rounded > _m_maxdepth) {
                    _m_maxdepth = profile_rounded;
                }
                // Only samples at or below the SAC minimum depth count for the average depth
                if (profile_rounded >= sac.minDepth) {
                    _m_avgdepth = _m_avgdepth + profile_rounded;
                    mysamples = (int) (mysamples+1);
                }
                _m_profilearr1[0][(int) (x-1)] = profile_rounded;
            }
        }
        // With no sample at or below sac.minDepth the average stays 0 rather than dividing by
        // zero.
        if (mysamples>0) { 
            _m_avgdepth = _m_avgdepth/(double)mysamples;
        }
        // Time spent at or below the SAC minimum depth
        _m_divetimesac = (double) ((mysamples*_m_interval)/(double)60);
        if (_m_profilepoints2>0) { 
            _m_maxtemp = (double) (0);
            // Each start minimum is above the largest value its field can hold. Three digits over
            // 10 reach at most 99.9, below 100. Four digits over 10 reach 999.9, below 9999.
            _m_mintemp = (double) (100);
            _m_avgtemp = (double) (0);
            _m_maxpress1 = (double) (0);
            _m_minpress1 = (double) (9999);
            _m_maxrbt = (double) (0);
            _m_minrbt = (double) (999);
        }
        else {
            _m_maxtemp = (double) (0);
            // With no samples the minimums and maximums stay 0, so the start values are never
            // shown.
            _m_mintemp = (double) (0);
            _m_avgtemp = (double) (0);
            _m_maxpress1 = (double) (0);
            _m_minpress1 = (double) (0);
            _m_maxrbt = (double) (0);
            _m_minrbt = (double) (0);
        }
        // Temperature, tank pressure and rbt
        {
            final long step80 = 1;
            final long limit80 = _m_profilepoints2;
            for (x = 1 ;(step80 > 0 && x <= limit80) || (step80 < 0 && x >= limit80) ;x += step80) {
                myblock = format.substring(getActivityBA(),_m_profilestring2,(int) ((x-1)*_m_blocklength2+1),_m_blocklength2);
                // Temperature is read from characters 1-3, pressure from 4-7 and rbt from 9-11.
                // Double.parseDouble throws NumberFormatException if a field is not numeric.
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,1,3))/(double)10,2);
                if (profile_rounded > _m_maxtemp) {
                    _m_maxtemp = profile_rounded;
                }
                if (profile_rounded < _m_mintemp) {
                    _m_mintemp = profile_rounded;
                }
                _m_avgtemp = _m_avgtemp + profile_rounded;
                _m_profilearr2[0][(int) (x-1)] = profile_rounded;
                // Example: "2000" gives 200.0.
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,4,4))/(double)10,2);
                if (profile_rounded > _m_maxpress1) {
                    _m_maxpress1 = profile_rounded;
                }
                if (profile_rounded < _m_minpress1) {
                    _m_minpress1 = profile_rounded;
                }
                profile_rounded = Double.parseDouble(format.substring(getActivityBA(),myblock,9,3));
                if (profile_rounded > _m_maxrbt) {
                    _m_maxrbt = profile_rounded;
                }
                if (profile_rounded < _m_minrbt) {
                    _m_minrbt = profile_rounded;
                }
            }
        }
        // Divide the sum by the number of samples to get the average
        if (_m_profilepoints2>0) {
            _m_avgtemp = (double) (_m_avgtemp/(double)_m_profilepoints2);
        }
        if (_m_profilepoints3>0) { 
            _m_maxpress2 = (double) (0);
            _m_minpress2 = (double) (9999);
            _m_maxpress3 = (double) (0);
            _m_minpress3 = (double) (9999);
            _m_maxheartrate = (double) (0);
            _m_minheartrate = (double) (999);
        }
        else {
            _m_maxpress2 = (double) (0);
            _m_minpress2 = (double) (0);
            _m_maxpress3 = (double) (0);
            _m_minpress3 = (double) (0);
            _m_maxheartrate = (double) (0);
            _m_minheartrate = (double) (0);
        }
        // Pressures of the second and third tank, and heartrate
        {
            final long step127 = 1;
            final long limit127 = _m_profilepoints3;
            for (x = 1 ;(step127 > 0 && x <= limit127) || (step127 < 0 && x >= limit127) ;x += step127) {
                myblock = format.substring(getActivityBA(),_m_profilestring3,(int) ((x-1)*_m_blocklength3+1),_m_blocklength3);
                // The second tank is read from characters 1-4, the third tank from 5-8 and the
                // heart rate from 9-11.
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,1,4))/(double)10,2);
                if (profile_rounded > _m_maxpress2) {
                    _m_maxpress2 = profile_rounded;
                }
                if (profile_rounded < _m_minpress2) {
                    _m_minpress2 = profile_rounded;
                }
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,5,4))/(double)10,2);
                if (profile_rounded > _m_maxpress3) {
                    _m_maxpress3 = profile_rounded;
                }
                if (profile_rounded < _m_minpress3) {
                    _m_minpress3 = profile_rounded;
                }
                profile_rounded = Double.parseDouble(format.substring(getActivityBA(),myblock,9,3));
                if (profile_rounded > _m_maxheartrate) {
                    _m_maxheartrate = profile_rounded;
                }
                if (profile_rounded < _m_minheartrate) {
                    _m_minheartrate = profile_rounded;
                }
            }
        }
        if (_m_profilepoints4>0) { 
            _m_maxdecotime = (double) (0);
            _m_mindecotime = (double) (999);
            _m_maxstoptime = (double) (0);
            _m_minstoptime = (double) (999);
        }
        else {
            _m_maxdecotime = (double) (0);
            _m_mindecotime = (double) (0);
            _m_maxstoptime = (double) (0);
            _m_minstoptime = (double) (0);
        }
        // Deco and stop times
        {
            final long step153 = 1;
            final long limit153 = _m_profilepoints4;
            for (x = 1 ;(step153 > 0 && x <= limit153) || (step153 < 0 && x >= limit153) ;x += step153) {
                myblock = format.substring(getActivityBA(),_m_profilestring4,(int) ((x-1)*_m_blocklength4+1),_m_blocklength4);
                // Deco time is read from characters 1-3 and stop time from 4-6. Both are kept as
                // whole numbers.
                profile_rounded = Double.parseDouble(format.substring(getActivityBA(),myblock,1,3));
                if (profile_rounded > _m_maxdecotime) {
                    _m_maxdecotime = profile_rounded;
                }
                if (profile_rounded < _m_mindecotime) {
                    _m_mindecotime = profile_rounded;
                }
                profile_rounded = Double.parseDouble(format.substring(getActivityBA(),myblock,4,3));
                if (profile_rounded > _m_maxstoptime) {
                    _m_maxstoptime = profile_rounded;
                }
                if (profile_rounded < _m_minstoptime) {
                    _m_minstoptime = profile_rounded;
                }
            }
        }
        if (_m_profilepoints5>0) { 
            _m_maxotu = (double) (0);
            _m_minotu = (double) (9999);
            _m_maxcns = (double) (0);
            _m_mincns = (double) (9999);
        }
        else {
            _m_maxotu = (double) (0);
            _m_minotu = (double) (0);
            _m_maxcns = (double) (0);
            _m_mincns = (double) (0);
        }
        // OTU and CNS
        {
            final long step178 = 1;
            final long limit178 = _m_profilepoints5;
            for (x = 1 ;(step178 > 0 && x <= limit178) || (step178 < 0 && x >= limit178) ;x += step178) {
                myblock = format.substring(getActivityBA(),_m_profilestring5,(int) ((x-1)*_m_blocklength5+1),_m_blocklength5);
                // OTU is read from characters 10-13 and CNS from 14-17, rounded to one decimal.
                // Example: "0123" gives 12.3.
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,10,4))/(double)10,1);
                if (profile_rounded > _m_maxotu) {
                    _m_maxotu = profile_rounded;
                }
                if (profile_rounded < _m_minotu) {
                    _m_minotu = profile_rounded;
                }
                profile_rounded = Common.Round2(Double.parseDouble(format.substring(getActivityBA(),myblock,14,4))/(double)10,1);
                if (profile_rounded > _m_maxcns) {
                    _m_maxcns = profile_rounded;
                }
                if (profile_rounded < _m_mincns) {
                    _m_mincns = profile_rounded;
                }
            }
        }
        return "";
    }
}
