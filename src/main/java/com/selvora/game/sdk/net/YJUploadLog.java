package com.selvora.game.sdk.net;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传崩溃日志: 将BaseApplication写在日志目录下的crash_*文件逐个POST到服务器, 成功后删除
 */
public class YJUploadLog {

    private static final String UPLOAD_PATH = "/api/upload_log.php";
    /**
     * This only bounds how long the caller blocks. The worker keeps running after the wait runs
     * out.
     */
    private static final long UPLOAD_WAIT = 20 * 1000;

    /**
     * 在工作线程中上传, 调用方(异常处理)最多等待UPLOAD_WAIT毫秒
     */
    public static void uploadLogFile() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadAll();
            }
        }, "yj-upload-log");
        worker.start();
        try {
            worker.join(UPLOAD_WAIT);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private static void uploadAll() {
        File logDir = FileUtils.getRootFile("log");
        if (logDir == null || !logDir.isDirectory()) {
            return;
        }
        File[] files = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Only files named crash_* are sent. Other files in the log directory are left
                // alone.
                return name.startsWith("crash_");
            }
        });
        if (files == null) {
            return;
        }
        String url = YJState.get().getDomain() + UPLOAD_PATH;
        for (File file : files) {
            try {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("os", "android");
                params.put("filename", file.getName());
                params.put("content", readFile(file));
                HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8",
                        YJHttpUtils.toUrlEncodedFormParams(params), HttpUtility.HttpMethod.POST);
                if (result.state == HttpURLConnection.HTTP_OK) {
                    // A file is deleted only after HTTP 200. Failed files stay and are sent again
                    // on the next call.
                    file.delete();
                } else {
                    Log.w("upload log failed: " + file.getName() + " state:" + result.state);
                }
            } catch (Exception e) {
                Log.e("upload log error: " + file.getName());
            }
        }
    }

    private static String readFile(File file) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The whole file is held in memory as UTF-8 text and sent as the content field.
            return new String(bos.toByteArray(), "UTF-8");
        } finally {
            fis.close();
        }
    }
}
