package com.obroto.divelog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public int counter = 0;

    public String getDeviceName(int manufacturerCode,
                                int productCode,
                                String productName) throws Exception {
        String mfr = "";
        // Unknown manufacturer codes return an empty string.
        if (manufacturerCode == 1) {
            switch (productCode) {
                case 4518:
                    mfr = "Descent X50i";
                    break;
                case 3702:
                case 3542:
                case 3930:
                case 3258:
                    mfr = "Descent Mk2";
                    break;
                case 2604:
                case 2859:
                case 4132:
                    mfr = "Descent";
                    break;
                case 4536:
                    mfr = "Fenix 8";
                    break;
                case 4005:
                    mfr = "Descent G1";
                    break;
                default:
                    mfr = "Garmin";
            }
        } else if (manufacturerCode == 23) {
            // For code 23, a non-null product name takes precedence over the product code.
            if (productName != null) {
                mfr = productName;
            } else {
                switch (productCode) {
                    case 62:
                        mfr = "Suunto Ocean";
                        break;
                    default:
                        mfr = "Suunto";
                        break;
                }
            }
        }
        return mfr;
    }

    // Returns the number of the matching or newly added tank, or 0 when the dive's own tank fields hold it.
    public int addTank(dive diveData, double start, double end,
                       boolean isPrimary) throws Exception {

        boolean isFound = false;

        tank newTank = new tank();
        counter = 0;
        newTank._initialize(ba);
        // The number is list size plus one, so for two listed tanks the new tank gets 3, which is
        // also its number once appended.
        newTank.setup(diveData.tanks.getSize() + 1, "", start, end);
        newTank.primary = isPrimary;

        // The dive's own tank fields are checked first, using exact double equality, and they
        // match only when the summary's primary state equals isPrimary.
        if(diveData.startPressure == newTank.startPressure &&
                diveData.gasMix == newTank.gasMix &&
                format.sameValue(getActivityBA(), BA.NumberToString(diveData.summary), "2") == isPrimary) {
            diveData.summary = format.formatTankSummary(getActivityBA(), isPrimary, enums.Code23, enums.Code21);
            isFound = true;
            counter = 0;
        }

        if(!isFound) {
            int listSize = diveData.tanks.getSize() - 1;
            // The first list tank with equal pressure, gas mix and primary flag wins, and its
            // number is returned.
            for(int i = 0; i <= listSize; i++) {
                tank existingTank = (tank)diveData.tanks.Get(i);
                if(existingTank.startPressure == newTank.startPressure &&
                        existingTank.gasMix == newTank.gasMix &&
                        existingTank.primary == isPrimary) {
                    isFound = true;
                    counter = existingTank.tankNumber;
                    break;
                }
            }
        }
        if(!isFound) {
            // A start pressure of 0.0 marks the dive's own tank fields as unused, so the first
            // unmatched tank fills them and 0 is returned.
            if(diveData.startPressure == 0.0) {
                diveData.startPressure = newTank.startPressure;
                diveData.gasMix = newTank.gasMix;
                diveData.summary = format.formatTankSummary(getActivityBA(), isPrimary, enums.Code23, enums.Code21);
                counter = 0;
            } else {
                diveData.tanks.Add(newTank);
                counter = newTank.tankNumber;

            }
        }
        return counter;
    }
}
