/*
 * Draws a compass on a panel from three asset bitmaps and keeps its heading current from the
 * accelerometer and magnetic-field sensors. Each sensor reading is stored and passed through
 * computeheadingfromsensors, which asks Android's SensorManager for a rotation matrix, remaps it
 * to the display rotation, smooths the azimuth with scalestep and stores it in m_MagneticHeading.
 * A timer started by startsensors redraws from that stored heading on each tick and reports the
 * result to the caller's HeadingChanged sub. Touch coordinates passed to refreshcompass turn the
 * outer ring separately. initialize must run first, because it builds the runtime, loads the
 * bitmaps and initializes the canvas through setbounds.
 */
package com.obroto.divelog;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mapcompass extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by all instances; it is filled by reflection only on the first
     * initialization and then reused.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA runtime once per instance and then resets every field through class_globals.
     * In shell mode it calls class_globals by reflection; otherwise it raises it as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.mapcompass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", mapcompass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _m_callback = null;
public String _m_event = "";
public anywheresoftware.b4a.objects.PanelWrapper _m_parent = null;
public long _m_refreshrate = 0L;
public float _m_ringangle = 0f;
public float _m_magneticheading = 0f;
public boolean _m_showredline = false;
public anywheresoftware.b4a.objects.Timer _timer = null;
public _mymd _declination = null;
public anywheresoftware.b4a.phone.Phone.PhoneSensors _accelerometer = null;
public anywheresoftware.b4a.phone.Phone.PhoneSensors _magnetic = null;
public anywheresoftware.b4j.object.JavaObject _sensormanager = null;
/**
 * Latest accelerometer reading; the magnetic array below works the same way. Both start empty, so
 * no heading is computed until each sensor has reported once.
 */
public float[] _accelerometervalues = null;
public float[] _magneticvalues = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _rosebitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _redlinebitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ringbitmap = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _roserect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _redlinerect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _ringrect = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
/**
 * Bearing of the previous touch point, used as the start of the next ring turn.
 */
public float _m_lastheading = 0f;
/**
 * Smoothing accumulator for scalestep, held in thousandths of the input unit.
 */
public float _m_drift = 0f;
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
public b4xcollections _b4xcollections = null;
public com.obroto.divelog.comaputilities _comaputilities = null;
public com.obroto.divelog.httputils2service _httputils2service = null;

/**
 * Reached through the "Accelerometer" event prefix given in startsensors. It replaces the stored
 * vector and recomputes the heading.
 */
public String  _accelerometer_sensorchanged(float[] _values) throws Exception{
_accelerometervalues = _values;
_computeheadingfromsensors();
return "";
}
// Bearing of the point (x, y) seen from the panel centre, in degrees clockwise from the top
public float  _calculatebearing(float _x,float _y) throws Exception{
double _dx = 0;
double _dy = 0;
// Example on a 200x200 panel: the point (200,100) gives dx=100 and dy=0, so atan2 yields 90; the
// point (100,0) gives 0; the point (0,100) gives -90. Results therefore lie from -180 to 180, not
// 0 to 360.
_dx = (float) (_m_parent.getWidth()/(double)2-_x)*-1;
_dy = (float) (_y-_m_parent.getHeight()/(double)2)*-1;
return (float) (__c.ATan2(_dx,_dy)/Math.PI*180);
}
/**
 * Returns nothing useful; its only effect is to update m_MagneticHeading, and every failed step
 * leaves the previous heading in place.
 */
public String  _computeheadingfromsensors() throws Exception{
String _command = "";
float[] _r = null;
float[] _identity = null;
float[] _r2 = null;
int _rotation = 0;
int _axisx = 0;
int _axisy = 0;
int _minus_x = 0;
int _minus_y = 0;
float[] _orientation = null;
_command = "";
// Either sensor may not have reported yet, because class_globals sets both arrays to zero length.
if (_accelerometervalues.length==0 || _magneticvalues.length==0) { 
return "";
 }
_r = new float[(int) (9)];
_identity = new float[(int) (9)];
// getRotationMatrix returns false when it cannot derive a matrix, for example in free fall. The
// heading is then left unchanged.
if (BA.ObjectToBoolean(_sensormanager.RunMethod("getRotationMatrix",new Object[]{(Object)(_r),(Object)(_identity),(Object)(_accelerometervalues),(Object)(_magneticvalues)}))) { 
_r2 = new float[(int) (9)];
// The display rotation is taken as 0 to 3; any other value reaches the default branch and aborts
// the update.
_rotation = (int) (systemtools._getdisplayrotation(ba));
_axisx = 0;
_axisy = 0;
_minus_x = 0;
_minus_y = 0;
_axisx = (int) (BA.ObjectToNumber(_sensormanager.GetField("AXIS_X")));
_axisy = (int) (BA.ObjectToNumber(_sensormanager.GetField("AXIS_Y")));
_minus_x = (int) (BA.ObjectToNumber(_sensormanager.GetField("AXIS_MINUS_X")));
_minus_y = (int) (BA.ObjectToNumber(_sensormanager.GetField("AXIS_MINUS_Y")));
// remap the rotation matrix to the current display rotation
switch (BA.switchObjectToInt(_rotation,(int) (0),(int) (1),(int) (2),(int) (3))) {
// Each case chooses the axis pair that maps device axes to screen axes for one rotation. A false
// result from remapCoordinateSystem abandons the update.
case 0: {
_command = "remapCoordinateSystem";
if (BA.ObjectToBoolean(_sensormanager.RunMethod(_command,new Object[]{(Object)(_r),(Object)(_axisx),(Object)(_axisy),(Object)(_r2)}))==false) { 
return "";
 }
 break; }
case 1: {
_command = "remapCoordinateSystem";
if (BA.ObjectToBoolean(_sensormanager.RunMethod(_command,new Object[]{(Object)(_r),(Object)(_axisy),(Object)(_minus_x),(Object)(_r2)}))==false) { 
return "";
 }
 break; }
case 2: {
_command = "remapCoordinateSystem";
if (BA.ObjectToBoolean(_sensormanager.RunMethod(_command,new Object[]{(Object)(_r),(Object)(_minus_x),(Object)(_minus_y),(Object)(_r2)}))==false) { 
return "";
 }
 break; }
case 3: {
_command = "remapCoordinateSystem";
if (BA.ObjectToBoolean(_sensormanager.RunMethod(_command,new Object[]{(Object)(_r),(Object)(_minus_y),(Object)(_axisx),(Object)(_r2)}))==false) { 
return "";
 }
 break; }
default: {
return "";
 }
}
_orientation = new float[(int) (3)];
_command = "getOrientation";
_sensormanager.RunMethod(_command,new Object[]{(Object)(_r2),(Object)(_orientation)});
// orientation[0] is the azimuth in radians (-pi to pi). It is smoothed with 1% weight per sample,
// converted to degrees, shifted by 360 and reduced mod 360 into 0 to 360. Example: a steady
// azimuth of -pi/2 converges to 270.
_m_magneticheading = (float) ((180*_scalestep(_orientation[(int) (0)],(float) (0.01),(float) (1))/Math.PI+360)%360);
 }
return "";
}
/**
 * Turns the ring by the change in touch bearing since the previous call, so dragging around the
 * centre rotates it.
 */
public String  _updateringangle(float _x,float _y) throws Exception{
float _newheading = 0f;
float _diff1 = 0f;
float _diff2 = 0f;
float _diff = 0f;
float _difference = 0f;
_newheading = _calculatebearing(_x,_y);
_diff1 = 0f;
_diff2 = 0f;
_difference = 0f;
// the shortest of the three possible turns across the 0/360 boundary is used
_diff1 = (float) (_newheading-_m_lastheading);
_diff2 = (float) (_newheading-_m_lastheading+360);
_diff = (float) (_newheading-_m_lastheading-360);
// Example: last bearing 170, new bearing -170 gives diff1=-340, diff2=20 and diff=-700, so the
// ring turns by +20 instead of jumping almost a full turn.
if ((__c.Abs(_diff1)<__c.Abs(_diff2)) && (__c.Abs(_diff1)<__c.Abs(_diff))) { 
_difference = _diff1;
 }else if(__c.Abs(_diff2)<__c.Abs(_diff)) { 
_difference = _diff2;
 }else {
_difference = _diff;
 }
_m_ringangle = (float) (_m_ringangle+_difference);
// Values outside 0 to 360 are not wrapped by the excess; they snap to the opposite limit.
if (_m_ringangle>360) { 
_m_ringangle = 0;}
if (_m_ringangle<0) { 
_m_ringangle = 360;}
_m_lastheading = _newheading;
return "";
}
/**
 * Paints one frame and records ringangle as the current ring angle. The canvas must already be
 * bound to the panel, which setbounds does.
 */
public float  _drawcompass(float _roseangle,double _x,double _y,float _ringangle) throws Exception{
double _flatx = 0;
double _flaty = 0;
float _rotation = 0f;
_flatx = __c.Floor(__c.Round(_x));
_flaty = __c.Floor(__c.Round(_y));
// Every caller in this class passes x=y=0, so rotation reduces to -roseangle + local
// declination*0.22. Example: roseangle 90 gives -90 + 5.478611*0.22, about -88.79. For other x,
// the term x - floor(round(x)) lies between -0.5 and 0.5.
_rotation = (float) (-_roseangle+((_declination.MAGNETIC_DECLINATION_local+(_y-_flaty))*0.22+(_x-_flatx)*0.2));
// Layer order: the rose is drawn first, the unrotated red line next, and the ring last so that it
// stays on top.
_canvas.DrawBitmapRotated((android.graphics.Bitmap)(_rosebitmap.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_roserect.getObject()),(float) (_rotation));
if (_m_showredline) { 
_canvas.DrawBitmap((android.graphics.Bitmap)(_redlinebitmap.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_redlinerect.getObject()));}
_canvas.DrawBitmapRotated((android.graphics.Bitmap)(_ringbitmap.getObject()),(android.graphics.Rect)(__c.Null),(android.graphics.Rect)(_ringrect.getObject()),(float) (_ringangle));
_m_parent.Invalidate();
_m_ringangle = _ringangle;
// The magnitude of the rose rotation becomes the value timer1_tick sends to the caller.
return (float) (__c.Abs(_rotation));
}
/**
 * Resets every field to a fresh empty object; the real sensor and bitmap setup happens later in
 * initialize.
 */
public String  _class_globals() throws Exception{
_m_callback = new Object();
_m_event = "";
_m_parent = new anywheresoftware.b4a.objects.PanelWrapper();
_m_refreshrate = 0L;
_m_ringangle = 0f;
_m_magneticheading = 0f;
_m_showredline = false;
_timer = new anywheresoftware.b4a.objects.Timer();
_declination = new _mymd();
_accelerometer = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_magnetic = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_sensormanager = new anywheresoftware.b4j.object.JavaObject();
_accelerometervalues = new float[(int) (0)];
_magneticvalues = new float[(int) (0)];
_rosebitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_redlinebitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ringbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_roserect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_redlinerect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_ringrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_m_lastheading = (float) (0);
_m_drift = (float) (0);
return "";
}
// Smooths the value; the last intermediate result is kept in mDrift
public float  _scalestep(float _current,float _target,float _step) throws Exception{
// With target 0.01 and step 1 this computes drift = ceil(current*10 + drift*0.99), an exponential
// average whose steady state is drift = current*1000. Example: from drift 0 with current 1.0,
// successive calls return 0.01, then 0.02, climbing towards 1.0.
_m_drift = (float) (__c.Ceil(_current*1000*_target+_m_drift*(_step-_target)));
return (float) (_m_drift/(double)1000);
}
/**
 * Maps an angle to one of 16 compass points; sector is the half-width of each window around its
 * centre.
 */
public String  _getcompassdirection(float _angle,float _sector) throws Exception{
double _truncangle = 0;
_truncangle = __c.Round2(_angle,(int) (1));
// The cases are tested in order and the first true one wins, so overlapping windows (sector above
// 11.25) favour the earlier point. North accepts angles above 360-sector or below sector, which
// also catches small negative angles.
switch (BA.switchObjectToInt(__c.True,(_truncangle>(360-_sector)) || (_truncangle<_sector),(_truncangle>(22.5-_sector)) && (_truncangle<(22.5+_sector)),(_truncangle>(45-_sector)) && (_truncangle<(45+_sector)),(_truncangle>(67.5-_sector)) && (_truncangle<(67.5+_sector)),(_truncangle>(90-_sector)) && (_truncangle<(90+_sector)),(_truncangle>(112.5-_sector)) && (_truncangle<(112.5+_sector)),(_truncangle>(135-_sector)) && (_truncangle<(135+_sector)),(_truncangle>(157.5-_sector)) && (_truncangle<(157.5+_sector)),(_truncangle>(180-_sector)) && (_truncangle<(180+_sector)),(_truncangle>(202.5-_sector)) && (_truncangle<(202.5+_sector)),(_truncangle>(225-_sector)) && (_truncangle<(225+_sector)),(_truncangle>(247.5-_sector)) && (_truncangle<(247.5+_sector)),(_truncangle>(270-_sector)) && (_truncangle<(270+_sector)),(_truncangle>(292.5-_sector)) && (_truncangle<(292.5+_sector)),(_truncangle>(315-_sector)) && (_truncangle<(315+_sector)),(_truncangle>(337.5-_sector)) && (_truncangle<(337.5+_sector)))) {
case 0: 
return "N";
case 1: 
return "NNE";
case 2: 
return "NE";
case 3: 
return "ENE";
case 4: 
return "E";
case 5: 
return "ESE";
case 6: 
return "SE";
case 7: 
return "SSE";
case 8: 
return "S";
case 9: 
return "SSW";
case 10: 
return "SW";
case 11: 
return "WSW";
case 12: 
return "W";
case 13: 
return "WNW";
case 14: 
return "NW";
case 15: 
return "NNW";
}
// Bounds are strict: with sector 11.25, an angle of exactly 11.25 matches no window and ends here
// with an empty string.
return "";
}
public float  _getmagneticheading() throws Exception{
return _m_magneticheading;
}
public long  _getrefreshrate() throws Exception{
return _m_refreshrate;
}
public float  _getringangle() throws Exception{
return _m_ringangle;
}
public boolean  _getshowredline() throws Exception{
return _m_showredline;
}
/**
 * Sets up sensors, timer and bitmaps, then calls setbounds to bind the canvas and draw the first
 * frame. The bitmaps must load before that first draw.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _event,long _refreshrate,anywheresoftware.b4a.objects.PanelWrapper _parent,int _left,int _top,int _width,int _height,String _rosebitmapfile,String _redlinebitmapfile,String _ringbitmapfile) throws Exception{
innerInitialize(_ba);
// Both declination values start at the same constant; only the local value enters the drawing
// rotation.
_declination.Initialize();
_declination.MAGNETIC_DECLINATION_default = (float) (5.478611F);
_declination.MAGNETIC_DECLINATION_local = (float) (5.478611F);
_m_callback = _callback;
_m_event = _event;
_m_parent = _parent;
_m_showredline = __c.True;
_accelerometer.Initialize(_accelerometer.TYPE_ACCELEROMETER);
_magnetic.Initialize(_magnetic.TYPE_MAGNETIC_FIELD);
_sensormanager.InitializeStatic("android.hardware.SensorManager");
_m_magneticheading = (float) (0);
_m_ringangle = (float) (0);
_m_refreshrate = _refreshrate;
// Tick events go to timer1_tick; the timer stays off until startsensors enables it.
_timer.Initialize(ba,"Timer1",_m_refreshrate);
_timer.setEnabled(__c.False);
_rosebitmap.Initialize(__c.File.getDirAssets(),_rosebitmapfile);
_redlinebitmap.Initialize(__c.File.getDirAssets(),_redlinebitmapfile);
_ringbitmap.Initialize(__c.File.getDirAssets(),_ringbitmapfile);
_setbounds(_left,_top,_width,_height);
return "";
}
public String  _magnetic_sensorchanged(float[] _values) throws Exception{
_magneticvalues = _values;
_computeheadingfromsensors();
return "";
}
/**
 * Its two float arguments are passed on as panel coordinates.
 */
public String  _refreshcompass(int _degreetype,float _newheading,float _newangle) throws Exception{
// switchObjectToInt returns the matching position, so type 0 maps to case 0 and type 2 maps to
// case 1; other types do nothing. Type 0 records the touch bearing without turning the ring; type
// 2 turns the ring by the drag since then.
switch (BA.switchObjectToInt(_degreetype,(int) (0),(int) (2))) {
case 0: {
_m_lastheading = _calculatebearing(_newheading,_newangle);
_drawcompass(_m_magneticheading,0,0,_m_ringangle);
 break; }
case 1: {
_updateringangle(_newheading,_newangle);
_drawcompass(_m_magneticheading,0,0,_m_ringangle);
 break; }
}
return "";
}
/**
 * All three layers share one rectangle. The panel background is cleared and the canvas is rebuilt
 * on the panel, so this must run before any call to drawcompass.
 */
public String  _setbounds(int _left,int _top,int _width,int _height) throws Exception{
_roserect.Initialize(_left,_top,_width+_left,_height+_top);
_redlinerect.Initialize(_left,_top,_width+_left,_height+_top);
_ringrect.Initialize(_left,_top,_width+_left,_height+_top);
_m_parent.setBackground((Drawable)(__c.Null));
// paint on the panel
_canvas.Initialize((android.view.View)(_m_parent.getObject()));
_drawcompass(_m_magneticheading,0,0,_m_ringangle);
return "";
}
public String  _setringangle(float _angle) throws Exception{
_m_ringangle = _angle;
return "";
}
public String  _setshowredline(boolean _showredline) throws Exception{
_m_showredline = _showredline;
return "";
}
/**
 * Sensor events reach accelerometer_sensorchanged and magnetic_sensorchanged through these
 * prefixes; enabling the timer starts the periodic redraws.
 */
public String  _startsensors() throws Exception{
_accelerometer.StartListening(ba,"Accelerometer");
_magnetic.StartListening(ba,"Magnetic");
_timer.setEnabled(__c.True);
return "";
}
/**
 * Stops the readings and the redraw timer; the last heading and the sensor arrays are kept.
 */
public String  _stopsensors() throws Exception{
_accelerometer.StopListening(ba);
_magnetic.StopListening(ba);
_timer.setEnabled(__c.False);
return "";
}
/**
 * Redraws from the stored heading, which may not have changed since the last tick. It then calls
 * the caller's sub named by event + "_HeadingChanged" with the absolute rose rotation.
 */
public String  _timer1_tick() throws Exception{
float _gap = 0f;
_gap = _drawcompass(_m_magneticheading,0,0,_m_ringangle);
__c.CallSubNew2(ba,_m_callback,_m_event+"_HeadingChanged",(Object)(_gap));
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender but resolves no sub by name, always answering SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Holds a default and a local magnetic declination. Initialize zeroes both and marks the record
 * initialized.
 */
public static class _mymd{
public boolean IsInitialized;
public float MAGNETIC_DECLINATION_default;
public float MAGNETIC_DECLINATION_local;
public void Initialize() {
IsInitialized = true;
MAGNETIC_DECLINATION_default = 0f;
MAGNETIC_DECLINATION_local = 0f;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
