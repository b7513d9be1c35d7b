/*
 * Maps the server's config reply onto Java objects through Gson. Each field's @SerializedName
 * gives its JSON key, and @Keep preserves the classes and members under code shrinking so
 * reflection still finds them. The response carries a Cfg object and a crystal-ball list, and Cfg
 * in turn nests tab positions and a SearchDTO. Field initializers act as defaults for keys missing
 * from the JSON, because Gson creates these classes through their implicit no-argument
 * constructors before filling in the keys it finds. getCfg and getSearch create default objects on
 * demand, so callers of those two getters never receive null.
 */
package com.smart.app.jijia.LookWorldShortVideo.network.resp;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.LookWorldShortVideo.entity.CrystalBall;
import com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget.BallBean;
import com.smart.system.commonlib.data.BaseResponse;
import com.smart.system.commonlib.push.jpush.TimeRange;
import com.smart.jijia.android.LookWorldShortVideo.infostream.data.config.DrawVideoRulesConfigBean;

import java.util.List;
import java.util.Map;

@Keep
public class CfgGetResponse extends BaseResponse {

    /**
     * Null when the reply has no cfg key; read it through getCfg to get a default-filled Cfg
     * instead.
     */
    @SerializedName("cfg")
    @Expose
    public Cfg cfg;

    /**
     * The JSON key crystalBall fills crystalBallList; it stays null when the key is absent.
     */
    @SerializedName("crystalBall")
    @Expose
    public List<CrystalBall> crystalBallList;


    /**
     * Assigns the new Cfg to the field, so repeated calls and toString all share one instance
     * holding only initializer defaults.
     */
    public Cfg getCfg() {
        if (cfg == null) {
            cfg = new Cfg();
        }
        return cfg;
    }

    @Override
    public String toString() {
        return "CfgGetResponse{" +
                "isDefault=" + isDefault +
                ", cfg=" + cfg +
                ", crystalBallList=" + crystalBallList +
                '}';
    }

    /**
     * One entry of the tabPos list: a type name and id, whether the tab starts selected, and the
     * crystal-ball ids listed for it.
     */
    @Keep
    public static class CrystalBallPos {
        public static final int TAB_UNSELECTED = 0; // 水晶球栏位未选中
        public static final int TAB_SELECTED = 1;  // 水晶球栏位选中

        @SerializedName("typeName")
        @Expose
        public String typeName;

        @SerializedName("typeId")
        @Expose
        public String typeId;

        /**
         * Uses the two constants above as its values; a missing key leaves TAB_UNSELECTED (0).
         */
        @SerializedName("selected")
        @Expose
        public int selected = TAB_UNSELECTED;

        /**
         * 水晶球ID
         */
        @SerializedName("crystalBallId")
        @Expose
        public List<String> crystalBallIds;

        @Override
        public String toString() {
            return "CrystalBallPos{" +
                    "typeName='" + typeName + '\'' +
                    ", typeId='" + typeId + '\'' +
                    ", selected='" + selected + '\'' +
                    ", crystalBallIds=" + crystalBallIds +
                    '}';
        }
    }

    /**
     * Private fields are read only through the getters below; tabItemList is public and has no
     * getter.
     */
    @Keep
    public static class Cfg {

        /**
         * The Java name search differs from its JSON key searchCfg; read it through getSearch,
         * which never returns null.
         */
        @SerializedName("searchCfg")
        @Expose
        private SearchDTO search;

        @SerializedName("tabPos")
        @Expose
        public List<CrystalBallPos> tabItemList;

        @Expose
        @SerializedName("qq")
        private String qq;

        @Expose
        @SerializedName("qqKey")
        private String qqKey;

        /**
         * Defaults to true, so automatic prompting stays on unless the server sends false.
         */
        @Expose
        @SerializedName("minorsModeAutoShow")
        private boolean minorsModeAutoShow = true;

        @Expose
        @SerializedName("feedbackUrl")
        private String feedbackUrl;

        @Expose
        @SerializedName("wxCorpId")
        private String wxCorpId;

        @Expose
        @SerializedName("wxCustomerServiceUrl")
        private String wxCustomerServiceUrl;

        /**
         * The field name is plural while the JSON key is singular; a missing key leaves 5000.
         */
        @Expose
        @SerializedName("ballCarouselDuration")
        private int ballsCarouselDuration = 5000;

        /**
         * This and the next three upload-active settings each keep their initializer (2 or 30000)
         * when their key is absent.
         */
        @Expose
        @SerializedName("uploadCustomActiveFrequency")
        private int uploadCustomActiveFrequency = 2;

        @Expose
        @SerializedName("uploadCustomActiveDuration")
        private int uploadCustomActiveDuration = 30000;

        @Expose
        @SerializedName("uploadCustomActiveNextDayFrequency")
        private int uploadCustomActiveNextDayFrequency = 2;

        @Expose
        @SerializedName("uploadCustomActiveNextDayDuration")
        private int uploadCustomActiveNextDayDuration = 30000;

        /**
         * 球数据
         */
        @Expose
        @SerializedName("balls")
        private List<BallBean> balls;

        /**
         * 启动时是否上传激活事件
         */
        @Expose
        @SerializedName("launchUploadCustomActive")
        private boolean launchUploadCustomActive = false;

        /**
         * 120 * 60 * 1000 is 7,200,000; it is computed in int and widened to long, and fits in int
         * without overflow.
         */
        @Expose
        @SerializedName("uploadLogInterval")
        private long uploadLogInterval = 120 * 60 * 1000;

        /**
         * Defaults to false, as do launchUploadCustomActive, analysisMalformedJsonEnabled and
         * activationEventRecordPersistence, so these stay off unless the server sends true.
         */
        @Expose
        @SerializedName("adlessEnable")
        private boolean adlessEnable = false;

        /**
         * 推送请求时间控制
         */
        @Expose
        @SerializedName("pushReqTimeRange")
        private List<TimeRange> pushReqTimeRange;

        //系统字体缩放的开关
        @Expose
        @SerializedName("fontScaleSwitchOn")
        private boolean fontScaleSwitchOn = true;

        /**
         * A boxed Boolean, so an absent amam key stays null and isAppMarketAuditMode can tell "not
         * sent" apart from false.
         */
        @Expose
        @SerializedName("amam")
        private Boolean appMarketAuditMode;

        /**
         * 推送服务是否使用前台服务
         */
        @Expose
        @SerializedName("jPushUseForegroundService")
        private boolean jPushUseForegroundService = true;

        @Expose
        @SerializedName("analysisMalformedJsonEnabled")
        private boolean analysisMalformedJsonEnabled = false;

        // 激活事件记录持久化
        @Expose
        @SerializedName("activationEventRecordPersistence")
        private boolean activationEventRecordPersistence = false;

        // 短剧视频规则配置
        @Expose
        @SerializedName("drawVideoCfg")
        private DrawVideoRulesConfigBean drawVideoConfigBean;

        public boolean isMinorsModeAutoShow() {
            return minorsModeAutoShow;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public String getWxCorpId() {
            return wxCorpId;
        }

        public String getWxCustomerServiceUrl() {
            return wxCustomerServiceUrl;
        }

        /**
         * Has no default, so this returns null when the balls key is absent.
         */
        public List<BallBean> getBalls() {
            return balls;
        }

        /**
         * Lazily stores a default SearchDTO whose enable and hotListEnable are 0, so getEnable and
         * isHotListEnable then return false.
         */
        public SearchDTO getSearch() {
            if (search == null) {
                search = new SearchDTO();
            }
            return search;
        }

        public int getBallsCarouselDuration() {
            return ballsCarouselDuration;
        }

        public int getUploadCustomActiveFrequency() {
            return uploadCustomActiveFrequency;
        }

        public int getUploadCustomActiveDuration() {
            return uploadCustomActiveDuration;
        }

        public int getUploadCustomActiveNextDayFrequency() {
            return uploadCustomActiveNextDayFrequency;
        }

        public int getUploadCustomActiveNextDayDuration() {
            return uploadCustomActiveNextDayDuration;
        }

        public boolean isLaunchUploadCustomActive() {
            return launchUploadCustomActive;
        }

        public long getUploadLogInterval() {
            return uploadLogInterval;
        }

        public boolean isAdlessEnable() {
            return adlessEnable;
        }

        public String getQq() {
            return qq;
        }

        public String getQqKey() {
            return qqKey;
        }

        public boolean isFontScaleSwitchOn() {
            return fontScaleSwitchOn;
        }

        /**
         * Has no default, so this returns null when pushReqTimeRange is absent.
         */
        public List<TimeRange> getPushReqTimeRange() {
            return pushReqTimeRange;
        }

        /**
         * Example: with the key missing, isAppMarketAuditMode(true) returns true; with amam set to
         * false, it returns false whatever default is passed.
         */
        public boolean isAppMarketAuditMode(boolean defaultMode) {
            return appMarketAuditMode != null ? appMarketAuditMode : defaultMode;
        }


        public boolean isjPushUseForegroundService() {
            return jPushUseForegroundService;
        }

        public boolean isAnalysisMalformedJsonEnabled() {
            return analysisMalformedJsonEnabled;
        }

        public boolean isActivationEventRecordPersistence() {
            return activationEventRecordPersistence;
        }

        /**
         * Null when drawVideoCfg is absent from the reply.
         */
        public DrawVideoRulesConfigBean getDrawVideoConfigBean() {
            return drawVideoConfigBean;
        }

        @Override
        public String toString() {
            return "Cfg{" +
                    "search=" + search +
                    ", tabItemList=" + tabItemList +
                    ", qq='" + qq + '\'' +
                    ", qqKey='" + qqKey + '\'' +
                    ", minorsModeAutoShow=" + minorsModeAutoShow +
                    ", feedbackUrl='" + feedbackUrl + '\'' +
                    ", wxCorpId='" + wxCorpId + '\'' +
                    ", wxCustomerServiceUrl='" + wxCustomerServiceUrl + '\'' +
                    ", ballsCarouselDuration=" + ballsCarouselDuration +
                    ", uploadCustomActiveFrequency=" + uploadCustomActiveFrequency +
                    ", uploadCustomActiveDuration=" + uploadCustomActiveDuration +
                    ", uploadCustomActiveNextDayFrequency=" + uploadCustomActiveNextDayFrequency +
                    ", uploadCustomActiveNextDayDuration=" + uploadCustomActiveNextDayDuration +
                    ", balls=" + balls +
                    ", launchUploadCustomActive=" + launchUploadCustomActive +
                    ", uploadLogInterval=" + uploadLogInterval +
                    ", adlessEnable=" + adlessEnable +
                    ", pushReqTimeRange=" + pushReqTimeRange +
                    ", fontScaleSwitchOn=" + fontScaleSwitchOn +
                    ", appMarketAuditMode=" + appMarketAuditMode +
                    ", jPushUseForegroundService=" + jPushUseForegroundService +
                    ", analysisMalformedJsonEnabled=" + analysisMalformedJsonEnabled +
                    ", drawVideoConfigBean=" + drawVideoConfigBean +
                    '}';
        }

        /**
         * Holds the search switches plus ad ids; the two switches arrive as ints and their getters
         * turn them into booleans.
         */
        @Keep
        public static class SearchDTO {

            /**
             * Only the value 1 counts as enabled; 0 (the default) and any other number, such as 2,
             * read as false in getEnable.
             */
            @SerializedName("enable")
            @Expose
            private int enable = 0;

            /**
             * Follows the same rule as enable, read through isHotListEnable.
             */
            @SerializedName("hotListEnable")
            @Expose
            private int hotListEnable = 0;

            /**
             * A map of string pairs, null when the key is absent.
             */
            @SerializedName("adConfig")
            @Expose
            private Map<String, String> adConfig;

            /**
             * These explicit null initializers match the Java default for unset reference fields,
             * so a missing key yields null either way.
             */
            @SerializedName("portBarrageAdId")
            @Expose
            private String portBarrageAdId = null;

            @Expose
            @SerializedName("bottomAdId")
            private String bottomAdId;

            @Expose
            @SerializedName("landBarrageAdId")
            private String landBarrageAdId = null;

            @Expose
            @SerializedName("drawAdId")
            private String drawAdId = null;

            @SerializedName("rollAdId")
            @Expose
            private String rollAdId;

            public Map<String, String> getAdConfig() {
                return adConfig;
            }

            public String getPortBarrageAdId() {
                return portBarrageAdId;
            }

            public String getLandBarrageAdId() {
                return landBarrageAdId;
            }

            public String getDrawAdId() {
                return drawAdId;
            }

            public String getBottomAdId() {
                return bottomAdId;
            }

            /**
             * Returns a boolean despite the get prefix; true only when enable is 1.
             */
            public boolean getEnable() {
                return enable == 1;
            }

            public boolean isHotListEnable() {
                return hotListEnable == 1;
            }

            public String getRollAdId() {
                return rollAdId;
            }

            @Override
            public String toString() {
                return "SearchDTO{" +
                        "enable=" + enable +
                        ", hotListEnable=" + hotListEnable +
                        ", adConfig=" + adConfig +
                        ", portBarrageAdId='" + portBarrageAdId + '\'' +
                        ", bottomAdId='" + bottomAdId + '\'' +
                        ", landBarrageAdId='" + landBarrageAdId + '\'' +
                        ", drawAdId='" + drawAdId + '\'' +
                        ", rollAdId='" + rollAdId + '\'' +
                        '}';
            }
        }
    }
}
