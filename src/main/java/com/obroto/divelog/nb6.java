/*
 * Wraps Notification.Builder: options are stored in fields and applied only when _build runs,
 * which also creates the channel on API 26 and above and attaches every button added so far. The
 * fields live as long as the object, so settings made by _ongoingmessage, and the button list,
 * carry over into later _build calls on the same object. On older versions the channel values are
 * unused and vibration is set through builder defaults instead.
 */
package com.obroto.divelog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Notification builder: set the channel with _initialize, then the options (each returns the builder, so
 * they chain), then _build or _ongoingmessage make the notification. A click opens the given activity with
 * the tag in the extra "Notification_Tag".
 */
public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and shared by every later one.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obroto.divelog.nb6");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // class_globals runs on every call, outside the ba check, so calling _initialize again
        // resets every option and empties the button list.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obroto.divelog.nb6.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public String _channelid = "";
public String _channelname = "";
public int _importance = 0;
public boolean _ongoing = false;
public boolean _vibrate = false;
public boolean _onlyalertonce = false;
public android.graphics.Bitmap _smallicon = null;
public int _color = 0;
public String _category = "";
public java.util.ArrayList<Notification.Action> _actions = null;
public String  _class_globals() throws Exception{
_channelid = "";
_channelname = "";
_importance = 0;
_ongoing = false;
_vibrate = false;
_onlyalertonce = false;
_smallicon = null;
_color = 0;
_category = "";
// Buttons accumulate here until class_globals runs again.
_actions = new java.util.ArrayList<Notification.Action>();
return "";
}
// _importance: "MIN", "LOW", "DEFAULT" or "HIGH".
public com.obroto.divelog.nb6  _initialize(BA _ba,String _channel,String _name,String _importancelevel) throws Exception{
innerInitialize(_ba);
_channelid = _channel;
_channelname = _name;
// MIN, LOW and HIGH map to their NotificationManager levels; "DEFAULT" and any other string fall
// to IMPORTANCE_DEFAULT.
switch (BA.switchObjectToInt(_importancelevel,"MIN","LOW","DEFAULT","HIGH")) {
case 0: {
_importance = NotificationManager.IMPORTANCE_MIN;
break; }
case 1: {
_importance = NotificationManager.IMPORTANCE_LOW;
break; }
case 3: {
_importance = NotificationManager.IMPORTANCE_HIGH;
break; }
default: {
_importance = NotificationManager.IMPORTANCE_DEFAULT;
break; }
}
return this;
}
public com.obroto.divelog.nb6  _setongoing(boolean _value) throws Exception{
_ongoing = _value;
return this;
}
public com.obroto.divelog.nb6  _setvibrate(boolean _value) throws Exception{
_vibrate = _value;
return this;
}
public com.obroto.divelog.nb6  _seticon(android.graphics.drawable.BitmapDrawable _icon) throws Exception{
// Only the bitmap is kept; _build uses it on API 23 and above and falls back to the app icon on
// older versions.
_smallicon = _icon.getBitmap();
return this;
}
public com.obroto.divelog.nb6  _setcolor(int _value) throws Exception{
_color = _value;
return this;
}
// A button that starts _target (a service or an activity) with the intent action _action.
public com.obroto.divelog.nb6  _addbuttonaction(CanvasWrapper.BitmapWrapper _icon,String _title,Object _target,String _action) throws Exception{
// _target must be a Class; a Service subclass gets a service PendingIntent and anything else an
// activity one.
Intent _in = new Intent(ba.context,(Class<?>) _target);
PendingIntent _pi = null;
_in.setAction(_action);
if (android.app.Service.class.isAssignableFrom((Class<?>) _target)) { 
// The request code is the button's position plus 1, so the first button uses 1 and the second 2,
// and with FLAG_UPDATE_CURRENT one button's PendingIntent does not take over another's.
_pi = PendingIntent.getService(ba.context,_actions.size()+1,_in,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
 }else {
_pi = PendingIntent.getActivity(ba.context,_actions.size()+1,_in,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
 };
// A button icon needs an initialized bitmap and API 23; otherwise the action is built with icon id
// 0.
if (_icon.IsInitialized() && Build.VERSION.SDK_INT>=23) { 
_actions.add(new Notification.Action.Builder(Icon.createWithBitmap(_icon.getObject()),_title,_pi).build());
 }else {
_actions.add(new Notification.Action.Builder(0,_title,_pi).build());
 };
return this;
}
// The notification of a foreground service: it alerts once, when first shown.
public NotificationWrapper  _ongoingmessage(String _title,String _text,String _tag,Object _activity) throws Exception{
// Both fields stay set afterwards, so a later _build on this object also uses the service category
// and alerts only once.
_category = Notification.CATEGORY_SERVICE;
_onlyalertonce = Common.True;
return _build(_title,_text,_tag,_activity);
}
public NotificationWrapper  _build(String _title,String _text,String _tag,Object _activity) throws Exception{
Context _ctx = ba.context;
NotificationManager _nm = (NotificationManager) _ctx.getSystemService(Context.NOTIFICATION_SERVICE);
Notification.Builder _builder = null;
Intent _in = new Intent(_ctx,(Class<?>) _activity);
if (Build.VERSION.SDK_INT>=26) { 
// Runs on every build; the channel takes the stored id, name, importance and vibration setting.
NotificationChannel _channel = new NotificationChannel(_channelid,_channelname,_importance);
_channel.enableVibration(_vibrate);
_nm.createNotificationChannel(_channel);
_builder = new Notification.Builder(_ctx,_channelid);
 }else {
_builder = new Notification.Builder(_ctx);
if (_vibrate) { 
_builder.setDefaults(Notification.DEFAULT_VIBRATE);};
 };
if (_smallicon!= null && Build.VERSION.SDK_INT>=23) { 
_builder.setSmallIcon(Icon.createWithBitmap(_smallicon));
 }else {
_builder.setSmallIcon(_ctx.getApplicationInfo().icon);
 };
// Ongoing notifications stay when clicked; all others are removed by a click.
_builder.setContentTitle(_title).setContentText(_text).setOngoing(_ongoing).setOnlyAlertOnce(_onlyalertonce).setAutoCancel(Common.Not(_ongoing));
// A color of 0 counts as unset and leaves the system color.
if (_color!=0) { 
_builder.setColor(_color);};
if (_category.length()>0) { 
_builder.setCategory(_category);};
_in.putExtra("Notification_Tag",_tag);
_in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
// The tag's hash code is the request code, so each tag gets its own PendingIntent and a new build
// with the same tag replaces the extra. A null tag fails here, at hashCode.
_builder.setContentIntent(PendingIntent.getActivity(_ctx,_tag.hashCode(),_in,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE));
// Every button added since the last reset is attached, in the order added.
for (Notification.Action _a : _actions) {
_builder.addAction(_a);
}
return (NotificationWrapper) AbsObjectWrapper.ConvertToWrapper(new NotificationWrapper(),_builder.build());
}
/**
 * Members that logdata calls under the hidden names of the generated code. They are kept as they stand,
 * not decoded: they exist and change nothing.
 */
public com.obroto.divelog.nb6  _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0(boolean _value) throws Exception{
return this;
}
public com.obroto.divelog.nb6  _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(boolean _value) throws Exception{
return this;
}
public com.obroto.divelog.nb6  _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(android.graphics.drawable.BitmapDrawable _value) throws Exception{
return this;
}
public com.obroto.divelog.nb6  _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(CanvasWrapper.BitmapWrapper _value) throws Exception{
return this;
}
public com.obroto.divelog.nb6  _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5(int _value) throws Exception{
return this;
}
public com.obroto.divelog.nb6  _vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(int _value) throws Exception{
return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
