/*
 * Tracks and reports three kinds of activation to a server through an ActiveUploader: a one-time
 * custom activation, a system activation, and follow-up reports for days 1 to 7 after the custom
 * activation. Each public request method first checks the new-user version code. It then waits for
 * the OAID request and runs a handler on its callback. The handler reads an UploadRecord and marks
 * it in memory as in flight, so that calls made while the upload runs skip it. It then does the
 * network work on a new thread, which saves the outcome to preferences. The class also counts how
 * often activation conditions are met, either in memory or persisted, depending on a config flag.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.LookWorldShortVideo.ConfigRepository;
import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive.ActiveUploader;
import com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive.ActiveUploaderImpl;
import com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive.UploadActiveResult;
import com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive.UploadRecord;
import com.smart.app.jijia.LookWorldShortVideo.json.GsonHolder;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.system.commonlib.AppInfoUtils;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.commonlib.ResultCallback;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.util.oaid.OAIdUtils;
import com.smart.system.commonlib.util.oaid.OaidBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录激活上报信息工具类
 */
public class UploadActiveUtils {

    private static final String TAG = "UploadActiveUtils";
    /**
     * Preference keys; each stores JSON, except NEW_USER_VERSION_CODE, which is read as a long.
     */
    private static final String UPLOAD_ACTIVE_RECORD = "upload_active_record";
    private static final String UPLOAD_SYSTEM_ACTIVE_RECORD = "upload_system_active_record";
    private static final String UPLOAD_ACTIVE_NEXT_DAY_RECORD = "upload_active_next_day_record";
    private static final String CUSTOM_ACTIVE_MEETS_CONDITIONS_TIMESTAMP = "custom_active_meets_conditions_timestamp";
    private static final String NEXT_DAY_MEETS_CONDITIONS_DATE_TO_COUNT = "next_day_meets_conditions_date_to_count";
    private static final String NEW_USER_VERSION_CODE = "new_user_version_code";
    private static final String UPLOAD_ACTIVE_UNIQUE_ID = "upload_active_unique_id";

    /**
     * Holder idiom: the single instance is created when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final UploadActiveUtils instance = new UploadActiveUtils();
    }

    public static UploadActiveUtils getInstance() {
        return SingletonHolder.instance;
    }

    private final ActiveUploader uploader;
    /**
     * In-memory cache of the custom and system UploadRecords, keyed by preference key. It is a
     * Hashtable because upload threads write it while the main thread reads it.
     */
    private final Hashtable<String, UploadRecord> uploadRecords = new Hashtable<>();

    /**
     * Null until first read; after that it caches the stored preference value, which is -1 when
     * the preference is absent.
     */
    private Long newUserVersionCode = null;
    /**
     * These two counters are used only when the persistence flag in the app config is off, and
     * they reset with the process.
     */
    private int customMeetCount = 0;
    private int nextDayMeetCount = 0;

    private HashMap<String, Integer> nextDayConditionCounts;  // 日期:次数
    private List<Long> conditionTimestamps; // 时间戳
    /**
     * Day-offset string ("1".."7") to record, loaded lazily from preferences by
     * getNextDayRecordMap.
     */
    private Hashtable<String, UploadRecord> nextDayRecords;

    private UploadActiveUtils() {
        uploader = createUploader();
    }

    /**
     * Toasts appear only when debug logging is enabled, and they are posted to the main handler so
     * worker threads can call this.
     */
    private void showToast(String text) {
        if (AppLogger.isDebugEnabled()) {
            ThreadUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @NonNull
    private ActiveUploader createUploader() {
        return new ActiveUploaderImpl();
    }

    /*查询当天自定义激活数据，为空则补报*/
    private void handleCustomActiveToday() {
        // Only status 0 starts an upload. Setting -1 in memory without persisting it blocks repeat
        // calls while the thread runs. Because the stored outcome is 1 on success and -1
        // otherwise, later calls after any finished attempt also skip.
        final UploadRecord uploadRecord = getUploadRecord(UPLOAD_ACTIVE_RECORD);
        AppLogger.info(TAG, "uploadCustomActiveCurDay uploadRecord:" + uploadRecord);
        if (uploadRecord.status == 0) {
            // The record date is the start of the current day, formatted with the shared
            // DATE_FORMAT, so later day differences are counted in whole calendar days.
            final Date date = DateUtils.getDayStart(TimeUtils.currentTimeMillis());
            final String curDateStr = DateUtils.DATE_FORMAT.get().format(date);
            saveUploadRecord(UPLOAD_ACTIVE_RECORD, -1, curDateStr, false);
            new Thread(() -> doUploadCustomActive(curDateStr)).start();
        }
    }

    /*查询自定义激活后N日的留存数据，为空则补报*/
    private void handleNextDayActive() {
        final UploadRecord customActiveRecord = getUploadRecord(UPLOAD_ACTIVE_RECORD);
        AppLogger.info(TAG, "uploadCustomActiveNextDay customActiveRecord:" + customActiveRecord);
        // Follow-up reports depend on a successful custom activation; its stored date is the day
        // zero they are counted from.
        if (customActiveRecord.status != 1) {
            return;
        }
        final Date curDate = DateUtils.getDayStart(TimeUtils.currentTimeMillis());
        String activeDateStr = customActiveRecord.date;
        final Date actDate = DateUtils.parseDate(DateUtils.DATE_FORMAT.get(), activeDateStr);
        String curDateStr = DateUtils.DATE_FORMAT.get().format(curDate);
        // An unparseable activation date yields 0, which the range check below rejects.
        int diffDay = actDate != null ? DateUtils.daysBetween(actDate, curDate) : 0;
        AppLogger.info(TAG, "uploadCustomActiveNextDay diffDay:" + diffDay + ", activeDateStr:" + activeDateStr + ", curDateStr:" + curDateStr);

        // Only days 1 through 7 are reported. For example, activation on the 10th and today the
        // 13th gives diffDay 3 and the key "3"; on the 18th, diffDay 8 returns early.
        if (diffDay > 7 || diffDay < 1) {
            return;
        }
        final String diffDayStr = String.valueOf(diffDay);
        // The record returned is the object held in the map, so changing its status here also
        // changes the cached entry. Setting it to -1 stops a second call on the same day from
        // starting another thread.
        final UploadRecord nextDayRecord = getNextDayRecord(diffDay);
        AppLogger.info(TAG, "uploadCustomActiveNextDay nextDayRecord:" + nextDayRecord);
        if (nextDayRecord.status != 0) {
            return;
        }
        nextDayRecord.status = -1;
        final String finalCurDateStr = curDateStr;
        final int finalDiffDay = diffDay;
        // Today's date, not the activation date, is passed on and stored as the follow-up record's
        // date.
        new Thread(() -> doUploadNextDayActive(diffDayStr, finalCurDateStr, finalDiffDay)).start();
    }

    /*查询当天系统激活数据，为空则补报*/
    private void handleSystemActiveToday() {
        final UploadRecord uploadRecord = getUploadRecord(UPLOAD_SYSTEM_ACTIVE_RECORD);
        AppLogger.info(TAG, "uploadSystemActiveCurDay uploadRecord:" + uploadRecord);
        // Unlike the custom path, a status of 0 or -1 both lead to an attempt. Setting 1 in memory
        // only blocks re-entry while the upload runs, and the worker overwrites it.
        if (uploadRecord.status != 1) {   // 系统激活成功后不再补报
            final Date date = DateUtils.getDayStart(TimeUtils.currentTimeMillis());
            final String curDateStr = DateUtils.DATE_FORMAT.get().format(date);
            saveUploadRecord(UPLOAD_SYSTEM_ACTIVE_RECORD, 1, curDateStr, false);
            new Thread(() -> doUploadSystemActive(curDateStr)).start();
        }
    }

    /**
     * Runs on a worker thread. Missing network, a missing id and a failed request all persist -1,
     * and a success persists 1.
     */
    private void doUploadCustomActive(String curDateStr) {
        // Checked before the id is read, so an offline device does not compute or cache an id
        // here.
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            AppLogger.info(TAG, "uploadCustomActiveCurDay 无网络");
            saveUploadRecord(UPLOAD_ACTIVE_RECORD, -1, curDateStr, true);
            AnalyticsEvents.reportActiveBreak("customActive", "netNotConnected", null);
            showToast("[自定义激活]无网络不回传");
            return;
        }
        final UniqueId uniqueId = getUniqueId();
        AppLogger.info(TAG, "uploadCustomActiveCurDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveUploadRecord(UPLOAD_ACTIVE_RECORD, -1, curDateStr, true);
            AnalyticsEvents.reportActiveBreak("customActive", "uniqueIdNotFound", null);
            showToast("[自定义激活]无uniqueId不回传");
            return;
        }

        final UploadActiveResult result = uploader.uploadCustomActive(uniqueId);
        // The result is saved before analytics and the toast, so the record is stored even if
        // those calls fail.
        int status = result.success ? 1 : -1;
        saveUploadRecord(UPLOAD_ACTIVE_RECORD, status, curDateStr, true);
        AnalyticsEvents.reportUploadActive("upload_custom_active", result, curDateStr);
        showToast("[自定义激活]回传" + (result.success ? "成功" : "失败"));
        AppLogger.info(TAG, "uploadCustomActiveCurDay req result:" + result + ", curDateStr:" + curDateStr);
    }

    /**
     * Every outcome replaces the map entry with a new persisted record, which drops the in-memory
     * -1 marker object.
     */
    private void doUploadNextDayActive(String nextDayKey, String actDateStr, int diffDay) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            AppLogger.info(TAG, "uploadCustomActiveNextDay 无网络");
            saveNextDayRecord(nextDayKey, new UploadRecord(actDateStr, AppInfoUtils.getAppVersion(MyApplication.getInstance()), -1));
            AnalyticsEvents.reportActiveBreak("customActiveNextDay", "netNotConnected", diffDay);
            showToast("[自定义" + diffDay + "日留]无网络不回传");
            return;
        }
        final UniqueId uniqueId = getUniqueId();
        AppLogger.info(TAG, "uploadCustomActiveNextDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveNextDayRecord(nextDayKey, new UploadRecord(actDateStr, AppInfoUtils.getAppVersion(MyApplication.getInstance()), -1));
            AnalyticsEvents.reportActiveBreak("customActiveNextDay", "uniqueIdNotFound", diffDay);
            showToast("[自定义" + diffDay + "日留]无uniqueId不回传");
            return;
        }

        final UploadActiveResult result = uploader.uploadNextDayActive(diffDay, uniqueId);
        int status = result.success ? 1 : -1;

        saveNextDayRecord(nextDayKey, new UploadRecord(actDateStr, AppInfoUtils.getAppVersion(MyApplication.getInstance()), status));
        AnalyticsEvents.reportUploadActiveNextDay(nextDayKey, result, actDateStr);
        showToast("[自定义" + diffDay + "日留]回传" + (result.success ? "成功" : "失败"));
        AppLogger.info(TAG, "uploadCustomActiveNextDay req result:" + result);
    }

    /**
     * Failures store status 0 so that a later call retries. Network and id failures keep it in
     * memory only, and a failed request persists it.
     */
    private void doUploadSystemActive(String curDateStr) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getInstance())) {
            AppLogger.info(TAG, "uploadSystemActiveCurDay 无网络");
            saveUploadRecord(UPLOAD_SYSTEM_ACTIVE_RECORD, 0, curDateStr, false);
            AnalyticsEvents.reportActiveBreak("systemActive", "netNotConnected", null);
            showToast("[系统激活]无网络不回传");
            return;
        }
        final UniqueId uniqueId = getUniqueId();
        AppLogger.info(TAG, "uploadSystemActiveCurDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveUploadRecord(UPLOAD_SYSTEM_ACTIVE_RECORD, 0, curDateStr, false);
            AnalyticsEvents.reportActiveBreak("systemActive", "uniqueIdNotFound", null);
            showToast("[系统激活]无uniqueId不回传");
            return;
        }

        final UploadActiveResult result = uploader.uploadSystemActive(uniqueId);
        // Unlike the custom path, a failed request maps to 0, not -1, which keeps the system
        // activation eligible for retry.
        int status = result.success ? 1 : 0;
        saveUploadRecord(UPLOAD_SYSTEM_ACTIVE_RECORD, status, curDateStr, true);
        AnalyticsEvents.reportUploadActive("upload_system_active", result, curDateStr);
        showToast("[系统激活]回传" + (result.success ? "成功" : "失败"));
        AppLogger.info(TAG, "uploadSystemActiveCurDay req result:" + result + ", activeDateStr:" + curDateStr);
    }

    /** 唯一性标识：优先读取缓存，没有则获取imei和oaid并缓存 */
    @NonNull
    public static UniqueId getUniqueId() {
        // Any stored JSON that parses is returned as is. Missing fields become empty strings
        // through optString, and the device is not queried again.
        String json = PrefsUtil.getString(UPLOAD_ACTIVE_UNIQUE_ID, null);
        UniqueId uniqueId = new UniqueId();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                uniqueId.imei = object.optString("imei");
                uniqueId.oaid = object.optString("oaid");
                return uniqueId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached only when there was no stored JSON or it failed to parse. The IMEI comes from
        // DeviceUtils and the OAID from the MSA bean, if one exists.
        if (TextUtils.isEmpty(uniqueId.imei) && TextUtils.isEmpty(uniqueId.oaid)) {
            uniqueId.imei = DeviceUtils.getImei(MyApplication.getInstance());
            OaidBean bean = OAIdUtils.getOaidBean();
            if (bean != null) {
                uniqueId.oaid = bean.getOaidFromMSA();
            }
        }
        boolean imeiEmpty = TextUtils.isEmpty(uniqueId.imei);
        boolean oaidEmpty = TextUtils.isEmpty(uniqueId.oaid);
        // Persisted only when at least one value is non-empty, so an all-empty result is fetched
        // again on the next call.
        if (!imeiEmpty || !oaidEmpty) {
            JSONObject object = new JSONObject();
            try {
                if (!imeiEmpty) {
                    object.put("imei", uniqueId.imei);
                }
                if (!oaidEmpty) {
                    object.put("oaid", uniqueId.oaid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PrefsUtil.putString(UPLOAD_ACTIVE_UNIQUE_ID, object.toString());
        }
        return uniqueId;
    }

    /**
     * Reads the preference once per process. Later changes to that preference are not seen until
     * restart.
     */
    private long getNewUserVersionCode() {
        if (newUserVersionCode == null) {
            this.newUserVersionCode = PrefsUtil.getLong(NEW_USER_VERSION_CODE, -1L);
        }
        return newUserVersionCode;
    }

    @MainThread
    public void requestCustomActiveUpload() {
        long newUserVerCode = getNewUserVersionCode();
        AppLogger.info(TAG, "uploadCustomActive newUserVerCode:" + newUserVerCode + ", vc:10607009");
        // The uploader decides from the stored code whether this user may report. When it refuses,
        // only a debug toast is shown.
        if (uploader.isVersionAllowed(newUserVerCode)) {
            // The handler runs from the OAID callback, so getUniqueId can find an OAID if the
            // request produced one. The callback's string argument is ignored.
            OAIdUtils.requestOaid(MyApplication.getInstance(), new ResultCallback<String>() {
                @Override
                public void call(String s) {
                    handleCustomActiveToday();
                }
            });
        } else {
            showToast("[自定义激活]旧版本升级上来，不回传自定义激活");
        }
    }

    @MainThread
    public void requestNextDayUpload() {
        // Same gate as the custom request, but it runs the day-1-to-7 handler instead.
        long newUserVerCode = getNewUserVersionCode();
        AppLogger.info(TAG, "uploadCustomActiveWhenNextDay newUserVerCode:" + newUserVerCode + ", vc:10607009");
        if (uploader.isVersionAllowed(newUserVerCode)) {
            OAIdUtils.requestOaid(MyApplication.getInstance(), new ResultCallback<String>() {
                @Override
                public void call(String s) {
                    handleNextDayActive();
                }
            });
        } else {
            showToast("[自定义激活]旧版本升级上来，不回传自定义激活");
        }
    }

    @MainThread
    public void requestSystemActiveUpload() {
        // Same gate again, leading to the system activation handler.
        long newUserVerCode = getNewUserVersionCode();
        AppLogger.info(TAG, "uploadSystemActive newUserVerCode:" + newUserVerCode + ", vc:10607009");
        if (uploader.isVersionAllowed(newUserVerCode)) {
            OAIdUtils.requestOaid(MyApplication.getInstance(), new ResultCallback<String>() {
                @Override
                public void call(String s) {
                    handleSystemActiveToday();
                }
            });
        } else {
            showToast("[系统激活]旧版本升级上来，不回传系统激活");
        }
    }

    @NonNull
    private Hashtable<String, UploadRecord> getNextDayRecordMap() {
        if (nextDayRecords == null) {
            String string = PrefsUtil.getString(UPLOAD_ACTIVE_NEXT_DAY_RECORD, null);
            // Missing or unparseable JSON gives null here and is replaced by an empty map, so
            // callers always get a usable map.
            nextDayRecords = CommonUtils.fromJson(string, new TypeToken<Hashtable<String, UploadRecord>>() {
            }.getType());
            if (nextDayRecords == null) {
                nextDayRecords = new Hashtable<>();
            } else {
                AppLogger.info(TAG, "getActiveNextDayStatusMap " + nextDayRecords);
            }
        }
        return nextDayRecords;
    }

    @NonNull
    private UploadRecord getNextDayRecord(@IntRange(from = 1, to = 7) int diffDay) {
        Hashtable<String, UploadRecord> records = getNextDayRecordMap();
        final String daysKey = String.valueOf(diffDay);
        UploadRecord uploadRecord = records.get(daysKey);
        // A new record is cached in the map but not persisted until saveNextDayRecord writes the
        // whole map.
        if (uploadRecord == null) {
            uploadRecord = new UploadRecord();
            records.put(daysKey, uploadRecord);
        }
        return uploadRecord;
    }

    /**
     * Writes the entire map, not just one entry, so any in-memory markers for other days are
     * serialized too.
     */
    private void saveNextDayRecord(String daysKey, UploadRecord uploadRecord) {
        Hashtable<String, UploadRecord> nextDayRecords = getNextDayRecordMap();
        nextDayRecords.put(daysKey, uploadRecord);
        String json = GsonHolder.GSON.toJson(nextDayRecords);
        AppLogger.info(TAG, "setActiveNextDayUploadRecord " + json);
        PrefsUtil.putString(UPLOAD_ACTIVE_NEXT_DAY_RECORD, json);
    }

    @NonNull
    private UploadRecord getUploadRecord(String key) {
        // The memory cache wins over preferences. A record set with save=false is therefore
        // visible for the rest of the process but lost on restart.
        UploadRecord uploadRecord = uploadRecords.get(key);
        if (uploadRecord == null) {
            String uploadRecordJson = PrefsUtil.getString(key, null);
            uploadRecord = CommonUtils.fromJson(uploadRecordJson, UploadRecord.class);
            if (uploadRecord == null) {
                uploadRecord = new UploadRecord();
            }
            uploadRecords.put(key, uploadRecord);
        }
        return uploadRecord;
    }

    /**
     * The app version at save time is stored with each record. With save false, only the in-memory
     * cache changes.
     */
    private void saveUploadRecord(String key, long status, String activeDateStr, boolean save) {
        UploadRecord record = new UploadRecord(activeDateStr, AppInfoUtils.getAppVersion(MyApplication.getInstance()), status);
        uploadRecords.put(key, record);
        if (save) {
            PrefsUtil.putString(key, GsonHolder.GSON.toJson(record));
        }
    }

    private HashMap<String, Integer> getNextDayConditionCounts() {
        if (nextDayConditionCounts != null) {
            return nextDayConditionCounts;
        }
        final String string = PrefsUtil.getString(NEXT_DAY_MEETS_CONDITIONS_DATE_TO_COUNT, null);
        HashMap<String, Integer> counts = JsonUtils.fromJson(string, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        // Loaded once and then cached, so increments mutate this same map before it is written
        // back.
        this.nextDayConditionCounts = counts != null ? counts : new HashMap<>();
        return this.nextDayConditionCounts;
    }

    @NonNull
    private List<Long> getConditionTimestamps() {
        if (conditionTimestamps != null) {
            return conditionTimestamps;
        }
        final String string = PrefsUtil.getString(CUSTOM_ACTIVE_MEETS_CONDITIONS_TIMESTAMP, null);
        List<Long> list = CommonUtils.fromJson(string, new TypeToken<List<Long>>() {
        }.getType());
        conditionTimestamps = list != null ? list : new ArrayList<>();
        return conditionTimestamps;
    }

    /**
     * 记录满足自定义激活条件次数
     */
    public void recordCustomMeetCondition() {
        // With persistence off, only an in-memory counter is incremented and no timestamps are
        // kept.
        if (!ConfigRepository.getAppCfg().isActivationEventRecordPersistence()) {
            customMeetCount++;
            return;
        }

        final long curTime = TimeUtils.currentTimeMillis();
        // The window is 1440 minutes × 60 × 1000 = 86,400,000 ms, or 24 hours, which fits in an
        // int.
        final long startTime = curTime - 1440 * 60 * 1000;
        List<Long> list = getConditionTimestamps();
        list.add(curTime);

        // Walking backwards keeps removal from shifting indexes not yet visited. Null entries and
        // entries older than the window are dropped. For example, entries at now−25h and now−1h
        // leave only now−1h plus the new entry.
        for (int i = list.size() - 1; i >= 0; i--) {
            Long time = list.get(i);
            if (time == null || time < startTime) {
                list.remove(i);
            }
        }
        if (AppLogger.DEBUG) {
            AppLogger.infoFormat(TAG, "setCustomActiveMeetsConditionsCount startTime[%d], curTime[%d]", startTime, curTime, list);
        }

        // The pruned list is saved after every call, so storage holds at most one day of
        // timestamps.
        PrefsUtil.putObject(CUSTOM_ACTIVE_MEETS_CONDITIONS_TIMESTAMP, list);
    }

    /**
     * 记录满足激活后N日的留存数据的条件次数，按日期记录次数。
     */
    public void recordNextDayMeetCondition() {
        if (!ConfigRepository.getAppCfg().isActivationEventRecordPersistence()) {
            nextDayMeetCount++;
            return;
        }

        final HashMap<String, Integer> conditions = getNextDayConditionCounts();

        final long curTime = TimeUtils.currentTimeMillis();
        final String curDateStr = DateUtils.DATE_FORMAT.get().format(DateUtils.getDayStart(curTime));
        // The count is keyed by today's formatted date. A missing key starts at 1, so two calls
        // today give 2.
        Integer count = conditions.get(curDateStr);
        final boolean debug = AppLogger.DEBUG;
        if (debug) {
            AppLogger.infoFormat(TAG, "setNextDayMeetsConditionsCount curDateStr[%s], count[%s]", curDateStr, count);
        }
        conditions.put(curDateStr, count != null ? count + 1 : 1);
        // Counts for earlier dates stay in the map; only today's entry is read back.
        PrefsUtil.putObject(NEXT_DAY_MEETS_CONDITIONS_DATE_TO_COUNT, conditions);
        if (debug) {
            AppLogger.infoFormat(TAG, "setNextDayMeetsConditionsCount curDateStr[%s], curTime[%d]", curDateStr, curTime, conditions);
        }
    }


    /**
     * 获取前24小时内，满足自定义激活条件次数
     */
    public int getRecentMeetsCount() {
        if (!ConfigRepository.getAppCfg().isActivationEventRecordPersistence()) {
            return this.customMeetCount;
        }

        final long curTime = TimeUtils.currentTimeMillis();
        // The window is the same 24 hours as in recordCustomMeetCondition. Entries are counted
        // without pruning, so stale entries kept since the last record call are skipped, not
        // removed.
        final long startTime = curTime - 1440 * 60 * 1000;

        int count = 0;
        List<Long> list = getConditionTimestamps();
        for (int i = 0; i < list.size(); i++) {
            final Long time = list.get(i);
            if (time != null && time >= startTime) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取当前满足激活后N日的留存数据的条件次数。
     */
    public int getNextDayMeetsCount() {
        if (!ConfigRepository.getAppCfg().isActivationEventRecordPersistence()) {
            return this.nextDayMeetCount;
        }

        final HashMap<String, Integer> conditions = getNextDayConditionCounts();

        final long curTime = TimeUtils.currentTimeMillis();
        final String curDateStr = DateUtils.DATE_FORMAT.get().format(DateUtils.getDayStart(curTime));
        // Returns today's count only, and 0 if nothing has been recorded today.
        Integer count = conditions.get(curDateStr);
        return count != null ? count : 0;
    }

    /**
     * 是否已经回传自定义激活
     */
    public boolean isSystemActiveUploaded() {
        // Reads the custom activation record, not the system one; true only when its status is 1.
        final UploadRecord record = getUploadRecord(UPLOAD_ACTIVE_RECORD);
        return record.status == 1;
    }

    /**
     * 是否可以回传激活后几日留存数据
     */
    public boolean canUploadNextDayActive() {
        // Uses the same day-1-to-7 window as handleNextDayActive but does not check whether that
        // day's report was already sent. For example, activation yesterday gives diffDay 1 and
        // true, and activation today gives 0 and false.
        final UploadRecord customActiveRecord = getUploadRecord(UPLOAD_ACTIVE_RECORD);
        final boolean debug = AppLogger.DEBUG;
        if (debug) {
            AppLogger.info(TAG, "canUploadNextDayActive customActiveRecord:" + customActiveRecord);
        }
        if (customActiveRecord.status != 1) {
            return false;
        }
        final Date curDate = DateUtils.getDayStart(TimeUtils.currentTimeMillis());
        String activeDateStr = customActiveRecord.date;
        final Date actDate = DateUtils.parseDate(DateUtils.DATE_FORMAT.get(), activeDateStr);
        String curDateStr = DateUtils.DATE_FORMAT.get().format(curDate);
        int diffDay = actDate != null ? DateUtils.daysBetween(actDate, curDate) : 0;
        if (debug) {
            AppLogger.info(TAG, "canUploadNextDayActive diffDay:" + diffDay + ", activeDateStr:" + activeDateStr + ", curDateStr:" + curDateStr);
        }
        if (diffDay > 7 || diffDay < 1) {
            return false;
        }
        return true;
    }

}
