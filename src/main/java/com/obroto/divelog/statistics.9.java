package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class statistics extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    
    //Custom types
    public static class _valueat {
        public boolean IsInitialized;
        public int ID;
        public int Number;
        public void Initialize() {
            IsInitialized = true;
            ID = 0;
            Number = 0;
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
    }
    //Events
    public java.lang.Object _m_callback = null;
    public java.lang.String _m_event = "";
    public boolean _m_saccalculated = false;
    public common mCommon = null;
    public collections mCollections = null;
    public format mFormat = null;
    public sac mSacCalculator = null;
    
/**
 * Resumable state machine: each case sets the next state before running its step, so a return at
 * the Sleep resumes at state 50 with all loop variables kept in fields.
 */
public static class ResumableSub_GenerateSAC extends BA.ResumableSub {
    public ResumableSub_GenerateSAC(com.obroto.divelog.statistics parent,boolean ImperialUnits) {
        this.parent = parent;
		this.imperial = ImperialUnits;
    }
    com.obroto.divelog.statistics parent;
    boolean imperial;
    String logSql = "";
    double tempSac = 0;
    int tempCount = 0;
    anywheresoftware.b4a.sql.SQL.CursorWrapper Cursor1 = null;
    int diveId = 0;
    int loopStep;
    int loopLimit;
    int rowIndex;

    @Override
    public void resume(final anywheresoftware.b4a.BA ba, final Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
                state = 1;
                logSql = "";
                tempSac = 0;
                tempCount = 0;
                Cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                diveId = 0;
                // Stays False until the whole log is scanned, so maxSac, minSac and totalSac are
                // partial while this is running.
                this.parent._m_saccalculated = anywheresoftware.b4a.keywords.Common.False;
                this.parent.maxSac = 0;
                this.parent.maxAt.ID = 0;
                this.parent.maxAt.Number = 0;
                // Sentinel so the first positive SAC always becomes the minimum; state 32 turns it
                // back into 0 when no dive counted.
                this.parent.minSac = 999999;
                this.parent.minAt.ID = 0;
				this.parent.minAt.Number = 0;
                this.parent.totalSac = 0;
                tempCount = 0;
                // Rows come in Number order, and the strict comparisons below keep the earliest
                // dive when SAC values tie.
                logSql = "SELECT ID, Number, PresS, PresE, PresW, Tanksize, DblTank, SupplyType, ProfileInt, Profile, Divetime, DepthAvg FROM Logbook ORDER BY Number";
                Cursor1 = parent.mCommon.database.query(logSql);
                continue;
            case 1:
                //for
                state = 32;
                loopStep = 1;
                // For an empty logbook the limit is -1, so state 48 skips the body and goes
                // straight to the final steps.
                loopLimit = (int) (Cursor1.getRowCount()-1);
                rowIndex = 0;
                state = 48;
                continue;
            case 3:
                state = 4;
                // The row is repositioned on every pass because the loop yields between rows while
                // the cursor stays open.
                Cursor1.setPosition(rowIndex);
                diveId = parent.mFormat.formatValue(this.parent.getActivityBA(),Cursor1.GetInt("ID"));
                continue;
            case 4:
                //if
                state = 21;
                // Dives found in mCollections go through calculateDive; the others are computed
                // from the pressure and tank columns of this cursor row.
                if (parent.mCollections.diveExists(this.parent.getActivityBA(),diveId)) { 
                    state = 6;
                }
                else {
                    state = 14;
                }
                continue;
            case 6:
                state = 7;
                continue;
            case 7:
                //if
                state = 12;
                // The flag handed to calculateDive is the inverse of imperial, and the result
                // always passes through convertSac.
                if (imperial) { 
                    state = 9;
                }
                else {
                    state = 11;
                }
                continue;
            case 9:
                state = 12;
                tempSac = parent.mSacCalculator.convertSac(this.parent.getActivityBA(),parent.mSacCalculator.calculateDive(this.parent.getActivityBA(),diveId,anywheresoftware.b4a.keywords.Common.False));
                continue;
            case 11:
                state = 12;
                tempSac = parent.mSacCalculator.convertSac(this.parent.getActivityBA(),parent.mSacCalculator.calculateDive(this.parent.getActivityBA(),diveId,anywheresoftware.b4a.keywords.Common.True));
                continue;
            case 12:
                state = 21;
                continue;
            case 14:
                state = 15;
                continue;
            case 15:
                //if
                state = 20;
                if (imperial) { 
                    state = 17;
                }
                else {
                    state = 19;
                }
                continue;
            case 17:
                state = 20;
                tempSac = parent.mSacCalculator.sacImperial(this.parent.getActivityBA(),Cursor1);
                continue;
            case 19:
                state = 20;
                tempSac = parent.mSacCalculator.sacMetric(this.parent.getActivityBA(),Cursor1);
                continue;
            case 20:
                state = 21;
                continue;
            case 21:
                //if
                state = 31;
                // Only positive values count; zero or negative SAC is left out of max, min,
                // average and tempCount.
                if (tempSac>0) { 
                    state = 23;
                }
                continue;
            case 23:
                state = 24;
                continue;
            case 24:
                //if
                state = 27;
                if (tempSac>this.parent.maxSac) { 
                    state = 26;
                }
                continue;
            case 26:
                state = 27;
                this.parent.maxSac = tempSac;
                this.parent.maxAt.ID = parent.mFormat.formatValue(this.parent.getActivityBA(),Cursor1.GetInt("ID"));
                this.parent.maxAt.Number = parent.mFormat.formatValue(this.parent.getActivityBA(),Cursor1.GetInt("Number"));
                continue;
            case 27:
                //if
                state = 30;
                if (tempSac<this.parent.minSac) { 
                    state = 29;
                }
                continue;
            case 29:
                state = 30;
                this.parent.minSac = tempSac;
                this.parent.minAt.ID = parent.mFormat.formatValue(this.parent.getActivityBA(),Cursor1.GetInt("ID"));
                this.parent.minAt.Number = parent.mFormat.formatValue(this.parent.getActivityBA(),Cursor1.GetInt("Number"));
                continue;
            case 30:
                state = 31;
                // totalSac holds a running sum here and becomes the average only in state 40, e.g.
                // 20 and 30 give 50, then 25.
                this.parent.totalSac = this.parent.totalSac+tempSac;
                tempCount++;
                continue;
            case 31:
                // Yield to the message loop once per dive
                state = 49;
                // Sleep(0) hands control back once per row; the resume path goes 50, then 49,
                // which advances rowIndex.
                anywheresoftware.b4a.keywords.Common.Sleep(this.parent.getActivityBA(),this,0);
                this.state = 50;
                return;
            case 32:
                //if
                state = 37;
                if (this.parent.minSac==999999) { 
                    state = 34;
                }
                continue;
            case 34:
                state = 37;
                this.parent.minSac = 0;
                continue;
            case 37:
                state = 38;
                continue;
            case 38:
                //if
                state = 43;
                // Avoids dividing by zero; with no counted dives totalSac stays 0.
                if (tempCount>0) { 
                    state = 40;
                }
                continue;
            case 40:
                state = 43;
                this.parent.totalSac = this.parent.totalSac/tempCount;
                continue;
            case 43:
                state = 44;
                // Closed before the flag is set and before the callback, so the handler sees
                // finished values.
                Cursor1.Close();
                this.parent._m_saccalculated = anywheresoftware.b4a.keywords.Common.True;
                continue;
            case 44:
                //if
                state = 47;
                // The event fires only if the callback object has a sub named after m_event with
                // the suffix "_SACChanged"; otherwise the results are stored silently.
                if (anywheresoftware.b4a.keywords.Common.SubExists(ba,this.parent._m_callback,this.parent._m_event+"_SACChanged")) { 
                    state = 46;
                }
                continue;
            case 46:
                state = 47;
                anywheresoftware.b4a.keywords.Common.CallSubNew(ba,this.parent._m_callback,this.parent._m_event+"_SACChanged");
                continue;
            case 47:
                state = -1;
                continue;
            case 48:
                //for
                state = 32;
                if ((loopStep > 0 && rowIndex <= loopLimit) || (loopStep < 0 && rowIndex >= loopLimit)) this.state = 3;
                continue;
            case 49:
                //for
                state = 48;
                rowIndex = rowIndex + loopStep;
                continue;
            case 50:
                state = 49;
                continue;
            default:
                continue;
            }
        }
    }
}
}
