/*
 * Copies matching, play, user-timeout, internet-check and database-ref settings from the remote
 * config into the static fields of FBMatchConst. Until init runs, those fields keep whatever
 * values they held before.
 */
package com.solverel.onlinematch;

import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.online.FBMatchConst;
import ma.solverel.provider.instance.NortarenInstance;

public class FBConstants {

    public static void init(){
        // Each call reads one remote key and stores the result unchecked, so a missing key leaves
        // whatever the remote provider returns for it.
        FBMatchConst.FB_MATCHING_TIMEOUT = NortarenInstance.remote().getLong("OnlineMatchingTimeout");

        FBMatchConst.FB_PLAY_TIMEOUT = NortarenInstance.remote().getLong("OnlinePlayTimeout");

        FBMatchConst.FB_USER_TOOK_TIME_TIMEOUT =
                NortarenInstance.remote().getLong("OnlineUserTookTimeTimeout");

        FBMatchConst.FB_USER_LEFT_TIMEOUT =
                NortarenInstance.remote().getLong("OnlineUserLeftTimeout");


        FBMatchConst.FB_INTERNET_TIMEOUT =
                NortarenInstance.remote().getLong("OnlineInternetTimeout");

        FBMatchConst.FB_INTERNET_CHECK_ENABLE  =
                NortarenInstance.remote().getBoolean("OnlineCheckInternetEnable");

        FBMatchConst.enableMatchingTimeout = NortarenInstance.remote().getBoolean("OnlineEnableMatchingTimeoutV2");

        FBMatchConst.databaseRef =
                NortarenInstance.remote().getString("ONLINE_DB_REF_V2");

        NortarenConfig.log("R_HUAWEI", "FBMatchConst.databaseRef="+ FBMatchConst.databaseRef);
    }

}
