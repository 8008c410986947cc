/*
 * Static queries about the device and the running process: process name, locale, OS release,
 * model, brand, IMEI, and whether a named process is running. Lookups through ActivityManager and
 * TelephonyManager need a Context; the rest read Build and Locale directly.
 */
package cn.jalvalix.driver.common.tool;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.Locale;

public class SystemUtil {

	/**
	 * @param context
	 * @return 进程名
	 */
	public static final String getProcessName(Context context) {
		String processName = null;
		ActivityManager am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		// Polls every 100 ms until the current pid appears in the running-process list with a
		// non-empty name; the call returns only once a name is found and blocks the caller until
		// then.
		while (true) {
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == android.os.Process.myPid()) {
					processName = info.processName;
					break;
				}
			}
			if (!TextUtils.isEmpty(processName)) {
				return processName;
			}
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				// An interrupt is printed and polling carries on.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 语言
	 *
	 * @return 当前系统语言
	 */
	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取当前系统上的语言列表(Locale列表)
	 *
	 * @return 语言列表
	 */
	public static Locale[] getSystemLanguageList() {
		// Returns every locale the runtime supports, not the languages the user has chosen.
		return Locale.getAvailableLocales();
	}

	/**
	 * 获取手机系统版本号
	 *
	 * @return 系统版本号
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机Model
	 *
	 * @return 手机Model
	 */
	public static String getSystemModel() {
		return Build.MODEL;
	}

	/**
	 * 获取手机品牌
	 *
	 * @return 手机品牌
	 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * @param context
	 * @return 手机的IMEI，无权限时返回"00000000"
	 */
	public static String getIMEI(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// Without READ_PHONE_STATE a fixed placeholder string is returned and getDeviceId is
			// never called.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
					PackageManager.PERMISSION_GRANTED) {
				return "00000000";
			}
			return tm.getDeviceId();
		} else
			return null;
	}

	public static boolean isAPPALive(Context mContext,String packageName) {
		boolean isAPPRunning = false;
		ActivityManager mActivityManager =  (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Compares the full process name exactly, so a package's secondary processes, whose
			// names carry a colon suffix, do not match.
			if(packageName.equals(appProcess.processName)){
				isAPPRunning =true;
				break;
			}
		}

		return  isAPPRunning;
	}

}
