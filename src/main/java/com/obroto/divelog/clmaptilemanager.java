/*
 * Supplies map tiles, addressed by zoom, x and y, as bitmaps and keeps downloaded tiles as PNG
 * blobs in a local SQLite table keyed by those three numbers. _initialize must run first. It
 * builds the BA context, resets fields through _class_globals, opens or creates the database and
 * sets the default tile source and User-Agent. _gettile runs as a resumable sub: it reads the
 * database through _gettilefromdb, may download through the resumable _gettilefrominternet and
 * store the result with _savetiletodb, and otherwise falls back to a drawn bitmap. _deletetiles
 * and _deletealltiles remove rows and then compact the file.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance owns one database connection and its own URL, User-Agent and cache setting. The
 * reflected sub table is shared by all instances through the static htSubs.
 */
public class clmaptilemanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled by the first instance that initializes and reused by later instances, so loadHtSubs
     * runs once per class load.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only on the first call for this instance. A repeated call keeps
        // that context but still reruns the globals below, which resets the fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.clmaptilemanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised through BA.
        // Either way it replaces _xui and _database and clears the settings.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.clmaptilemanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * State machine behind _gettile. Each resume call runs cases until it reaches a return.
     * WaitFor stores this object and returns, and a later resume at state 20 continues with the
     * awaited value in result[0]. The locals are fields so they survive between calls.
     */
    public static class ResumableSub_getTile extends BA.ResumableSub {
        public ResumableSub_getTile(com.obroto.divelog.clmaptilemanager parent,int _z,long _x,long _y) {
            this.parent = parent;
            this._z = _z;
            this._x = _x;
            this._y = _y;
        }
        com.obroto.divelog.clmaptilemanager parent;
        int _z;
        long _x;
        long _y;
        b4a.example.bitmapcreator _b;
        anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bitmap = null;
        int step2;
        int limit2;
        int _cellsize = 0;
        int _i = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_bitmap = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
// A database error comes back as an uninitialized bitmap, so the checks below treat it the same as
// a missing tile.
_bitmap = parent._gettilefromdb(_z,_x,_y);
if (true) break;

case 1:
//if
this.state = 12;
if (parent.__c.Not(_bitmap.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//if
this.state = 11;
// Download and storage happen only while _cacheenabled is false. When it is true, a tile that is
// not in the database skips to state 10 and then to the fallback.
if (parent.__c.Not(parent._cacheenabled)) { 
this.state = 6;
}else {
this.state = 10;
}if (true) break;

case 6:
this.state = 7;
// Waits for the inner resumable sub to finish. Its return value arrives as result[0] when this
// object resumes at state 20.
parent.__c.WaitFor("complete", ba, this, parent._gettilefrominternet(_z,(int) (_x),(int) (_y)));
this.state = 20;
return;
case 20:
this.state = 7;
_bitmap = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) result[0];
;
if (true) break;

case 7:
//if
this.state = 10;
// Only a download that decoded into a bitmap is written, so failed requests leave no row behind.
if (_bitmap.IsInitialized()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._savetiletodb(_z,_x,_y,_bitmap);
if (true) break;

case 10:
this.state = 11;
;
if (true) break;

case 11:
this.state = 12;
;
if (true) break;

case 12:
//if
this.state = 19;
// Fallback when neither the database nor the download produced a bitmap.
if (parent.__c.Not(_bitmap.IsInitialized())) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_b = new b4a.example.bitmapcreator();
_b._initialize(ba,(int) (parent._comaputilities._maptilesize),(int) (parent._comaputilities._maptilesize));
// With a tile size of 256, cellsize is 256/16 = 16.
_cellsize = (int) (parent._comaputilities._maptilesize/(double)16);
if (true) break;

case 15:
//for
this.state = 18;
step2 = 1;
// The loop bound is inclusive: with cellsize 16, i runs from 1 to 15.
limit2 = (int) (_cellsize-1);
_i = (int) (1) ;
this.state = 21;
if (true) break;

case 17:
this.state = 22;
// Each line joins (i*cellsize, 0) to (0, i*cellsize). With cellsize 16 the first runs from (16,0)
// to (0,16) and the last from (240,0) to (0,240), drawn in blue and 2 dip wide.
_b._drawline(_i*_cellsize,(float) (0),(float) (0),_i*_cellsize,parent._xui.Color_Blue,parent.__c.DipToCurrent((int) (2)));
if (true) break;

case 22:
this.state = 21;
_i = _i + step2;
if (true) break;

case 21:
this.state = 18;
// The bound is checked before each pass, so when cellsize is 1 or less, limit2 is below 1 and no
// line is drawn.
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 17;
if (true) break;

case 18:
this.state = 19;
_bitmap = _b._getbitmap();
if (true) break;

case 19:
this.state = -1;
// Hands the bitmap to the caller waiting on the wrapper returned by _gettile.
parent.__c.ReturnFromResumableSub(this,_bitmap);
return;
}
            }
        }
}
/**
 * State machine behind _gettilefrominternet. catchState names the case an exception jumps to: 15
 * for the request as a whole, 11 for decoding the response, and 0 outside any try.
 */
public static class ResumableSub_getTileFromInternet extends BA.ResumableSub {
    public ResumableSub_getTileFromInternet(com.obroto.divelog.clmaptilemanager parent,int _z,int _x,int _y) {
        this.parent = parent;
        this._z = _z;
        this._x = _x;
        this._y = _y;
    }
    com.obroto.divelog.clmaptilemanager parent;
    int _z;
    int _x;
    int _y;
    anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bitmap = null;
    com.obroto.divelog.httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_job = new com.obroto.divelog.httpjob();
_bitmap = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
if (true) break;

case 1:
//try
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
// The job reports back to this class instance under an empty name.
_job._initialize(ba,"",parent);
// The URL is _tileurl followed by z/x/y.png. For z=3, x=4, y=2 the suffix is 3/4/2.png, so
// _tileurl must end with a slash.
_job._download(parent.__c.SmartStringFormatter("",(Object)(parent._tileurl))+parent.__c.SmartStringFormatter("",(Object)(_z))+"/"+parent.__c.SmartStringFormatter("",(Object)(_x))+"/"+parent.__c.SmartStringFormatter("",(Object)(_y))+".png");
// Set on the request that _download prepared, before waiting for the job.
_job._getrequest().SetHeader("User-Agent",parent._useragent);
parent.__c.WaitFor("jobdone", ba, this, _job);
this.state = 20;
return;
case 20:
this.state = 4;
_job = (com.obroto.divelog.httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 13;
// A failed job skips decoding and returns the bitmap still uninitialized.
if (_job._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
//try
this.state = 12;
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
// A decoding error lands in case 11, which logs it and still goes on to release the job.
_bitmap = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_job._getbitmap().getObject()));
 if (true) break;

case 11:
this.state = 12;
this.catchState = 15;
parent.__c.LogImpl("967698700",parent.__c.LastException(parent.getActivityBA()).getMessage(),0);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 15;
;
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
// Errors from setting up or running the request are logged here, and the method still returns an
// uninitialized bitmap.
parent.__c.LogImpl("967698704",parent.__c.LastException(parent.getActivityBA()).getMessage(),0);
 if (true) break;

case 16:
//if
this.state = 19;
this.catchState = 0;
// The release runs on both the success and the failure paths, as long as the job object was
// created.
if (_job.IsInitialized()) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_job._release();
if (true) break;

case 19:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_bitmap);
return;
}
      } catch (Exception e) {
        // an exception jumps to the active catch state, or is rethrown outside any try
        if (catchState == 0)
            throw e;
        this.state = catchState;
        // Records the exception so that LastException in the catch case can read its message.
        ba.setLastException(e);
      }
    }
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.sql.SQL _database = null;
/**
 * Read only by getTile, to choose between downloading and relying on the database alone.
 */
public boolean _cacheenabled = false;
/**
 * Prefix of every download URL. _initialize sets a default after _class_globals clears it.
 */
public String _tileurl = "";
public String _useragent = "";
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
public String  _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_database = new anywheresoftware.b4a.sql.SQL();
_cacheenabled = false;
_tileurl = "";
_useragent = "";
return "";
}
public void  _complete(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _result) throws Exception{
}
/**
 * Starts the state machine at once, and it runs until its first wait or return. The wrapper lets
 * callers Wait For the bitmap.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _gettile(int _z,long _x,long _y) throws Exception{
ResumableSub_getTile rsub = new ResumableSub_getTile(this,_z,_x,_y);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Looks up the single row that the (tiZ, tiX, tiY) primary key allows and decodes its PNG blob.
 * Returns an uninitialized bitmap when the row is missing or reading fails.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _gettilefromdb(int _z,long _x,long _y) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
byte[] _blobbytes = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _inps = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bb = null;
_bmp = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
try {
// The coordinates are bound to the query placeholders as strings.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _database.ExecQuery2("SELECT tiPNG FROM t_tiles WHERE tiZ=? and tiX=? and tiY=?",new String[]{BA.NumberToString(_z),BA.NumberToString(_x),BA.NumberToString(_y)}));
if (_rs.NextRow()) { 
_blobbytes = new byte[(int)(0)];
;
_blobbytes = _rs.GetBlob("tiPNG");
_inps = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_inps.InitializeFromBytesArray(_blobbytes,(int)(0),_blobbytes.length);
_bb = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bb.Initialize2((java.io.InputStream)(_inps.getObject()));
_bmp = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper(), (android.graphics.Bitmap)(_bb.getObject())));
_inps.Close();
 };
 } 
       catch (Exception e30) {
			ba.setLastException(e30);
anywheresoftware.b4a.keywords.Common.LogImpl("967764242",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
// The result set is closed after the try, so it is released even when decoding failed.
if (_rs.IsInitialized()) { 
_rs.Close();};
return _bmp;
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _gettilefrominternet(int _z,int _x,int _y) throws Exception{
ResumableSub_getTileFromInternet rsub = new ResumableSub_getTileFromInternet(this,_z,_x,_y);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public void  _jobdone(com.obroto.divelog.httpjob _job) throws Exception{
}
public boolean  _getcacheenabled() throws Exception{
return _cacheenabled;
}
public String  _gettileurl() throws Exception{
return _tileurl;
}
public String  _getuseragent() throws Exception{
return _useragent;
}
/**
 * Order matters here. innerInitialize runs _class_globals, which creates _database and clears
 * _tileurl and _useragent, so the database is opened and the defaults are set only afterwards.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_opendatabase();
_tileurl = "https://a.tile.openstreetmap.org/";
_useragent = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0";
return "";
}
public String  _opendatabase() throws Exception{
// Sets the data folder before the default folder is read for the database path.
_xui.SetDataFolder("");
// the tile table is created together with a new database file
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_xui.getDefaultFolder(),"tiles.db3"))) { 
// True asks SQL to create the file. The table's primary key makes each tile coordinate unique.
_database.Initialize(_xui.getDefaultFolder(),"tiles.db3",anywheresoftware.b4a.keywords.Common.True);
_database.ExecNonQuery("CREATE TABLE t_tiles(tiZ INTEGER NOT NULL,tiX INTEGER NOT NULL,tiY INTEGER NOT NULL,tiPNG BLOB NOT NULL, primary key (tiZ,tiX,tiY))");
 }else {
_database.Initialize(_xui.getDefaultFolder(),"tiles.db3",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _savetiletodb(int _z,long _x,long _y,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _JOutStream1 = null;
byte[] _blob = null;
try {
_JOutStream1 = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_JOutStream1.InitializeToBytesArray((int)(0));
// Encodes the bitmap as PNG into an in-memory buffer that starts at size zero and grows.
_bmp.WriteToStream((java.io.OutputStream)(_JOutStream1.getObject()),(int) (70),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_JOutStream1.Close();
_blob = new byte[(int)(0)];
;
_blob = _JOutStream1.ToBytesArray();
// Saving the same coordinates a second time violates the primary key, so the insert fails and is
// logged below instead of replacing the row.
_database.ExecNonQuery2("insert into t_tiles(tiZ,tiX,tiY,tiPng) values(?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_z),(Object)(_x),(Object)(_y),(Object)(_blob)}));
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("967829769","clMapTileManager.setTileToDB: "+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()+" (X: "+BA.NumberToString(_x)+"  Y: "+BA.NumberToString(_y)+" Zoom: "+BA.NumberToString(_z)+" duplicate)",0);
 };
return "";
}
public String  _setcacheenabled(boolean _enable) throws Exception{
_cacheenabled = _enable;
return "";
}
public String  _settileurl(String _url) throws Exception{
_tileurl = _url;
return "";
}
public String  _setuseragent(String _u) throws Exception{
_useragent = _u;
return "";
}
/**
 * Deletes every tile in one transaction and returns the count SQLite reports through changes().
 * Returns 0 if an error occurs before that count is read.
 */
public long  _deletealltiles() throws Exception{
long _affected = 0L;
_affected = (long) 0L;
try {
_database.BeginTransaction();
_database.ExecNonQuery("delete from t_tiles");
// changes() counts the rows removed by the delete just run. The single result arrives as text, is
// parsed as a double and then truncated to long.
_affected = (long) (Double.parseDouble(_database.ExecQuerySingleResult("select changes()")));
_database.TransactionSuccessful();
_database.EndTransaction();
// VACUUM runs after EndTransaction because SQLite does not allow it inside a transaction. It
// shrinks the file once the rows are gone.
_database.ExecNonQuery("vacuum");
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("967960844",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return _affected;
}
/**
 * Deletes the tiles of one zoom level inside an inclusive rectangle and returns the changes()
 * count, or 0 after an error.
 */
public long  _deletetiles(int _x1,int _x2,int _y1,int _y2,int _z) throws Exception{
long _affected = 0L;
_affected = (long) 0L;
try {
_database.BeginTransaction();
// Min and Max let each pair of bounds arrive in either order: x1=10 and x2=4 becomes "between 4
// and 10".
_database.ExecNonQuery2("delete from t_tiles where tiX between ? and ? and tiY between ? and ? and tiZ=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(anywheresoftware.b4a.keywords.Common.Min(_x1,_x2)),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Max(_x1,_x2)),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Min(_y1,_y2)),BA.NumberToString(anywheresoftware.b4a.keywords.Common.Max(_y1,_y2)),BA.NumberToString(_z)}));
_affected = (long) (Double.parseDouble(_database.ExecQuerySingleResult("select changes()")));
_database.TransactionSuccessful();
_database.EndTransaction();
_database.ExecNonQuery("vacuum");
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("967895308",anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage(),0);
 };
return _affected;
}
/**
 * Stores the sender in BA.senderHolder and reports SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
