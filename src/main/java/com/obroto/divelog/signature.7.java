package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

public class signature extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String _m_signaturestring = "";
    public String _m_signaturestringhighres = "";
    public int _m_signaturecolor = 0;
    public double _m_signaturethickness = 0.0;
    public int _m_backcolor1 = 0;
    public int _m_backcolor2 = 0;
    public boolean _m_showborder = false;
    public double _m_borderthickness = 0.0;
    public int _m_bordercolor = 0;
    public boolean _m_showsignhere = false;
    public String _m_signheretext = "";
    public int _m_signherecolor = 0;
    public int _m_signherefont = 0;
    public boolean _m_enabled = false;
    public boolean _m_isdrawing = false;
    public boolean _m_drawhighres = false;

    public int	getBackColor1() throws Exception{
		return _m_backcolor1;
	}
    public int	getBackColor2() throws Exception{
		return _m_backcolor2;
	}
    public int	getBorderColor() throws Exception{
		return _m_bordercolor;
	}
    public double	getBorderThickness() throws Exception{
		return _m_borderthickness;
	}
    public byte[]	getSignatureBytes(boolean highRes) throws Exception{
		byte[] ret = null;
ByteConverter byteconverter = new ByteConverter();
// A high-res string of four characters or fewer counts as absent, so the low-res string is decoded
// instead. hasSignature applies the same four-character threshold.
if (highRes ==  true && _m_signaturestringhighres.length() > (double)(4)) { 
ret = byteconverter.HexToBytes(_m_signaturestringhighres);
} else { 
ret = byteconverter.HexToBytes(_m_signaturestring);
};
return ret;
	}
    public boolean	getDrawHighRes() throws Exception{
		return _m_drawhighres;
	}
    public boolean	getEnabled() throws Exception{
		return _m_enabled;
	}
    public boolean	isDrawing() throws Exception{
		return _m_isdrawing;
	}
    public boolean	isHighResReady() throws Exception{
		// Ready when high-res data exists, or when nothing has been captured yet and new strokes
		// will be drawn in high resolution.
		return ((_m_signaturestringhighres.equals("") == false ) || (_m_signaturestring.equals("") == true  && _m_drawhighres == true ));
	}
    public boolean	hasPoints() throws Exception{
		return (_pointslow.getSize() > (double)(0) || _pointshigh.getSize() > (double)(0));
	}
    public boolean	getShowBorder() throws Exception{
		return _m_showborder;
	}
    public boolean	getShowSignHere() throws Exception{
		return _m_showsignhere;
	}
    public int	getSignatureColor() throws Exception{
		return _m_signaturecolor;
	}
    public String	getSignatureString() throws Exception{
		return _m_signaturestring;
	}
    public String	getSignatureStringHighRes() throws Exception{
		return _m_signaturestringhighres;
	}
    public double	getSignatureThickness() throws Exception{
		return _m_signaturethickness;
	}
    public int	getSignHereColor() throws Exception{
		return _m_signherecolor;
	}
    public int	getSignHereFont() throws Exception{
		return _m_signherefont;
	}
    public String	getSignHereText() throws Exception{
		return _m_signheretext;
	}
    public boolean	hasSignature() throws Exception{
		return (_m_signaturestring.length() > (double)(0) || _m_signaturestringhighres.length() > (double)(4));
	}
public String  _initialize(final BA _ba) throws Exception{
innerInitialize(_ba);
_m_signaturestring = "";
_m_signaturestringhighres = "";
_m_signaturecolor = Colors.Black;
// Thicknesses are given in dips and converted to pixels for the current screen.
_m_signaturethickness = Common.DipToCurrent((int) (3));
_m_backcolor1 = Colors.Transparent;
_m_backcolor2 = Colors.Transparent;
_m_showborder = Common.True;
_m_borderthickness = Common.DipToCurrent((int) (1));
_m_bordercolor = Colors.Black;
_m_showsignhere = Common.True;
_m_signheretext = "Please sign here";
_m_signherecolor = Colors.ARGB((int) (200),(int) (155),(int) (185),(int) (201));
_m_signherefont = (int) (16);
_m_enabled = Common.True;
_m_isdrawing = Common.False;
_m_drawhighres = Common.True;
_samplestepa = (int) (210);
_samplestepb = (int) (100);
_samplestepc = (int) (2100);
_samplestepd = (int) (1000);
// Both point lists must be initialised here, because hasPoints reads their sizes.
_pointslow.Initialize();
_pointshigh.Initialize();
return "";
}
public boolean  _isinsidebounds(float _intx,float _inty) throws Exception{
// The comparisons are strict, so a touch exactly on an edge counts as outside.
if (_intx>_bounds.getLeft() && _intx<_bounds.getRight() && _inty>_bounds.getTop() && _inty<_bounds.getBottom()) { 
return Common.True;
 };
return Common.False;
}
// A pixel counts as set when its hex-encoded value lies above the threshold
// (four hex digits per pixel in high resolution, two otherwise).
public boolean  _ispixelset(int _index,boolean _highres) throws Exception{
if (_highres) { 
// _index must start a four-digit group and _index+4 must not exceed the length, or substring
// throws. For example, "0500" is 1280 and counts as set, while "04FF" is 1279 and does not.
return Bit.ParseInt(_m_signaturestringhighres.substring(_index,(int) (_index+4)),(int) (16))>1279;
 };
// For example, "80" is 128 and counts as set, while "7F" is 127 and does not.
return Bit.ParseInt(_m_signaturestring.substring(_index,(int) (_index+2)),(int) (16))>127;
}
}
