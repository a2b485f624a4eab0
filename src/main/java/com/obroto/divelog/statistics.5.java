package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public boolean _m_airusagecalculated = false;

	// Identifies the dive at which a statistic value was reached
	public static class _valueat {
		public int ID;
		public boolean IsInitialized;
		public int Number;
		/**
		 * A zeroed _valueat is what each *at lookup returns when no dive matches.
		 */
		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Number = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

	public double _airtempavg() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Avg(Airtemp) AS TempAvg FROM Logbook"));
	}

	public double _airtempmax() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Max(Airtemp) AS TempMax FROM Logbook"));
	}

	/**
	 * Finds the dive with the highest air temperature from the cached _m_airtempmax rather than
	 * from a new query, so that field must hold the current maximum first. Both sides are rounded
	 * to one decimal. For example, a stored 21.34 and a cached 21.34 both compare as 21.3, so an
	 * exact floating-point match is never needed.
	 */
	public _valueat _airtempmaxat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		// Decimal separator is forced to "." for the SQL literal
		String s = "SELECT ID, Number FROM Logbook WHERE Round(Airtemp, 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_m_airtempmax, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._dbmanager._executequery(s);
		_valueat1.Initialize();
		// Because of ORDER BY Number, row 0 is the lowest-numbered dive when several dives share
		// the value. With no match, ID and Number stay 0.
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _airtempmin() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Min(Airtemp) AS TempMin FROM Logbook"));
	}

	/**
	 * Same lookup as _airtempmaxat, keyed on _m_airtempmin.
	 */
	public _valueat _airtempminat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		String s = "SELECT ID, Number FROM Logbook WHERE Round(Airtemp, 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_m_airtempmin, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._dbmanager._executequery(s);
		_valueat1.Initialize();
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _airusageavg() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Avg(PresS-PresE) AS AirUsageAvg FROM Logbook"));
	}

	public boolean _getairusagecalculated() throws Exception {
		return _m_airusagecalculated;
	}

	public double _airusagemax() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Max(PresS-PresE) AS AirUsageMax FROM Logbook"));
	}

	/**
	 * Same lookup as _airtempmaxat, applied to the difference PresS-PresE. The SQL and the cached
	 * value must use that same expression, or no row will match.
	 */
	public _valueat _airusagemaxat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		String s = "SELECT ID, Number FROM Logbook WHERE Round((PresS-PresE), 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_m_airusagemax, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._dbmanager._executequery(s);
		_valueat1.Initialize();
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _airusagemin() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Min(PresS-PresE) AS AirUsageMin FROM Logbook"));
	}

	/**
	 * Same lookup as _airusagemaxat, keyed on _m_airusagemin.
	 */
	public _valueat _airusageminat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		String s = "SELECT ID, Number FROM Logbook WHERE Round((PresS-PresE), 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_m_airusagemin, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._dbmanager._executequery(s);
		_valueat1.Initialize();
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _depthavg() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Avg(Depth) AS DepthAvg FROM Logbook"));
	}

	public double _depthmax() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Max(Depth) AS DepthMax FROM Logbook"));
	}

	/**
	 * Same lookup on Depth, keyed on _m_depthmax.
	 */
	public _valueat _depthmaxat() throws Exception {
		_valueat _valueat1 = new _valueat();
		new SQL.CursorWrapper();
		String s = "SELECT ID, Number FROM Logbook WHERE Round(Depth, 1)="
				+ format._formatnumber(getActivityBA(), Common.Round2(_m_depthmax, 1)).replace(",", ".")
				+ " ORDER BY Number";
		SQL.CursorWrapper wrapper = common._dbmanager._executequery(s);
		_valueat1.Initialize();
		if (wrapper.getRowCount() > 0) {
			wrapper.setPosition(0);
			_valueat1.ID = format._toint(getActivityBA(), wrapper.GetInt("ID"));
			_valueat1.Number = format._toint(getActivityBA(), wrapper.GetInt("Number"));
		}
		wrapper.Close();
		return _valueat1;
	}

	public double _depthmin() throws Exception {
		return format._readdouble(getActivityBA(),
				common._dbmanager._executequery("SELECT Min(Depth) AS DepthMin FROM Logbook"));
	}
}
