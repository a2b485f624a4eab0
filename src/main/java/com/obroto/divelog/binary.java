/*
 * Static helpers that turn raw byte arrays into numbers and text, and numbers into bit, hex and
 * GUID strings. The multi-byte readers take bytes at an offset in little-endian order and pass
 * each through _tounsignedbyte, so every byte counts as 0 to 255 before it is shifted. The bit
 * helpers work on the binary string of an int rather than on masks, so string positions and bit
 * numbers run in opposite directions. No method reads or writes shared state, so calls can come in
 * any order.
 */
package com.obroto.divelog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;

import b4a.example.dateutils;

public class binary {
    private static binary mostCurrent = new binary();
    public Common commonHelper = null;
    public dateutils dateUtils = null;
    public main main = null;
    public common common = null;
    public frmdetailsdata frmDetailsData = null;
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
    public logdata logData = null;
    public sac sac = null;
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
		// The module is used only through its static methods, so there is no instance to hand out.
		throw new RuntimeException("Code module does not support this method.");
}
public static String _process_globals() throws Exception{
return "";
}
public static String  _totext(BA ba,boolean _value) throws Exception{
if (_value) { 
return "1";
 }else {
return "0";
 }
}
public static byte[]  _base64decode(BA ba,String _value) throws Exception{
return new StringUtils().DecodeBase64(_value);
}
public static String  _base64encode(BA ba,byte[] _data) throws Exception{
return new StringUtils().EncodeBase64(_data);
}
public static String  _guidfrombytes(BA ba,byte[] _bv) throws Exception{
String _s = "";
// Any length other than 16 gives an empty string rather than a partial GUID.
if (_bv.length!=16) { 
return "";
 }else {
_s = new ByteConverter().HexFromBytes(_bv);
// The 32 hex digits are split 8-4-4-4-12 in plain array order, with no bytes swapped within the
// groups.
_s = _s.substring((int) (0),(int) (8))+"-"+_s.substring((int) (8),(int) (12))+"-"+_s.substring((int) (12),(int) (16))+"-"+_s.substring((int) (16),(int) (20))+"-"+_s.substring((int) (20),(int) (32));
return _s;
 }
}
public static int  _sumunsignedbytes(BA ba,byte[] _data,int _count,int _offset) throws Exception{
int _i = 0;
int _total = 0;
// The offset is the starting total, not an index into data: summing from index 0 begins at this
// value. A count of 0 returns it unchanged.
_total = _offset;
{
final int step3 = 1;
final int limit3 = (int) (_count-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_total = (int) (_total+_tounsignedbyte(ba,_data[_i]));
 }
};
return _total;
}
public static int  _tounsignedbyte(BA ba,byte _value) throws Exception{
// Masking with 0xff undoes sign extension, so the byte -1 becomes 255.
return anywheresoftware.b4a.keywords.Common.Bit.And((int) (0xff),_value);
}
public static int  _extractbits(BA ba,int _value,int _start,int _end) throws Exception{
String _bitsstring = "";
String _paddedbits = "";
_bitsstring = anywheresoftware.b4a.keywords.Common.Bit.ToBinaryString(_value);
// Leading zeros are added so the string is at least eight characters before it is cut to eight by
// format's _rightstring.
_bitsstring = "00000000"+_bitsstring;
_paddedbits = com.obroto.divelog.format._rightstring(ba,_bitsstring,(int) (8));
// Start and end count from the left of the padded string, and end is inclusive. For the string
// "00101100", start 2 and end 4 parse "101", which is 5.
return anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_paddedbits.substring(_start,(int)(_end+1)),(int) (2));
}
public static byte[] toBitDigits(BA ba,int _value) throws Exception{
String _bitsstring = "";
byte[] _bytes = null;
int _i = 0;
_bitsstring = anywheresoftware.b4a.keywords.Common.Bit.ToBinaryString(_value);
_bytes = new byte[(int) (_bitsstring.length())];
{
final int step4 = 1;
final int limit4 = (int) (_bitsstring.length()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// Each character of the binary string becomes one array entry, most significant digit first, so 5
// gives {1, 0, 1}.
_bytes[_i] = (byte)(Double.parseDouble(_bitsstring.substring(_i,(int)(_i+1))));
 }
};
return _bytes;
}
public static String  _hexofbytes(BA ba,byte[] _source,int _start,int _length) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _b = null;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_b = new byte[(int) (_length)];
// Throws if start plus length runs past the end of source.
_bc.ArrayCopy(_source,_start,_b,(int) (0),_length);
return _bc.HexFromBytes(_b);
}
public static String  _hexofint(BA ba,int _value) throws Exception{
return anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_value);
}
public static String  _hexword(BA ba,int _value) throws Exception{
String _hex = "";
_hex = anywheresoftware.b4a.keywords.Common.Bit.ToHexString(_value);
_hex = "0000"+_hex;
// The value is padded and then only the last four digits are kept, so 0xA gives "0x000A", 0x12345
// gives "0x2345" and -1 gives "0xFFFF".
return "0x"+_hex.substring((int) (_hex.length()-4)).toUpperCase();
}
public static byte[] hexToBytes(BA ba,String _hex) throws Exception{
ByteConverter _bc = null;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
return _bc.HexToBytes(_hex);
}
public static boolean  _is1(BA ba,int _value) throws Exception{
return _value==1;
}
// Returns bits startIndex up to length - 1 of value, shifted down to bit 0.
public static int  _getbits(BA ba,int _value,int _startindex,int _length) throws Exception{
String _valuestring = "";
int _endindex = 0;
int _startfrombit = 0;
int _a1 = 0;
int _i = 0;
_valuestring = anywheresoftware.b4a.keywords.Common.Bit.ToBinaryString(_value);
// In a binary string of length L, the character at index i-1 holds bit L-i. The loop walks i from
// the bit at startIndex up to bit length-1, so length acts as an exclusive end bit, not a count.
_endindex = (int) (_valuestring.length()-_length+1);
_startfrombit = (int) (_valuestring.length()-_startindex);
_a1 = (int) (0);
{
final int step4 = -1;
final int limit4 = _endindex;
_i = _startfrombit ;
for (;_i >= limit4 ;_i = _i + step4 ) {
// When i is 0 or below, the bit lies above the highest set bit. It is zero, so it is skipped.
if (_i>0) { 
if ((_valuestring.substring((int) (_i-1),_i)).equals(BA.NumberToString(1))) { 
// Bit L-i is written to position L-i-startIndex. For 44 ("101100"), start 2 and length 5, bits 2
// and 3 are set and bit 4 is clear, so the result is 3.
_a1 = anywheresoftware.b4a.keywords.Common.Bit.Or(_a1,anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft((int) (1),(int) ((_valuestring.length()-_i-_startindex))));
 };
 };
 }
};
return _a1;
}
public static int  _readuint32(BA ba,byte[] _data,int _offset) throws Exception{
// This is little-endian: bytes 01 02 03 04 give 0x04030201. The sum is held in an int, so a top
// byte of 0x80 or more gives a negative result.
return (int) (_tounsignedbyte(ba,_data[_offset])+anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_tounsignedbyte(ba,_data[(int) (_offset+1)]),(int) (8))+anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_tounsignedbyte(ba,_data[(int) (_offset+2)]),(int) (16))+anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_tounsignedbyte(ba,_data[(int) (_offset+3)]),(int) (24)));
}
public static int  _readintlittleendian(BA ba,byte[] _data,int _offset) throws Exception{
ByteConverter _converter = null;
byte[] _bv = null;
int[] _ints = null;
_converter = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_bv = new byte[(int) (4)];
_converter.ArrayCopy(_data,_offset,_bv,(int) (0),(int) (4));
// Little-endian order matches the other readers. The result is signed, so bytes FF FF FF FF give
// -1.
_converter.setLittleEndian(anywheresoftware.b4a.keywords.Common.True);
_ints = _converter.IntsFromBytes(_bv);
return _ints[(int) (0)];
}
public static int  _readunsigned24(BA ba,byte[] _data,int _offset) throws Exception{
// The three bytes are read low byte first, so the result is always between 0 and 16777215.
return (int) (_tounsignedbyte(ba,_data[_offset])+anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_tounsignedbyte(ba,_data[(int) (_offset+1)]),(int) (8))+anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_tounsignedbyte(ba,_data[(int) (_offset+2)]),(int) (16)));
}
public static int  _readuint16(BA ba,byte[] _data,int _offset) throws Exception{
// The two bytes are read low byte first, so the result is always between 0 and 65535.
return (int) (_tounsignedbyte(ba,_data[_offset])+anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_tounsignedbyte(ba,_data[(int) (_offset+1)]),(int) (8)));
}
public static String  _utf8ofbytes(BA ba,byte[] _source,int _start,int _length) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _b = null;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_b = new byte[(int) (_length)];
// Only the copied slice is decoded, so a multi-byte character cut at either end of the slice is
// not decoded whole.
_bc.ArrayCopy(_source,_start,_b,(int) (0),_length);
return _bc.StringFromBytes(_b,"UTF8");
}
}
