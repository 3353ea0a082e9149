/*
 * Static helpers shared across the feed code: null-tolerant wrappers over lists, numbers and
 * strings, JSON and Gson conversion, intent launching, view and handler chores, and a few math and
 * random routines. The class keeps no state besides its log tag. Gson parsing goes through the
 * shared PrireRaStream.GSON instance, and logging goes through DebugLogUtil. Many helpers return a
 * default, null or false instead of throwing on null or malformed input, so callers can chain them
 * without extra guards.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonSyntaxException;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;

import java.io.Closeable;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonUtils {
	private static final String TAG = "CommonUtils";

	public static void close(Closeable closeable) {
		close(closeable, "");
	}

	/**
	 * Both exceptions and Errors from close() are swallowed. Only exceptions are logged, under a
	 * tag built as "CommonUtils_" plus logTag.
	 */
	public static void close(Closeable closeable, String logTag) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				DebugLogUtil.e("CommonUtils_" + logTag, "close error: " + e.getMessage());
			} catch (Error e) {
			}
		}
	}

	/**
	 * A missing key yields null from getString. A failed lookup, including a null metaData bundle,
	 * falls back to an empty string.
	 */
	@Deprecated
	public static String getChannelFromManifest(final Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData.getString("CHANNEL_FOR_SMART_LIBS");
		} catch (Exception e) {
			DebugLogUtil.d(TAG, "getApplicationMetadata failed.");
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Uses the same lookup as getChannelFromManifest, but a failure falls back to the package name
	 * instead of an empty string.
	 */
	@Deprecated
	public static String getAppIdFromManifest(final Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData.getString("APP_ID_FOR_SMART_LIBS");
		} catch (Exception e) {
			DebugLogUtil.d(TAG, "getApplicationMetadata failed.");
			e.printStackTrace();
		}
		return context.getPackageName();
	}

	@Deprecated
	public static String getDomainFromManifest(final Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData.getString("DOMAIN_FOR_SMART_LIBS");
		} catch (Exception e) {
			DebugLogUtil.d(TAG, "getApplicationMetadata failed.");
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Rounds value to the nearest multiple of 10^count0 using double division and Math.round. For
	 * example, format0(1234, 2) goes 12.34 → 12 → 1200, and format0(1250, 2) goes 12.5 → 13 →
	 * 1300. A count0 of 0 returns value unchanged.
	 */
	public static long format0(long value, int count0) {
		double f = Math.pow(10, count0);
		return (long)(Math.round(value / f) * f);
	}

	public static boolean isEmpty(List ls){
		if (ls == null || ls.size() <= 0){
			return true;
		}
		return false;
	}

	public static int getListSize(List ls){
		if (ls != null){
			return ls.size();
		}
		return 0;
	}

	public static int getInt(@Nullable Integer integer, int def){
		if (integer != null){
			return integer;
		}
		return def;
	}

	public static float getFloat(@Nullable Float v, float def){
		if (v != null){
			return v;
		}
		return def;
	}

	public static int getTextLength(String txt){
		return TextUtils.isEmpty(txt) ? 0 : txt.length();
	}

	/**
	 * The size is applied only when the TextSize and its boxed size are both set, and it is
	 * interpreted in the TextSize's own unit.
	 */
	public static void setTextSize(TextView textView, TextSize textSize){
		if (textView != null && textSize != null && textSize.size != null){
			textView.setTextSize(textSize.unit, textSize.size);
		}
	}

	/**
	 * The outline reads the view's width and height each time it is queried, so the rounded clip
	 * follows later size changes. Callers must run on API 21 or higher, where these outline calls
	 * exist.
	 */
	@TargetApi(21)
	public static void setClipViewCornerRadius(View view, final int radius) {
		if(view != null) {
			view.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(final View view, final Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
				}
			});
			view.setClipToOutline(true);
		}
	}

	/**
	 * Null or unparsable input keeps the default. For example, parseInt("12", 0) is 12, while
	 * parseInt("1.5", 0) logs and returns 0.
	 */
	public static int parseInt(@Nullable String value, int delValue) {
		int ret = delValue;
		try {
			if (value != null) {
				ret = Integer.parseInt(value);
			}
		} catch (final NumberFormatException e) {
			DebugLogUtil.d(TAG, "parseInt NumberFormatException value:" + value);
		}
		return ret;
	}

	public static float parseFloat(@Nullable String value, float delValue) {
		float ret = delValue;
		try {
			if (value != null) {
				ret = Float.parseFloat(value);
			}
		} catch (final NumberFormatException e) {
			DebugLogUtil.d(TAG, "parseFloat NumberFormatException value:" + value);
		}
		return ret;
	}

	@Nullable
	public static String decodeUrl(String str) {
		try {
			return URLDecoder.decode(str, "utf-8");
		} catch (Exception e) {
			return null;
		}
	}

	//"[1,2,3]"
	@Nullable
	public static List<Integer> parseJSONArray(String intArr) {
		// Null is returned for empty, malformed or empty-array input. Otherwise, entries that
		// cannot be read as an int are skipped, and so are entries equal to the -1 sentinel;
		// "[1,-1,\"x\",4]" yields [1, 4].
		if (!TextUtils.isEmpty(intArr)) {
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(intArr);
			} catch (JSONException e) {}

			int len;
			if (jsonArray != null && (len=jsonArray.length()) > 0) {
				ArrayList<Integer> result = new ArrayList<>();
				for (int i = 0; i < len; i++) {
					int v = jsonArray.optInt(i, -1);
					if (v != -1) {
						result.add(v);
					}
				}
				return result;
			}
		}
		return null;
	}

	@NonNull
	public static List<String> stringToList(@Nullable String s, String regex) {
		if (s != null) {
			String[] arr = s.split(regex);
			return Arrays.asList(arr);
		}
		return new ArrayList<>();
	}

	/**
	 * There is no null check here, but Long.parseLong(null) throws NumberFormatException, which is
	 * caught, so null still returns delValue.
	 */
	public static long parseLong(String value, long delValue) {
		long ret = delValue;
		try {
			ret = Long.parseLong(value);
		} catch (final NumberFormatException e) {
			DebugLogUtil.d(TAG, "parseInt NumberFormatException value:" + value);
		}
		return ret;
	}

	public static <E> void replaceAll(Collection<E> ls1, Collection<? extends E> ls2) {
		if (ls1 != null){
			// ls1 is cleared even when ls2 is null, leaving it empty.
			ls1.clear();
		}

		if (ls1 != null && ls2 != null){
			ls1.addAll(ls2);
		}
	}

	public static void addAll(List ls1, List ls2) {
		if (ls1 != null && ls2 != null){
			ls1.addAll(ls2);
		}
	}

	public static boolean contains(List ls1, Object ls2) {
		if (ls1 != null && ls2 != null){
			return ls1.contains(ls2);
		}
		return false;
	}

	public static void removeAll(List ls1, List ls2) {
		if (ls1 != null && ls2 != null){
			ls1.removeAll(ls2);
		}
	}

	public static List<String> toStringList(JSONArray jsonArray){
		ArrayList<String> result = new ArrayList<>();
		if (jsonArray != null){
			for (int i=0; i<jsonArray.length(); i++){
				String v = jsonArray.optString(i);
				result.add(v);
			}
		}
		return result;
	}

	public static JSONArray toJSONArray(List<String> list) {
		JSONArray jsonArray = new JSONArray();
		if (!CommonUtils.isEmpty(list)) {
			for (int i=0; i<list.size(); i++) {
				jsonArray.put(list.get(i));
			}
		}
		return jsonArray;
	}

	@Nullable
	public static <T> T getListIndex(List<T> list, int index){
		// An out-of-range or negative index returns null instead of throwing, so a null result can
		// also mean the list stored a null element.
		if (list != null && list.size() > index && index >= 0){
			return list.get(index);
		}
		return null;
	}

	@Nullable
	public static <T> T removeIndex(List<T> list, int index){
		if (list != null && list.size() > index && index >= 0){
			return list.remove(index);
		}
		return null;
	}

	public static void checkNull(Object obj, String msg){
		if (obj == null){
			throw new IllegalArgumentException(msg);
		}
	}

	/**
	 * When the intent exists, the extra is returned as it is, possibly null; defValue is used only
	 * for a null intent.
	 */
	public static String getExtraString(Intent i, String key, String defValue){
		if (i != null){
			return i.getStringExtra(key);
		}
		return defValue;
	}

	/**
	 * As with getExtraString, defValue applies only when there is no intent or no data URI; a
	 * missing parameter on an existing URI gives null.
	 */
	public static String getQueryParameter(Intent i, String key, String defValue){
		if (i != null && i.getData() != null){
			return i.getData().getQueryParameter(key);
		}
		return defValue;
	}

	/**
	 * Class.forName also initializes the class. Only ClassNotFoundException is caught, so linkage
	 * or initializer errors propagate to the caller.
	 */
	public static boolean findClass(String className) {
		Class<?> cls = null;
		try {
			cls = Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			DebugLogUtil.d(TAG, "findClass ClassNotFoundException className:" + className);
		}
		return (cls != null);
	}

	/**
	 * Returns null for a non-Activity context and for an activity that is finishing or destroyed,
	 * so a non-null result is still live.
	 */
	public static Activity transformActivityCtx(Context activityCtx){
		Activity activity = null;
		if (activityCtx instanceof Activity) {
			activity = (Activity)activityCtx;
			if(activity.isDestroyed() || activity.isFinishing()){
				activity = null;
			}
		}
		return activity;
	}

	public static void startPackageInstaller(Context ctx, String apkPath){
		File apkFile = new File(apkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 24) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider
					.getUriForFile(ctx, ctx.getPackageName() + ".prirera.fileprovider", apkFile);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(
					Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
		}
		ctx.startActivity(intent);
	}

	/**
	 * Walks the view tree depth-first, logging each view only when logcat is enabled. Each child's
	 * path appends _index, so a root path "r" gives children "r_0" and "r_1", and grandchild
	 * "r_1_0". A width and height of -100 mark views whose params are not MarginLayoutParams.
	 */
	public static void printAllChildViews(String tag, View view, String path){
		if (DebugLogUtil.isLogcatEnable()){
			int w = -100;
			int h = -100;
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams){
				ViewGroup.MarginLayoutParams m_lp = (ViewGroup.MarginLayoutParams) lp;
				w = m_lp.width;
				h = m_lp.height;
			}
			DebugLogUtil.d(TAG, tag + "--> " + path + " :" + view + ", lp:" + lp + ", w:" + w + ", h:" + h);
			if (view instanceof ViewGroup){
				ViewGroup vp = (ViewGroup) view;
				for (int i=0; i<vp.getChildCount(); i++){
					View viewChild = vp.getChildAt(i);
					printAllChildViews(tag, viewChild, path + "_" + i);
				}
			}
		}
	}

	//最大公约数
	public static int gy(int m, int n){
		// This is Euclid's algorithm, after a swap so that m >= n. For example, gy(12, 18) swaps
		// to (18, 12); 18 % 12 = 6, then gy(12, 6) returns 6. A zero in either argument ends up as
		// n and throws ArithmeticException from the modulo.
		int k;
		if(m<n){
			k=m;
			m=n;
			n=k;
		}

		if(m%n==0){
			return n;
		}
		else
		{
			return gy(n,m%n);
		}
	}

	/*
	1：在二进制表示中，任何一个2的n次幂都仅有一个1
	2：除了第一个的其他所有2的n次幂，减一，会刚好将之前的1变成0
	3：刚好所有的比之前的数字小的情况都出现了
	4：2的n次幂与它的前一个数进行逻辑与，会得到 0
	 */
	public static boolean isPowerOf2(int num) {
		// Examples: 8 & 7 = 0b1000 & 0b0111 = 0, so it returns true, while 6 & 5 = 4, so it
		// returns false. Zero gives 0 & -1 = 0, so it also returns true.
		return (num & (num - 1)) == 0;
	}

	/**
	 * Draws from [0, end) and keeps only draws of at least start, so values lie in [start, end).
	 * Duplicates are absorbed by the set, and the loop runs until num distinct values are
	 * collected.
	 */
	public static Set<Integer> random(int start, int end,int num) {
		Random r = new Random();
		Set<Integer> s = new HashSet<Integer>();
		for (int i = 0; s.size() < num; i++) {
			int a = r.nextInt(end);
			if (a >= start) {
				s.add(a);
			}
		}
		return s;
	}

	/**
	 * 产生一个随机的int数值，在一个integer数值范围内
	 *
	 * @param from 起始范围
	 * @param to   结束范围
	 * @return 从这个范围内随机抽取的一个数
	 */
	public static int random(int from, int to) {
		// Both ends are inclusive because Math.random() is in [0, 1). For from 3 and to 5, the
		// offset is 0 to 2.999, which truncates to 0..2, giving 3..5.
		int random = (int) (from + (Math.random() * (to + 1 - from)));

		return random;
	}

	/**
	 * The URI is parsed with Intent.parseUri using flags 0. A non-Activity context needs
	 * FLAG_ACTIVITY_NEW_TASK to start an activity. Parse errors and a missing target activity are
	 * caught and reported as false.
	 */
	public static boolean startApp(Context ctx, String uri) {
		if (uri != null){
			try {
				Intent intent = Intent.parseUri(uri, 0);
				if (!(ctx instanceof Activity)){
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				ctx.startActivity(intent);
				return true;
			} catch (final Exception e) {
				DebugLogUtil.d(TAG, "startApp Exception e:" + e);
				return false;
			}
		}
		return false;
	}

	//找出数组中的最大值，遍历所有元素。
	public static int findMax(int[] lastPositions) {
		// Seeding max from index 0 requires a non-empty array; an empty one throws
		// ArrayIndexOutOfBoundsException.
		int max = lastPositions[0];
		for (int value : lastPositions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	/**
	 * Null or empty input returns null without calling Gson. Malformed JSON still throws
	 * JsonSyntaxException to the caller.
	 */
	public static <T> T fromJson(String s, Class<T> classOfT)
			throws JsonSyntaxException {
		T response = null;
		if (!TextUtils.isEmpty(s)) {
			response = PrireRaStream.GSON.fromJson(s, classOfT);
		}
		return response;
	}

	/**
	 * This Type overload serves generic targets, such as a parameterized List type. It follows the
	 * same rule for null or empty input.
	 */
	public static <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
		T response = null;
		if (!TextUtils.isEmpty(json)) {
			response = PrireRaStream.GSON.fromJson(json, typeOfT);
		}
		return response;
	}

	/**
	 * Any failure, such as a null clipboard service, returns false instead of throwing.
	 */
	public static boolean copyStr(Context context, String copyStr){
		try {
			//获取剪贴板管理器：
			ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// 创建普通字符型ClipData
			ClipData mClipData = ClipData.newPlainText("Label", copyStr);
			// 将ClipData内容放到系统剪贴板里。
			cm.setPrimaryClip(mClipData);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void removeFromParent(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * Form-encodes the text as UTF-8, so a space becomes + and & becomes %26.
	 */
	public static String encodeUrl(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static void removeCallbacks(Handler handler, Runnable runnable) {
		if(runnable != null && handler != null){
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * Removing before posting keeps at most one pending copy of this runnable on the handler,
	 * restarting its delay.
	 */
	public static void removeAndPostDelayed(Handler handler, Runnable runnable, long delayMillis) {
		if(runnable != null && handler != null){
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, delayMillis);
		}
	}

	public static void removeCallbacks(View handler, Runnable runnable) {
		if(runnable != null && handler != null){
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * View counterpart of the Handler version, with the same remove-then-post rule so the delay
	 * restarts.
	 */
	public static void removeAndPostDelayed(View handler, Runnable runnable, long delayMillis) {
		if(runnable != null && handler != null){
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, delayMillis);
		}
	}

	public static void postDelayed(View handler, Runnable runnable, long delayMillis) {
		if(runnable != null && handler != null){
			handler.postDelayed(runnable, delayMillis);
		}
	}

	public static void hideSystemUI(Activity activity) {
		if (activity == null) {
			return;
		}
		// These flags give sticky immersive full screen: the status and navigation bars hide,
		// layout extends under them, and a swipe shows them only transiently.
		int uiOptions =  View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		Window window = activity.getWindow();
		window.getDecorView().setSystemUiVisibility(uiOptions);
	}

	public static boolean activityIsDestroyed(Activity activity) {
		if (activity != null){
			if (activity.isDestroyed() || activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null varargs array gives an empty list, and null elements are skipped; (a, null, b) gives
	 * [a, b].
	 */
	public static <T> List<T> asListExcludeNull(T... a){
		ArrayList<T> ls = new ArrayList<>();
		if (a!=null){
			for (int i=0; i<a.length; i++){
				if (a[i] != null){
					ls.add(a[i]);
				}
			}
		}
		return ls;
	}

	public static String substring(String str, int len) {
		if (str != null){
			if (str.length() > len){
				// Cuts to len characters; e.g. substring("abcdef", 4) returns "abcd".
				// A negative len with non-empty input throws.
				return str.substring(0, len);
			}
		}
		return str;
	}

	public static int getDimensionPixelSize(Context context, @DimenRes int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}

	/**
	 * The RequestManager is fetched once, on the first non-null view, so an all-null argument
	 * never calls Glide.with.
	 */
	public static void clearGlideTarget(Context context, View...targets) {
		RequestManager glide = null;
		for (View v : targets) {
			if (v == null) {
				continue;
			}
			if (glide == null) {
				glide = Glide.with(context);
			}
			glide.clear(v);
		}
	}

	/**
	 * Each name goes into a regex that removes an optional leading & plus name=value;
	 * removeParams("a=1&b=2&c=3", "b") gives "a=1&c=3". Names are not quoted, so regex characters
	 * in them take effect.
	 */
	public static String removeParams(String url, String... names) {
		for (String name : names) {
			url = url.replaceAll("&?" + name + "=[^&]*", "");
		}
		return url;
	}

	/**
	 * Unlike startApp, no NEW_TASK flag is added, so callers pass an Activity context.
	 */
	public static void startBrowser(Context context, String url) {
		Intent intent =  new Intent() ;
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	/**
	 * The typeface is changed only when its bold state differs. It is swapped to DEFAULT_BOLD or
	 * DEFAULT, which replaces any custom font family.
	 */
	public static void setTypefaceBold(TextView tv, boolean bold) {
		if (tv != null) {
			Typeface tf = tv.getTypeface();
			if (bold) {
				if (tf == null || !tf.isBold()) {
					tv.setTypeface(Typeface.DEFAULT_BOLD);
				}
			} else if (tf != null && tf.isBold()){
				tv.setTypeface(Typeface.DEFAULT);
			}
		}
	}

}
