package com.selvora.mobile.utils;

/**
 * OAID（移动安全联盟）设备标识。OAID SDK 未集成，设备 id 由 Utils.getDeviceParams 取得后经
 * AppIdsUpdater 回调。
 */
public class MiitHelper {

    private MiitHelper() {
    }

    /**
     * Receives the device id from Utils.getDeviceParams, once per call.
     */
    public interface AppIdsUpdater {
        /**
         * @param ids 设备 id，不为 null
         */
        void onIdsAvailable(String ids);
    }
}
