/*
 * Imports dive records from another logbook's SQLite file into the app's own Logbook table,
 * skipping any record whose UUID is already present locally. _import starts ResumableSub_Import, a
 * state machine that opens the source file, scans every source row against the local database,
 * asks for confirmation with the count found, and then inserts the queued rows inside one
 * transaction. Each inserted record gets a fresh local ID and the next dive number, and its
 * PlaceID and BuddyIDs are not taken from the source. A wake lock and a progress dialog are held
 * while each of the two passes runs. _initialize must run first, because _import and the sub's
 * callbacks use the BA it creates.
 */
package com.obroto.divelog;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class importdivemate extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * One sub table per class, filled by reflection on the first initialization and reused by
     * every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds this instance's BA only once and then always runs the class globals, so calling it
     * again reruns _class_globals but keeps the same BA.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.importdivemate");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", importdivemate.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	/**
	 * Runs the import as resumable steps so that Sleep and the confirmation dialog can yield to
	 * the UI without blocking it; all working data lives in these fields between resumes.
	 */
	public static class ResumableSub_Import extends BA.ResumableSub {
		public ResumableSub_Import(com.obroto.divelog.importdivemate parent,String _importfile) {
			this.parent = parent;
			this._importfile = _importfile;
		}
		com.obroto.divelog.importdivemate parent;
		/**
		 * rowLimit and rowStep drive the duplicate scan (states 16, 51, 52), and entryLimit and
		 * entryStep drive the insert loop (states 32, 55, 56); both loops share _j, which each one
		 * resets to 0.
		 */
		int rowLimit;
		String _importfile;
		int entryLimit;
		int rowStep;
		int entryStep;
		dbconn _importdb = null;
		/**
		 * First holds the whole source Logbook for the scan, then is replaced by a one-row query
		 * per queued ID during the inserts.
		 */
		SQL.CursorWrapper _importtable = null;
		SQL.CursorWrapper _temptable = null;
		int _j = 0;
		List _fieldlist = null;
		List _valuelist = null;
		/**
		 * Source-side ID values of the rows to insert, in the order the scan found them.
		 */
		List _importlist = null;
		Phone.PhoneWakeState _wakestate = null;
		List _columnlist = null;
		/**
		 * The dialog response saved in state 54 and tested in state 29.
		 */
		int _msgresult = 0;

		// Each state is one step of the import; Sleep and WaitFor return here and resume at the stored state.
		@Override
		public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        this._importdb = new dbconn();
                        this._importtable = new SQL.CursorWrapper();
                        this._temptable = new SQL.CursorWrapper();
                        this._j = 0;
                        this._fieldlist = new List();
                        this._valuelist = new List();
                        this._importlist = new List();
                        this._wakestate = new Phone.PhoneWakeState();
                        this._columnlist = new List();
                        // KeepAlive is paired with ReleaseKeepAlive in state 25, after the
                        // duplicate scan, or in state 7 for an empty source logbook.
                        Phone.PhoneWakeState.KeepAlive(ba, true);
                        // Not cancelable. It stays up during the duplicate scan and is hidden in
                        // state 25, or in state 7 for an empty source logbook.
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence(common._languageselector._loadtext((long) (3058))), false);
                        // break leaves the switch, and the enclosing while loop then runs the
                        // state set just above.
                        if (true) break;

                    case 1:
                        this.state = 6;
                        // The source file is opened from the public import directory or from the
                        // internal cache, depending on the shared setting.
                        if (common.usePublicFolder) {
                            this.state = 3;
                        }
                        else {
                            this.state = 5;
                        }
                        if (true) break;

                    case 3:
                        this.state = 6;
                        _importdb._initialize(ba,parent._getimportdirectory(),_importfile,false);
                        if (true) break;

                    case 5:
                        this.state = 6;
                        _importdb._initialize(ba,File.getDirInternalCache(),_importfile,false);
                        if (true) break;

                    case 6:
                        this.state = 7;
                        // Ordering by Number makes the queue, and so the new local dive numbers,
                        // follow the source order: source dives 7 and 8 become local max+1 and
                        // max+2 in that order.
                        _importtable = _importdb.query("SELECT * FROM Logbook ORDER BY Number");
                        _importlist.Initialize();
                        // Column names are read once and used twice, for the field list in state
                        // 10 and for each value list in state 38.
                        _columnlist = _importdb._gettablecolumnnames("Logbook");
                        if (true) break;

                    case 7:
                        this.state = 50;
                        // An empty source logbook hides the dialog and goes to cleanup with no
                        // confirmation and no toast.
                        if (_importtable.getRowCount()>0) { 
                            this.state = 9;
                        }
                        else {
                            Common.ProgressDialogHide();
                            Phone.PhoneWakeState.ReleaseKeepAlive();
                        }
                        if (true) break;

                    case 9:
                        this.state = 10;
                        // Field names are positional and must match the order of the values added
                        // in state 37; the two lists have 39 entries each, or 40 with Surface, so
                        // a column added to one must be added at the same place in the other.
                        _fieldlist.Initialize();
                        _fieldlist.Add((Object)("ID"));
                        _fieldlist.Add((Object)("Number"));
                        _fieldlist.Add((Object)("Divedate"));
                        _fieldlist.Add((Object)("Entrytime"));
                        _fieldlist.Add((Object)("Country"));
                        _fieldlist.Add((Object)("Place"));
                        _fieldlist.Add((Object)("PlaceID"));
                        _fieldlist.Add((Object)("Divetime"));
                        _fieldlist.Add((Object)("Surfint"));
                        _fieldlist.Add((Object)("Comments"));
                        _fieldlist.Add((Object)("Depth"));
                        _fieldlist.Add((Object)("PresS"));
                        _fieldlist.Add((Object)("PresE"));
                        _fieldlist.Add((Object)("Tanksize"));
                        _fieldlist.Add((Object)("Tanktype"));
                        _fieldlist.Add((Object)("DepthAvg"));
                        _fieldlist.Add((Object)("Weight"));
                        _fieldlist.Add((Object)("Airtemp"));
                        _fieldlist.Add((Object)("Watertemp"));
                        _fieldlist.Add((Object)("O2"));
                        _fieldlist.Add((Object)("MaxPPO2"));
                        _fieldlist.Add((Object)("ProfileInt"));
                        _fieldlist.Add((Object)("Profile"));
                        _fieldlist.Add((Object)("Profile2"));
                        _fieldlist.Add((Object)("Rating"));
                        _fieldlist.Add((Object)("Computer"));
                        _fieldlist.Add((Object)("Water"));
                        _fieldlist.Add((Object)("VisHor"));
                        _fieldlist.Add((Object)("UWCurrent"));
                        _fieldlist.Add((Object)("Weather"));
                        _fieldlist.Add((Object)("Entry"));
                        _fieldlist.Add((Object)("Divesuit"));
                        _fieldlist.Add((Object)("Deco"));
                        _fieldlist.Add((Object)("Buddy"));
                        _fieldlist.Add((Object)("BuddyIDs"));
                        _fieldlist.Add((Object)("Boat"));
                        _fieldlist.Add((Object)("Divetype"));
                        _fieldlist.Add((Object)("UUID"));
                        _fieldlist.Add((Object)("Updated"));
                        if (true) break;

                    case 10:
                        this.state = 15;
                        // Surface is requested only when the source table has that column, and
                        // state 38 applies the same test so the two lists keep the same length.
                        if (parent._containscolumn("Surface",_columnlist)) { 
                            this.state = 12;
                        }
                        if (true) break;

                    case 12:
                        this.state = 15;
                        _fieldlist.Add((Object)("Surface"));
                        if (true) break;

                    case 15:
                        this.state = 16;
                        if (true) break;

                    case 16:
                        this.state = 25;
                        this.rowStep = 1;
                        // With 3 source rows rowLimit is 2, so _j takes 0, 1 and 2, and the check
                        // at 3 moves on to state 25.
                        this.rowLimit = (int) (_importtable.getRowCount()-1);
                        _j = (int) (0) ;
                        this.state = 51;
                        if (true) break;

                    case 18:
                        this.state = 19;
                        _importtable.setPosition(_j);
                        // Looks up the local Logbook for the current source row's UUID, with
                        // quotes in the value escaped before it is concatenated into the query.
                        _temptable = common._database.query("SELECT ID, UUID FROM Logbook WHERE UUID='"+sql._escapequotes(ba,_importtable.GetString("UUID"))+"'");
                        if (true) break;

                    case 19:
                        this.state = 24;
                        // A row is queued only when no local record has its UUID. Two source rows
                        // that share a UUID are both queued, because nothing is inserted until the
                        // scan ends.
                        if (_temptable.getRowCount()==0) { 
                            this.state = 21;
                        }
                        if (true) break;

                    case 21:
                        this.state = 24;
                        _importlist.Add((Object)(_importtable.GetInt("ID")));
                        if (true) break;

                    case 24:
                        this.state = 52;
                        _temptable.Close();
                        // Sleep(0) yields once per row so the progress dialog keeps updating; the
                        // sub resumes in state 53, which steps _j on.
                        Common.Sleep(ba,this,(int)(0));
                        this.state = 53;
                        return;

                    case 25:
                        this.state = 26;
                        Common.ProgressDialogHide();
                        Phone.PhoneWakeState.ReleaseKeepAlive();
                        if (true) break;

                    case 26:
                        this.state = 49;
                        // An empty queue means every source row already exists locally; that case
                        // gets its own toast in state 48 and no dialog.
                        if (_importlist.getSize()>0) { 
                            this.state = 28;
                        }
                        else {
                            this.state = 48;
                        }
                        if (true) break;

                    case 28:
                        this.state = 29;
                        // The message is built from the queue size, and any " %2" left in the
                        // loaded text is removed; the title is a loaded text with a fixed name
                        // appended.
                        Common.Msgbox2Async(BA.ObjectToCharSequence(common._languageselector._loadtext2((long) (3060),BA.NumberToString(_importlist.getSize())).replace(" %2","")),BA.ObjectToCharSequence(common._languageselector._loadtext((long) (3047))+" DiveMate"),common._languageselector._loadtext((long) (1000)),"",common._languageselector._loadtext((long) (1001)),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),ba,true);
                        // Control returns to the caller here, and state 54 runs when the dialog
                        // closes.
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 54;
                        return;

                    case 29:
                        this.state = 46;
                        // Any response other than positive skips the whole insert pass and goes
                        // straight to cleanup, with no toast.
                        if (_msgresult==DialogResponse.POSITIVE) { 
                            this.state = 31;
                        }
                        if (true) break;

                    case 31:
                        this.state = 32;
                        Phone.PhoneWakeState.KeepAlive(ba,(boolean)(Common.True));
                        Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence(common._languageselector._loadtext((long) (3059))),(boolean)(Common.False));
                        // All inserts share this transaction, which is committed once in state 45
                        // after the last row.
                        common._database._begintransaction();
                        if (true) break;

                    case 32:
                        this.state = 45;
                        this.entryStep = 1;
                        this.entryLimit = (int) (_importlist.getSize()-1);
                        _j = (int) (0) ;
                        this.state = 55;
                        if (true) break;

                    case 34:
                        this.state = 35;
                        // Each queued row is fetched again by its source ID, because the scan
                        // cursor has been replaced.
                        _importtable = _importdb.query("SELECT * FROM Logbook WHERE ID="+BA.ObjectToString(_importlist.Get(_j)));
                        if (true) break;

                    case 35:
                        this.state = 44;
                        // A row is inserted only when exactly one row comes back; zero or several
                        // rows skip that ID without a message.
                        if (_importtable.getRowCount()==1) { 
                            this.state = 37;
                        }
                        if (true) break;

                    case 37:
                        this.state = 38;
                        _importtable.setPosition((int) (0));
                        _valuelist.Initialize();
                        _valuelist.Clear();
                        // The ID and the dive number are fetched again for each row, after the
                        // previous row's insert, so a batch receives consecutive numbers: with a
                        // local maximum of 40, three rows become 41, 42 and 43.
                        _valuelist.Add((Object)(common._database.nextId("Logbook")));
                        _valuelist.Add((Object)(info._getmaxdivenumber(ba)+1));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Divedate"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Entrytime"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Country"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Place"))));
                        // The other file's place and buddy IDs name records of its own tables, which are not imported.
                        _valuelist.Add((Object)("NULL"));
                        // Numeric columns go through cleanNumber and text columns through
                        // cleanText, before being appended in field-list order.
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Divetime"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Surfint"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Comments"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Depth"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("PresS"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("PresE"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Tanksize"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Tanktype"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("DepthAvg"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Weight"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Airtemp"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Watertemp"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("O2"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("MaxPPO2"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("ProfileInt"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Profile"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Profile2"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Rating"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Computer"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Water"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("VisHor"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("UWCurrent"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Weather"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Entry"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Divesuit"))));
                        _valuelist.Add((Object)(sql.cleanNumber(ba,_importtable.GetString("Deco"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Buddy"))));
                        // BuddyIDs receives the same "NULL" string as PlaceID, for the same
                        // reason.
                        _valuelist.Add((Object)("NULL"));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Boat"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Divetype"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("UUID"))));
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Updated"))));
                        if (true) break;

                    case 38:
                        this.state = 43;
                        if (parent._containscolumn("Surface",_columnlist)) { 
                            this.state = 40;
                        }
                        if (true) break;

                    case 40:
                        this.state = 43;
                        // Appended last, matching the position of Surface in the field list.
                        _valuelist.Add((Object)(sql.cleanText(ba,_importtable.GetString("Surface"))));
                        if (true) break;

                    case 43:
                        this.state = 44;
                        // Each insert is followed by Sleep(0) so the progress dialog stays live;
                        // the sub resumes in state 57, then closes this row's cursor in state 44.
                        common._database.insertRecord(_fieldlist,_valuelist,"Logbook");
                        Common.Sleep(ba,this,(int)(0));
                        this.state = 57;
                        return;

                    case 44:
                        this.state = 56;
                        _importtable.Close();
                        if (true) break;

                    case 45:
                        this.state = 46;
                        // Reached when _j passes entryLimit, once every queued ID has been tried.
                        common._database._committransaction();
                        Common.ProgressDialogHide();
                        // Sets the shared _detailsvisible flag only after a committed import.
                        common._detailsvisible = Common.True;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(common._languageselector._loadtext((long) (3061))),Common.True);
                        Phone.PhoneWakeState.ReleaseKeepAlive();
                        if (true) break;

                    case 46:
                        this.state = 49;
                        if (true) break;

                    case 48:
                        this.state = 49;
                        // Shown only when the scan found rows but none of them was new.
                        Common.ToastMessageShow(BA.ObjectToCharSequence(common._languageselector._loadtext((long) (3062))),Common.True);
                        if (true) break;

                    case 49:
                        this.state = 50;
                        if (true) break;

                    case 50:
                        this.state = -1;
                        // _temptable is opened only during the scan, so an empty source leaves it
                        // uninitialized and it is not closed.
                        if (_temptable.IsInitialized()) {
                            _temptable.Close();
                        }
                        _importtable.Close();
                        _importdb._close();
                        // Every completed run returns True, whether rows were imported, the user
                        // declined, all rows were duplicates or the source was empty.
                        Common.ReturnFromResumableSub(this,Common.True);
                        return;

                    case 51:
                        this.state = 25;
                        // The loop test for the scan: while _j is within rowLimit the next row is
                        // handled in state 18, otherwise the scan ends in state 25.
                        if ((rowStep > 0 && _j <= rowLimit) || (rowStep < 0 && _j >= rowLimit)) this.state = 18;
                        if (true) break;

                    case 52:
                        this.state = 51;
                        _j = ((int)(0 + _j + rowStep)) ;
                        if (true) break;

                    case 53:
                        this.state = 52;
                        if (true) break;

                    case 54:
                        this.state = 29;
                        // The dialog result delivered through WaitFor arrives as the first element
                        // of result.
                        _msgresult = (Integer) result[0];
                        if (true) break;

                    case 55:
                        this.state = 45;
                        // The same counted-loop test for the insert pass: state 34 while _j is
                        // within entryLimit, otherwise commit in state 45.
                        if ((entryStep > 0 && _j <= entryLimit) || (entryStep < 0 && _j >= entryLimit)) this.state = 34;
                        if (true) break;

                    case 56:
                        this.state = 55;
                        _j = ((int)(0 + _j + entryStep)) ;
                        if (true) break;

                    case 57:
                        this.state = 44;
                        if (true) break;

                    default:
                        if (true) break;
            }
        }
    }
    }
    /**
     * References to the app's other modules, all null here; in the shown code only _button is
     * assigned, in _class_globals.
     */
    public Common __c = null;
public ButtonWrapper _button = null;
public dateutils _dateutils = null;
public main _main = null;
public common _common = null;
public frmdetailsdata _frmdetailsdata = null;
public binary _binary = null;
public charts _charts = null;
public collections _collections = null;
public enums _enums = null;
public format _format = null;
public frmbuy _frmbuy = null;
public frmcalculator _frmcalculator = null;
public frmdetailslist _frmdetailslist = null;
public frmdownload _frmdownload = null;
public frmimport _frmimport = null;
public frmimporteol _frmimporteol = null;
public frminfo _frminfo = null;
public frmlogbook _frmlogbook = null;
public frmlogmanager _frmlogmanager = null;
public frmmap _frmmap = null;
public frmsettings _frmsettings = null;
public frmsignature _frmsignature = null;
public frmstamp _frmstamp = null;
public frmstatistics _frmstatistics = null;
public frmsync _frmsync = null;
public frmtree _frmtree = null;
public geo _geo = null;
public graphic _graphic = null;
public info _info = null;
public interpolate _interpolate = null;
public logdata _logdata = null;
public sac _sac = null;
public search _search = null;
public settings _settings = null;
public sql _sql = null;
public srvcontentchooser _srvcontentchooser = null;
public srvdownload _srvdownload = null;
public srvfileprovider _srvfileprovider = null;
public srvnotifications _srvnotifications = null;
public srvsync _srvsync = null;
public systemtools _systemtools = null;
public units _units = null;
public web _web = null;
public b4xcollections _b4xcollections = null;
public comaputilities _comaputilities = null;
public httputils2service _httputils2service = null;
/**
 * True when the name occurs in the list as an exact entry; for example, "Surface" against a list
 * without it gives IndexOf -1 and so false.
 */
public boolean  _containscolumn(String _column,List _columnlist) throws Exception{
return _columnlist.IndexOf((Object)(_column))!=-1;
}
/**
 * The fixed folder under external storage that _import reads from when the public-folder setting
 * is on.
 */
public String  _getimportdirectory() throws Exception{
return File.getDirRootExternal()+"/DiveMate/ObroTo";
}
/**
 * Runs the state machine at once until its first Sleep or WaitFor, or to the end for an empty
 * source, and returns a wrapper that callers can wait on for the True result.
 */
public Common.ResumableSubWrapper  _import(String _importfile) throws Exception{
ResumableSub_Import rsub = new ResumableSub_Import(this,_importfile);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Tests the same directory that _import uses in public-folder mode.
 */
public boolean  _importdirexists() throws Exception{
return File.Exists(_getimportdirectory(),"");
}
/**
 * Has no body; the dialog response reaches the import through the WaitFor in state 28.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Runs through innerInitialize on every initialization and creates a new button wrapper each time.
 */
public String  _class_globals() throws Exception{
_button = new ButtonWrapper();
return "";
}
/**
 * Must be called before _import so that ba exists for the resumable sub and its callbacks.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
