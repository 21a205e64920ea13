/*
 * Shows an error-report screen after a crash and writes a crash report. The exception text arrives
 * in the "ex" extra, usually through createIntent. onCreate logs it, shows the layout, wires the
 * restart button to CrashRestartListener, and then builds and writes the report. The report holds
 * the time, device and client details and the message. When the screen is destroyed, it starts
 * CrashService with "op" set to 2.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gl.lightqhsociaty_13584.R;
import com.qihoo.lightqhsociaty.exception.CrashService;
import com.qihoo.lightqhsociaty.util.AppCleaner;
import com.qihoo.lightqhsociaty.util.DeviceInfo;
import com.qihoo.lightqhsociaty.util.DisplayUtil;
import com.qihoo.lightqhsociaty.util.LogUtil;
import com.qihoo.lightqhsociaty.util.TimeUtil;

import java.io.File;

public class CrashActivity extends Activity{
    String TAG = "CrashActivity";
    /**
     * NEW_TASK lets a non-Activity context, such as a service or application context, start this
     * screen. Together with CLEAR_TASK it also clears the target task, so the crash screen becomes
     * its only activity.
     */
    public static Intent createIntent(Context context, String exception) {
        Intent intent = new Intent(context, CrashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ex", exception);
        return intent;
    }

    /**
     * Filled from the "ex" extra in onCreate; it becomes null if the extra is absent.
     */
    String exceptionMessage = "";
    /**
     * Empty until writeCrashReport runs, then set to the CrashLog path under the app data
     * directory.
     */
    String logPath = "";

    /**
     * Each field is one label followed by a value. Device lookups use this activity as the
     * context. A null message is appended by StringBuilder as the text "null".
     */
    private void writeCrashReport(final String exceptionMessage) {
        /*
         * 拼接崩溃信息
         */
        StringBuilder crashReportBuilder = new StringBuilder();
        crashReportBuilder.append("时间:");
        crashReportBuilder
                .append(TimeUtil.format(TimeUtil.now()))
                .append("\n");
        crashReportBuilder.append("手机型号:").append(DeviceInfo.getModel(CrashActivity.this))
                .append("\r\n");
        crashReportBuilder.append("sdk版本号:").append(DeviceInfo.getSdkVersion(CrashActivity.this))
                .append("\r\n");
        crashReportBuilder.append("Firmware/OS 版本号:")
                .append(DeviceInfo.getFirmwareVersion(CrashActivity.this)).append("\r\n");
        crashReportBuilder.append("手机厂商:")
                .append(DeviceInfo.getManufacturer(CrashActivity.this)).append("\r\n");
        crashReportBuilder.append("设备IMEI:").append(DeviceInfo.getImei(CrashActivity.this))
                .append("\r\n");
        crashReportBuilder.append("服务商名称:")
                .append(DeviceInfo.getServiceName(CrashActivity.this)).append("\r\n");
        crashReportBuilder.append("客户端版本号:")
                .append(DeviceInfo.getClientVersion(CrashActivity.this)).append("\r\n");
        crashReportBuilder.append("客户端版本名称:")
                .append(DeviceInfo.getClientName(CrashActivity.this)).append("\r\n");
        crashReportBuilder.append("异常信息:").append(exceptionMessage).append("\r\n");

        /*
         * 写入错误报告
         */
        logPath = getFilesDir().getParent()
                + File.separator + "CrashLog";

        // The report is written before AppCleaner.clean runs, so the write comes first in this
        // method.
        DisplayUtil.writeFile(logPath,crashReportBuilder.toString());
        AppCleaner.clean(getApplicationContext());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exceptionMessage = getIntent().getStringExtra("ex");
        LogUtil.debug(TAG,"crashActivity.....:"+exceptionMessage);
        setContentView(R.layout.dialog_errorreport);
        // Must follow setContentView, because before the layout is set findViewById returns null
        // and this call would throw.
        findViewById(R.id.error_restart).setOnClickListener(new CrashRestartListener(this));
        writeCrashReport(exceptionMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after the restart button is used, and hands
        // CrashService operation code 2.
        Intent intent = new Intent(this,CrashService.class);
        intent.putExtra("op",2);
        startService(intent);
    }
}
