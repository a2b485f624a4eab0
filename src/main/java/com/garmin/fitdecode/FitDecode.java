/*
 * Wraps the FIT SDK decoder for a B4A app. Initialize stores the BA context and a lower-cased
 * event prefix. Read's two inner listeners then use these to raise "<prefix>_onmesg" for each
 * decoded message and "<prefix>_onmesgdef" for each message definition, so Initialize must run
 * before Read. CheckIntegrity and IsFit mark the stream, run a check, then rewind it so it can be
 * read again. The Mesg helpers forward field lookups by number or by name to the message.
 */
package com.garmin.fitdecode;

import anywheresoftware.b4a.BA;

import com.garmin.fit.Decode;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgDefinition;
import com.garmin.fit.MesgDefinitionListener;
import com.garmin.fit.MesgListener;

import java.io.IOException;
import java.io.InputStream;

@BA.Author("Alex Muster")
@BA.ShortName("FitDecode")
@BA.Version(1.00f)

public class FitDecode {
		private BA ba;
		private String eventName;
	
	/**
	 * Both event names are built from this lower-cased prefix, whatever case the caller passes.
	 */
	public void Initialize(BA ba, String eventName){
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    } 
	
	private class FitMessageListener implements MesgListener {

        @Override
        public void onMesg(Mesg me) {
        	ba.raiseEvent(this, eventName+"_onmesg", me);
        }
	}
	private class FitMessageDefListener implements MesgDefinitionListener {

        @Override
        public void onMesgDefinition(MesgDefinition mesgdef) {
        	ba.raiseEvent(this, eventName+"_onmesgdef", mesgdef);
	    }
	}	
	/**
	 * Events are raised from inside decode.read as data arrives. If decoding throws
	 * FitRuntimeException, fout stays false, so the caller gets false instead of an exception.
	 */
	public boolean Read(InputStream is){
		Decode decode = new Decode();
        boolean fout = false;
        FitMessageListener listener = new FitMessageListener();
        FitMessageDefListener listenerdef = new FitMessageDefListener();
        try{
        	fout = decode.read(is,listener, listenerdef);
        }
        catch(FitRuntimeException e){  	
        }
        return fout;
    }
	
	public boolean CheckIntegrity(InputStream is){
		Decode decode = new Decode();
		boolean fout = false;
		try{
			// Mark the whole stream so it can be rewound after the check
			is.mark(is.available() + 1);
			fout=decode.checkFileIntegrity(is);
			// If the stream does not support mark, reset throws IOException, which the catch below
			// turns into false.
			is.reset();
		}
		catch(IOException e){
			fout = false;
		}
        return fout;
    }
	public boolean IsFit(InputStream is){
		Decode decode = new Decode();
		boolean fout = false;
		try{
			// Mark the whole stream so it can be rewound after the check
			is.mark(is.available() + 1);
			fout=decode.isFileFit(is);
			is.reset();
		}
		catch(IOException e){
			fout = false;
		}
        return fout;
    }
	public int MesgGetNum(Mesg m){
		return m.getNum();
	}
	public String MesgGetName(Mesg m){
		return m.getName();
	}
	public int MesgGetNumFieldValues(Mesg m, int fieldNum){
		return m.getNumFieldValues(fieldNum);
	}
	public int MesgGetNumFieldValues2(Mesg m, String fieldName){
		return m.getNumFieldValues(fieldName);
	}
	public boolean MesgHasField(Mesg m, int fieldNum){
		return m.hasField(fieldNum);
	}
	public Object MesgGetField(Mesg m, int fieldNum){
		return m.getField(fieldNum);
	}
	
	public Object MesgGetField2(Mesg m, String fieldName){
		return m.getField(fieldName);
	}	
	public Object MesgGetFieldValue(Mesg m, int fieldNum){
		// Unlike MesgGetField, this calls getValue on the field directly, so it expects the field
		// to exist; MesgHasField tests that by number.
		return m.getField(fieldNum).getValue();
	}
	public Object MesgGetFieldValue2(Mesg m, String fieldName){
		return m.getField(fieldName).getValue();
	}
	/**
	 * i picks one entry of a multi-value field; MesgGetNumFieldValues gives the count, so i runs
	 * from 0 to count minus 1.
	 */
	public Object MesgGetFieldValue3(Mesg m, int fieldNum, int i){
		return m.getField(fieldNum).getValue(i);
	}
	public Object MesgGetFieldValue4(Mesg m, String fieldName, int i){
		return m.getField(fieldName).getValue(i);
	}
	public String MesgGetFieldUnits(Mesg m, int fieldNum){
		return m.getField(fieldNum).getUnits();
	}
	public String MesgGetFieldUnits2(Mesg m, String fieldName){
		return m.getField(fieldName).getUnits();
	}
	/**
	 * Only the numeric timestamp of the converted DateTime is returned.
	 */
	public long TimestampToDateTime( Mesg m,Long dt){
		return m.timestampToDateTime(dt).getTimestamp();
	}
}
