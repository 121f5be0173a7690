/*
 * Static helpers used across the app: reading text assets, formatting Unix-second timestamps as
 * dates or relative ages, looking up school names, saving and loading PNG images, checking
 * connectivity and Wi-Fi, testing strings for blankness, and draining streams into byte arrays.
 * The methods hold no state. The image save and load pair agree on the fixed /sdcard/huihui/img/
 * directory, and getImageFile creates that directory before a save. Most I/O failures are printed
 * or swallowed rather than thrown, so callers get empty strings, null or false instead.
 */
package com.garsavik.hui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsavik.hui.models.SchoolInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class AppUtils {

	/**
	 * Reads the whole asset in one read sized by available() and decodes it as GB2312; any
	 * IOException yields the empty string.
	 */
	public static String readAssetText(Context context, String fileName) {
		String text = "";
		try {
			InputStream in = context.getAssets().open(fileName);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			text = new String(buffer, "GB2312");
        } catch (IOException ignore) {
        }
		return text;

	}

	/**
	 * 格式化时间戳
	 */
	public static String formatTimestamp(String timestamp, String format) {
		// The input is in seconds, so it is scaled to milliseconds; a non-numeric string throws
		// NumberFormatException, and the pattern uses the default locale and time zone.
		Long time = Long.parseLong(timestamp) * 1000;
		return new SimpleDateFormat(format).format(new Date(time));
	}

	/**
	 * 根据学校ID在学校列表中查找学校名称
	 */
	public static String findSchoolName(String schoolId,
			LinkedList<SchoolInfo> list) {
		// Linear scan in list order; the first entry with an equal ID wins.
		for (SchoolInfo item : list) {
			if (item.getSchoolId().equals(schoolId))
				return item.getName();
		}
		// No match gives the empty string, not null.
		return "";
	}

    public static void saveBitmapToSdcard(Bitmap bitmap, String fileName) {
        // getImageFile also creates the directory, so the stream below can open; an existing file
        // is deleted first so the new PNG replaces it.
        File f = getImageFile("/sdcard/huihui/img/", fileName);
        try {
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 does not change the output; write errors
            // are only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();

		// With no active network the manager returns null, which counts as unavailable.
		return info != null && info.isAvailable();

	}


	/**
	 * 检查输入是否是空或者只包含空白
	 */
	public static boolean isBlank(String input) {
		// The pattern must match the whole input, so a string of spaces and tabs is blank but one
		// containing any other character is not.
		if (null == input || input.matches("^\\s*$"))
			return true;
		return false;

	}


    /**
     * Copies in 8 KB chunks until read returns -1; the stream is left open for the caller to
     * close.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        int bufsize = 8192;
        byte[] buf = new byte[bufsize];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int amt = in.read(buf);
            if (amt == -1) {
                break;
            }
            out.write(buf, 0, amt);
        }
        return out.toByteArray();
    }

    /**
     * Returns null when the file is missing, cannot be opened or does not decode; File(parent,
     * child) joins the names, so fileName needs no leading separator.
     */
    public static Bitmap loadBitmapFromSdcard(String fileName) {
        File f = new File("/sdcard/huihui/img/", fileName);
        Bitmap bitmap = null;
        try {
            if (f.exists()) {
                FileInputStream in = new FileInputStream(f);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static File getImageFile(String path, String fileName) {
        // 确保路径存在
        ensureDirectory(path);
        File file = null;
        try {
            // Plain concatenation, so path must end with a separator, as /sdcard/huihui/img/ does.
            file = new File(path + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


	/**
	 * Creates every missing parent as well; a failure is ignored, so a later open fails instead.
	 */
	public static void ensureDirectory(String pathStr) {
		try {
			File path = new File(pathStr);
			if (!path.exists())
				path.mkdirs();
		} catch (Exception e) {

		}
	}



	/**
	 * 将Unix时间转换为多久时间前
	 */
	public static String formatTimeAgo(String timestamp) {
		StringBuffer sb = new StringBuffer();

		// The input is Unix seconds; diff is the elapsed milliseconds from then to now.
		long time = Long.parseLong(timestamp);
		long diff = System.currentTimeMillis() - time * 1000;

		// Each unit is rounded up, so diff = 90,000 ms gives 90 seconds, 2 minutes (1.5 rounded
		// up), 1 hour and 1 day.
		long seconds = (long) Math.ceil(diff / 1000);
		long minutes = (long) Math.ceil(diff / 60 / 1000f);
		long hours = (long) Math.ceil(diff / 60 / 60 / 1000f);
		long days = (long) Math.ceil((diff / 24 / 60 / 60 / 1000f));

		// The largest unit whose value exceeds 1 is used: with the values above, days and hours
		// are 1 and minutes is 2, so the result is 2 minutes with the ago suffix. Under two
		// seconds falls through to the just-now text.
		if ((days - 1) > 0) {
			sb.append(days + "天");
		} else if ((hours - 1) > 0) {
			// Hours can reach 24 here only when days rounds to 1, so a full day is shown as one
			// day.
			if (hours >= 24) {
				sb.append("1" + "天");
			} else {
				sb.append(hours + "小时");
			}
		} else if ((minutes - 1) > 0) {
			// Minutes tops out at 60 in this branch because hours is at most 1; exactly 60 is
			// shown as one hour.
			if (minutes == 60) {
				sb.append("1" + "小时");
			} else {
				sb.append(minutes + "分钟");
			}
		} else if ((seconds - 1) > 0) {
			// Likewise 60 seconds is shown as one minute.
			if (seconds == 60) {
				sb.append("1" + "分钟");
			} else {
				sb.append(seconds + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		// Only the just-now text goes without the ago suffix.
		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		return sb.toString();
	}

	/**
	 * 判断Wifi状态
	 */
	public static boolean isWifiConnected(Context pContext) {

		ConnectivityManager connectivityManager = (ConnectivityManager) pContext
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		// getAllNetworkInfo lists every network type; any entry named WIFI that is connected is
		// enough for true.
		NetworkInfo[] netWorkInfos = connectivityManager.getAllNetworkInfo();

		if (null == netWorkInfos) {
			return false;
		}
		for (int i = 0; i < netWorkInfos.length; i++) {
			if (netWorkInfos[i].getTypeName().equals("WIFI")
					&& netWorkInfos[i].isConnected()) {
				return true;
			}
		}
		return false;

	}
}
