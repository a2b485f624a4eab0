/*
 * Exposes HMS Health Kit authorization, account sign-in and activity-record reads to B4A code,
 * reporting outcomes as events named after the prefix given to Initialize. Initialize must run
 * first, since it stores the BA, the prefix and the settings controller that the authorization
 * methods use. RequestAuth and AccountSignIn start a system activity and share the ion field for
 * its result, while CheckHealthAppAuthorization, CancelAuthorization and ReadActivity attach
 * listeners to HMS tasks. ReadActivity turns each returned record into nested Maps and raises
 * per-record events followed by a completion event; ReadActivityAsync runs it on a background
 * thread.
 */
package b4x.huawei.hms;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.ActivityRecordsController;
import com.huawei.hms.hihealth.HiHealthStatusCodes;
import com.huawei.hms.hihealth.HuaweiHiHealth;
import com.huawei.hms.hihealth.SettingController;
import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.data.ActivitySummary;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.PaceSummary;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.data.Scopes;
import com.huawei.hms.hihealth.options.ActivityRecordReadOptions;
import com.huawei.hms.hihealth.result.ActivityRecordReply;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@BA.ShortName("HMSHealth")
@BA.Author("Jane Example")
@BA.Version(1.00f)
public class Health {

    /**
     * Scope strings to pass in RequestAuth's paras array.
     */
    public static final String HEALTHKIT_ACTIVITY_READ        = "https://www.huawei.com/healthkit/activity.read";
    public static final String HEALTHKIT_ACTIVITY_RECORD_READ = "https://www.huawei.com/healthkit/activityrecord.read";
    public static final String HEALTHKIT_DISTANCE_READ        = "https://www.huawei.com/healthkit/distance.read";
    public static final String HEALTHKIT_HEARTRATE_READ       = "https://www.huawei.com/healthkit/heartrate.read";
    public static final String HEALTHKIT_LOCATION_READ        = "https://www.huawei.com/healthkit/location.read";
    public static final String HEALTHKIT_SPEED_READ           = "https://www.huawei.com/healthkit/speed.read";
    public static final String HEALTHKIT_STEP_READ            = "https://www.huawei.com/healthkit/step.read";
    /**
     * Activity type names to put in ReadActivity's Activities list.
     */
    public static final String ACTIVITY_APNEA_TEST            = "apnea_test";
    public static final String ACTIVITY_APNEA_TRAINING        = "apnea_training";
    public static final String ACTIVITY_FREE_DIVING           = "freediving";
    public static final String ACTIVITY_SCUBA_DIVING          = "scuba_diving";

    /**
     * Data types to put in ReadActivity's DataTypes list; each one adds a read of that type to the
     * query.
     */
    public static final DataType DT_ACTIVITY_FEATURE_FREEDIVING    = DataType.DT_ACTIVITY_FEATURE_FREEDIVING;
    public static final DataType DT_INSTANTANEOUS_ALTITUDE         = DataType.DT_INSTANTANEOUS_ALTITUDE;
    public static final DataType DT_INSTANTANEOUS_EXERCISE_HEART_RATE = DataType.DT_INSTANTANEOUS_EXERCISE_HEART_RATE;
    
    /**
     * Result callback for the activity started by RequestAuth or AccountSignIn; each call replaces
     * it.
     */
    private IOnActivityResult ion;
    private SettingController mSettingController;
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String EvtName) {
        this.ba = ba;
        // The prefix is lowercased, so handlers are named like prefix_authresult in lowercase.
        eventName = EvtName.toLowerCase(BA.cul);
        mSettingController = HuaweiHiHealth.getSettingController(ba.context);
    }
	
    public String[] getAllScopes() {
        return Scopes.getAllScopes();
    }
    
    public String[] getMaxScopes() {
        return Scopes.getMaxScopes();
    }
	
    /**
     * prefix_authresult gets (false, -1) when the returned intent yields no result object,
     * otherwise the success flag and the integer error code.
     */
    public void RequestAuth(String[] paras, boolean needHealthApp) {
        // Request the Health Kit authorization for the given scopes
        Intent intent = mSettingController.requestAuthorizationIntent(paras, needHealthApp);
        ion = new IOnActivityResult() {
            @Override
            public void ResultArrived(int resultCode, Intent data) {
                final HealthKitAuthResult authResult = mSettingController.parseHealthKitAuthResultFromIntent(data);
                if (authResult == null) {
                    ba.raiseEvent(this, eventName + "_authresult", false, -1);
                }
                else {
                    ba.raiseEvent(this, eventName + "_authresult", authResult.isSuccess(), authResult.getErrorCode());
                }
            }
        };
        ba.startActivityForResult(ion, intent);
    }

    /**
     * Requests an authorization code with the default auth parameters. prefix_authresult is raised
     * here too, but on success its second value is the authorization code string, not an integer
     * error code, so a shared handler must accept both types.
     */
    public void AccountSignIn() {
        AccountAuthParams mParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setAuthorizationCode()
            .createParams();
        Intent signInIntent = AccountAuthManager.getService(ba.context, mParams).getSignInIntent();
        ion = new IOnActivityResult() {
            @Override
            public void ResultArrived(int resultCode, Intent data) {
                Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
                if (!authAccountTask.isSuccessful()) {
                    ba.raiseEvent(this, eventName + "_authresult", false, -1);
                }
                else {
                    AuthAccount mAuthAccount = authAccountTask.getResult();
                    ba.raiseEvent(this, eventName + "_authresult", authAccountTask.isSuccessful(), mAuthAccount.getAuthorizationCode());
                }
            }
        };
        ba.startActivityForResult(ion, signInIntent);
    }
	
    /**
     * prefix_checkresult carries false both when the query fails and when it succeeds with false;
     * only the logged line tells them apart.
     */
    public void CheckHealthAppAuthorization() {
      mSettingController.getHealthAppAuthorization().addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
              BA.Log("CheckHealthAppAuthorization failed");
              ba.raiseEvent(this, eventName + "_checkresult", false);
          }
      }).addOnSuccessListener(new OnSuccessListener<Boolean>() {
          @Override
          public void onSuccess(Boolean aBoolean) {
              BA.Log("CheckHealthAppAuthorization is " + (aBoolean ? "success" : "failed"));
              ba.raiseEvent(this, eventName + "_checkresult", aBoolean);
          }
      });
    }
    
    /**
     * healthAuth goes to the consents controller's revoke; after logging, prefix_cancelresult
     * reports true on success and false on failure.
     */
    public void CancelAuthorization(String healthAuth) {
        HuaweiHiHealth.getConsentsController(ba.context).revoke(healthAuth).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                BA.Log("RevokeApp success");
                ba.raiseEvent(this, eventName + "_cancelresult", true);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                BA.Log("RevokeApp exception: " + e.toString());
                ba.raiseEvent(this, eventName + "_cancelresult", false);
            }
        });
    }

    /**
     * StartTime and EndTime are read as milliseconds, and records from all apps are requested.
     * Activities items are converted with toString, while DataTypes items must be DataType objects
     * or the cast throws.
     */
    public void ReadActivity(List Activities, List DataTypes, long StartTime, long EndTime) {
        try {
            ActivityRecordsController mActivityRecordsController = HuaweiHiHealth.getActivityRecordsController(ba.context);
            java.util.List<String> paraActivity = new ArrayList<String>();
            for (int i=0; i<Activities.getSize(); i++) {
                paraActivity.add(Activities.Get(i).toString());
            }
            ActivityRecordReadOptions.Builder readActivityBuilder = new ActivityRecordReadOptions.Builder()
                .setTimeInterval(StartTime, EndTime, TimeUnit.MILLISECONDS)
                .readActivityRecordsFromAllApps()
                .setActivityTypeList(paraActivity);
            
            // Each DataType adds one read call to the builder; an empty list adds none.
            for (int i=0; i<DataTypes.getSize(); i++) {
                readActivityBuilder = readActivityBuilder.read((DataType)DataTypes.Get(i));
            }

            // The call returns at once. Results arrive through the listeners, which use
            // raiseEventFromDifferentThread so B4A handlers run on the main thread.
            Task<ActivityRecordReply> getRecordTask = mActivityRecordsController.getActivityRecord(readActivityBuilder.build());
            getRecordTask.addOnSuccessListener(new OnSuccessListener<ActivityRecordReply>() {
                @Override
                public void onSuccess(ActivityRecordReply activityRecordReply) {

                    // For each non-null record in list order there is one prefix_activityresult,
                    // one prefix_sampleresult, then prefix_progress with the 1-based count and the
                    // list size; prefix_readcomplete follows the loop. Example: three records give
                    // progress (1,3), (2,3) and (3,3).
                    java.util.List<ActivityRecord> ac = activityRecordReply.getActivityRecords();
                    int rec_no = 1;
                    for (ActivityRecord activityRecord : ac) {
                        if (activityRecord == null) {
                            continue;
                        }
                        // Summary data, activity feature and pace summary of the activity
                        Map DataSetSum = new Map();
                        DataSetSum.Initialize();
                        Map FeatureSum = new Map();
                        FeatureSum.Initialize();
                        // A record without a summary or pace summary still sends empty maps and a
                        // HealthPaceSummary with zero paces and null maps.
                        HealthPaceSummary paceSummary = new HealthPaceSummary();
                        if (activityRecord.getActivitySummary() != null) {
                            ActivitySummary activitySummary = activityRecord.getActivitySummary();
                            for (SamplePoint s : activitySummary.getDataSummary()) {
                                Map DataSum = new Map();
                                DataSum.Initialize();
                                for (Field f : s.getDataType().getFields()) {
                                    DataSum.Put(f.getName(), s.getFieldValue(f));
                                }
                                // Keyed by data type name, so a later summary point of the same
                                // type replaces an earlier one.
                                DataSetSum.Put(s.getDataType().getName(), DataSum.getObject());
                            }
                            if (activitySummary.getActivityFeature() != null) {
                                SamplePoint periodSp = activitySummary.getActivityFeature();
                                for (Field f : periodSp.getDataType().getFields()) {
                                    FeatureSum.Put(f.getName(), periodSp.getFieldValue(f));
                                }
                            }
                            PaceSummary ps = activitySummary.getPaceSummary();
                            if (ps != null) {
                                paceSummary.AvgPace = ps.getAvgPace();
                                paceSummary.BestPace = ps.getBestPace();
                                paceSummary.PaceMap = ps.getPaceMap();
                                paceSummary.PartTimeMap = ps.getPartTimeMap();
                                paceSummary.SportHealthPaceMap = ps.getSportHealthPaceMap();
                            }
                        }
                        // Arguments: activity type, start time and duration in milliseconds, the
                        // summary map (type name to field map), the feature map (field name to
                        // value), and the pace summary.
                        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_activityresult", false, 
                            new Object[] { activityRecord.getActivityType(), activityRecord.getStartTime(TimeUnit.MILLISECONDS), activityRecord.getDurationTime(TimeUnit.MILLISECONDS), DataSetSum, FeatureSum, paceSummary });

                        activityRecordReply.getSampleSet(activityRecord);
                        Map DataSets = new Map();
                        DataSets.Initialize();
                        // DataSets maps each data type name to a Map from sampling time in
                        // milliseconds to a field-name Map; points of one set with the same
                        // sampling time overwrite each other.
                        for (SampleSet sampleSet1 : activityRecordReply.getSampleSet(activityRecord)) {
                            Map DataSet = new Map();
                            DataSet.Initialize();
                            for (SamplePoint samplePoint : sampleSet1.getSamplePoints()) {
                                Map DataPoint = new Map();
                                DataPoint.Initialize();
                                for (Field f : samplePoint.getDataType().getFields()) {
                                    DataPoint.Put(f.getName(), samplePoint.getFieldValue(f));
                                }
                                DataSet.Put(samplePoint.getSamplingTime(TimeUnit.MILLISECONDS), DataPoint.getObject());
                            }
                            DataSets.Put(sampleSet1.getDataType().getName(), DataSet.getObject());
                        }
                        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_sampleresult", false, new Object[] { DataSets });
                        // Send progress of load operation to basic4android
                        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_progress", false, new Object[] { rec_no, ac.size() });
                        rec_no++;
                    }
                    ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_readcomplete", false, new Object[0]);
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The exception message is parsed as an integer status code, and its HMS text
                    // is looked up.
                    String errorCode = e.getMessage();
                    String errorString = HiHealthStatusCodes.getStatusCodeMessage(Integer.parseInt(errorCode));
                    ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_error", false, new Object[] { errorCode, errorString });
                }
            });
        }
        catch(Exception e) {
            // Catches failures while building and starting the query. A numeric message is mapped
            // to its HMS status text; a non-numeric or null message makes parseInt throw
            // NumberFormatException, and the exception's toString is used instead. prefix_error
            // receives the raw message and that text.
            String errorCode = e.getMessage();
            String errorString;
            try {
                errorString = HiHealthStatusCodes.getStatusCodeMessage(Integer.parseInt(errorCode));
            }
            catch (NumberFormatException nfe) {
                errorString = e.toString();
            }
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_error", false, new Object[] { errorCode, errorString });
        }
    }
    
    /**
     * runAsync calls ReadActivity off the main thread and raises prefix_readcomplete2 with no
     * arguments once it returns. Since ReadActivity only starts the HMS task, this event can
     * arrive before the record events.
     */
    public void ReadActivityAsync(final List Activities, final List DataTypes, final long StartTime, final long EndTime) {
        BA.runAsync(ba, this, eventName + "_readcomplete2", new Object[] {  }, new Callable<Object[]>() {
            public Object[] call() throws Exception {
                ReadActivity(Activities, DataTypes, StartTime, EndTime);
                return new Object[0];
            }
        });
    }

    /**
     * Pace summary of one record, sent with prefix_activityresult; its fields keep their defaults
     * when the record has none.
     */
    @BA.ShortName("HMSPaceSummary")
    public static class HealthPaceSummary {
        public double AvgPace;
        public double BestPace;
        public java.util.Map<String, Double> PaceMap;
        public java.util.Map<String, Double> PartTimeMap;
        public java.util.Map<String, Double> SportHealthPaceMap;
    }

}
