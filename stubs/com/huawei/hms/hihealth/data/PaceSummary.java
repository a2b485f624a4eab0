// Stand-in for Huawei HMS Health Kit's PaceSummary (not served by any registry).
package com.huawei.hms.hihealth.data;

import java.util.Map;

public class PaceSummary {
    private final Double avgPace, bestPace;
    private final Map<String, Double> paceMap, partTimeMap, sportHealthPaceMap;

    public PaceSummary(Double avgPace, Double bestPace, Map<String, Double> paceMap, Map<String, Double> partTimeMap, Map<String, Double> sportHealthPaceMap) {
        this.avgPace = avgPace;
        this.bestPace = bestPace;
        this.paceMap = paceMap;
        this.partTimeMap = partTimeMap;
        this.sportHealthPaceMap = sportHealthPaceMap;
    }

    public Double getAvgPace() {
        return avgPace;
    }

    public Double getBestPace() {
        return bestPace;
    }

    public Map<String, Double> getPaceMap() {
        return paceMap;
    }

    public Map<String, Double> getPartTimeMap() {
        return partTimeMap;
    }

    public Map<String, Double> getSportHealthPaceMap() {
        return sportHealthPaceMap;
    }
}
