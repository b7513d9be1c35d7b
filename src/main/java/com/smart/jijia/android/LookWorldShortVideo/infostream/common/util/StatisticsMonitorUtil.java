package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the ad beans whose exposure record is kept.
 */
public class StatisticsMonitorUtil {

    private static final Set<String> sExposureIds = Collections.synchronizedSet(new HashSet<String>());

    public static boolean hasExposureInfoBean(InfoStreamNewsBean bean) {
        return bean.getId() != null && sExposureIds.contains(bean.getId());
    }

    public static void removeExposureInfoBean(InfoStreamNewsBean bean) {
        sExposureIds.remove(bean.getId());
    }
}
