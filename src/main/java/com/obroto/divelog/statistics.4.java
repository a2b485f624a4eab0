package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Public fields hold the computed statistics; the two declared here stay zero until
 * _calculatestatistics runs.
 */
public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public int _divecount = 0;
    public double _averageairtemp = 0.0;

    // Recomputes every statistic value and stores it in its field.
    public String _calculatestatistics() throws Exception {
        // An exception from any call propagates immediately, leaving earlier fields updated and
        // later ones holding their previous values.
        _divecount = _countdives();
        _totaldivetime = _gettotaldivetime();
        _averagedivetime = _getaveragedivetime();
        _longestdive = _getlongestdive();
        _shortestdive = _getshortestdive();
        _maxdepth = _getmaxdepth();
        _mindepth = _getmindepth();
        _averagedepth = _getaveragedepth();
        _maxwatertemp = _getmaxwatertemp();
        _minwatertemp = _getminwatertemp();
        _averagewatertemp = _getaveragewatertemp();
        _maxairtemp = _getmaxairtemp();
        _minairtemp = _getminairtemp();
        _averageairtemp = _getaverageairtemp();
        _sitecount = _countsites();
        _countrycount = _countcountries();
        _buddycount = _countbuddies();
        _firstdivedate = _getfirstdivedate();
        _lastdivedate = _getlastdivedate();
        _nightdivecount = _countnightdives();
        _boatdivecount = _countboatdives();
        _shoredivecount = _countshoredives();
        _totalairconsumption = _gettotalairconsumption();
        _averagesac = _getaveragesac();
        // The return value is always empty; callers read the fields.
        return "";
    }
}
