package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

// Builds the chart values: tank type counts, dive counts per calendar month,
// and dive counts per month and year.
public class chartdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public String _m_wheresql = "";
	public chartvalues _m_allvalues = null;
	public List _m_allvalueslist = null;

	public String  _loadtankcounts() throws Exception{
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		tank lt = new tank();
		List li = new List();
		boolean isair;
		boolean isnitrox;
		boolean istrimix;

		_m_allvalues._initialize(ba);
		_m_allvalueslist.Initialize();
		_m_allvalueslist.Clear();

		c = common._db.ExecQuery("SELECT ID FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql));
		// The label order matches the count indexes: 0 is air, 1 is nitrox, 2 is trimix.
		_m_allvalues.getlabels().Add(common._languageselector._loadtext(5041L));
		_m_allvalues.getlabels().Add(common._languageselector._loadtext(5042L));
		_m_allvalues.getlabels().Add(common._languageselector._loadtext(5043L));
		for (int i = 1; i <= 3; i++) {
			_m_allvalues.getcounts().Add(0);
		}

		final int limit = c.getRowCount()-1;
		for (int i = 0; i <= limit; i++) {
			c.setPosition(i);
			li = collections._getlogtanks(getActivityBA(),c.GetInt("ID"));

			isair = false;
			isnitrox = false;
			istrimix = false;

			final int tanklimit = li.getSize()-1;
			for (int itank = 0; itank <= tanklimit; itank++) {
				lt = (tank) li.Get(itank);
				if (lt.isAir()) {
					isair = true;
				}
				if (lt.isNitrox() || lt.isEANx()) {
					isnitrox = true;
				}
				if (lt.isTrimix()) {
					istrimix = true;
				}
			}

			// A dive counts once, as its richest gas: trimix over nitrox over air
			if (isnitrox) {
				isair = false;
			}
			if (istrimix) {
				isair = false;
				isnitrox = false;
			}

			if (isair) {
				_m_allvalues.getcounts().Set(0, BA.ObjectToNumber(_m_allvalues.getcounts().Get(0))+1.0);
			} else if (isnitrox) {
				_m_allvalues.getcounts().Set(1, BA.ObjectToNumber(_m_allvalues.getcounts().Get(1))+1.0);
			} else if (istrimix) {
				_m_allvalues.getcounts().Set(2, BA.ObjectToNumber(_m_allvalues.getcounts().Get(2))+1.0);
			}
		}

		c.Close();
		return "";
	}

	public String  _loadmonthcounts() throws Exception{
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		long mydate;
		long m2;
		List months = new List();

		_m_allvalues._initialize(ba);
		_m_allvalueslist.Initialize();
		_m_allvalueslist.Clear();

		c = common._db.ExecQuery("SELECT Divedate FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql));

		months = dateutils._getmonthsnames(getActivityBA());

		// Labels hold the month numbers while counting and get the month names afterwards
		for (int i = 1; i <= 12; i++) {
			_m_allvalues.getlabels().Add(i);
			_m_allvalues.getcounts().Add(0);
		}

		final int limit = c.getRowCount()-1;
		for (int i = 0; i <= limit; i++) {
			c.setPosition(i);
			mydate = format.parseDate(getActivityBA(),c.GetString("Divedate"));
			if (mydate > 0L) {
				m2 = DateTime.GetMonth(mydate);
				for (int i2 = 0; i2 <= 11; i2++) {
					if (m2 == BA.ObjectToNumber(_m_allvalues.getlabels().Get(i2))) {
						int count = (int) (BA.ObjectToNumber(_m_allvalues.getcounts().Get(i2))+1.0);
						_m_allvalues.getcounts().Set(i2, count);
					}
				}
			}
		}

		for (int i = 0; i <= 11; i++) {
			_m_allvalues.getlabels().Set(i, months.Get(i));
		}

		c.Close();
		return "";
	}

	public String  _loaddivesbymonth() throws Exception{
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		long mydate;
		long lastymdate = 0L;
		int diveymcounter = 0;
		int lasty = 0;
		int lastm = 0;
		int y;
		int m;

		_m_allvalues._initialize(ba);
		_m_allvalueslist.Initialize();
		_m_allvalueslist.Clear();

		// Grouping relies on the rows arriving in date order. If a month turned up again after
		// another month, it would get a second label and count.
		c = common._db.ExecQuery("SELECT Divedate FROM Logbook"+sql.whereClause(getActivityBA(),_m_wheresql)+" ORDER BY Divedate");

		final int limit = c.getRowCount()-1;
		for (int i = 0; i <= limit; i++) {
			c.setPosition(i);
			mydate = format.parseDate(getActivityBA(),c.GetString("Divedate"));
			if (mydate > 0L) {
				y = DateTime.GetYear(mydate);
				m = DateTime.GetMonth(mydate);
				// Both being zero marks the first dive that has a date, which opens the first
				// month.
				if (lasty == 0 && lastm == 0) {
					diveymcounter++;
					lasty = y;
					lastm = m;
					lastymdate = mydate;
				} else if (y == lasty && m == lastm) {
					diveymcounter++;
				} else {
					// A new month starts: store the finished one
					DateTime.setDateFormat("MMM yy");
					// The label comes from the first dive seen in the finished month.
					_m_allvalues.getlabels().Add(DateTime.Date(lastymdate));
					_m_allvalues.getcounts().Add(diveymcounter);
					double count = diveymcounter;
					if (count > _m_allvalues.getmaxcount()) {
						_m_allvalues.setmaxcount(count);
					}
					lasty = y;
					lastm = m;
					lastymdate = mydate;
					diveymcounter = 1;
				}
			}
		}

		// The loop only stores a month when the next one starts, so the last month is stored here.
		// lastymdate stays 0 when no dive had a usable date.
		if (lastymdate > 0L) {
			DateTime.setDateFormat("MMM yy");
			_m_allvalues.getlabels().Add(DateTime.Date(lastymdate));
			_m_allvalues.getcounts().Add(diveymcounter);
			double count = diveymcounter;
			if (count > _m_allvalues.getmaxcount()) {
				_m_allvalues.setmaxcount(count);
			}
		}

		// With no dated dives, a single 0 count and an empty label keep both lists from being
		// empty.
		if (_m_allvalues.getcounts().getSize() == 0) {
			_m_allvalues.getcounts().Add(0);
		}
		if (_m_allvalues.getlabels().getSize() == 0) {
			_m_allvalues.getlabels().Add("");
		}

		// The date format is shared by the whole app, so it goes back to the device default.
		DateTime.setDateFormat(DateTime.getDeviceDefaultDateFormat());

		c.Close();
		_applyloadedvalues();
		return "";
	}
}
