/*
 * Provides stateless static helpers used across the info stream code. They cover null-tolerant
 * list, number, string and JSON handling that returns a default or null instead of throwing, and
 * Android helpers for views, intents, the clipboard, the package installer and system UI. They
 * also schedule callbacks on a Handler or View. No state is held apart from the log tag, so the
 * methods can be called in any order. JSON decoding goes through the shared Gson instance on
 * PrireRaStream, and image cleanup goes through Glide. Most failures are logged through
 * DebugLogUtil or swallowed, so callers see them only as a default, null or false result.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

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

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.TextSize;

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

    /**
     * Delegates with an empty tag, so a failure is logged under "CommonUtils_".
     */
    public static void close(Closeable closeable) {
        close(closeable, "");
    }

    public static void close(Closeable closeable, String logTag){
        if (closeable != null) {
            try {
                // An Exception from close is logged under "CommonUtils_" plus logTag. An Error is
                // caught and dropped without logging, so this call never throws for a non-null
                // closeable.
                closeable.close();
            } catch (Exception e) {
                DebugLogUtil.e("CommonUtils_" + logTag, "close error: " + e.getMessage());
            } catch (Error e) {
            }
        }
    }

    /**
     * Reads the CHANNEL_FOR_SMART_LIBS meta-data entry from the app's manifest. A missing key
     * gives null from Bundle.getString. A lookup failure, or an absent meta-data bundle (the
     * NullPointerException is caught), gives an empty string.
     */
    @Deprecated
    public static String getChannelFromManifest(Context context) {
        try {
            ApplicationInfo info =
                context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("CHANNEL_FOR_SMART_LIBS");
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "getApplicationMetadata failed.");
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Does the same lookup as getChannelFromManifest for APP_ID_FOR_SMART_LIBS, but any failure
     * falls back to the package name instead of an empty string. A missing key still yields null.
     */
    @Deprecated
    public static String getAppIdFromManifest(Context context) {
        try {
            ApplicationInfo info =
                context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("APP_ID_FOR_SMART_LIBS");
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "getApplicationMetadata failed.");
            e.printStackTrace();
            return context.getPackageName();
        }
    }

    /**
     * Reads DOMAIN_FOR_SMART_LIBS the same way as getChannelFromManifest, returning an empty
     * string on failure.
     */
    @Deprecated
    public static String getDomainFromManifest(Context context) {
        try {
            ApplicationInfo info =
                context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("DOMAIN_FOR_SMART_LIBS");
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "getApplicationMetadata failed.");
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Rounds value to the nearest multiple of 10^count0 using double arithmetic. For example,
     * format0(1234, 2) computes 1234 / 100.0 = 12.34, rounds it to 12 and multiplies back to 1200.
     * format0(1250, 2) gives 1300 because Math.round rounds halves up.
     */
    public static long format0(long value, int count0) {
        double f = Math.pow(10, count0);
        return (long)(Math.round(value / f) * f);
    }

    /**
     * Treats null the same as an empty list.
     */
    public static boolean isEmpty(List ls) {
        if(ls == null || ls.size() <= 0) {
            return true;
        }
        return false;
    }

    public static int getListSize(List ls) {
        if(ls == null) {
            return 0;
        }
        return ls.size();
    }

    public static int getInt(@Nullable Integer integer, int def) {
        if (integer != null) {
            return integer;
        }
        return def;
    }

    public static float getFloat(@Nullable Float v, float def) {
        if (v != null) {
            return v;
        }
        return def;
    }

    /**
     * Null and empty text both give 0.
     */
    public static int getTextLength(String txt) {
        return TextUtils.isEmpty(txt) ? 0 : txt.length();
    }

    /**
     * Does nothing when the view, the TextSize or its size is null. Otherwise it passes unit and
     * size straight to TextView.setTextSize(int, float).
     */
    public static void setTextSize(TextView textView, TextSize textSize) {
        if (textView == null || textSize == null || textSize.size == null) {
            return;
        }
        textView.setTextSize(textSize.unit, textSize.size);
    }

    /**
     * Clips the view to a rounded rectangle whose radius is in pixels, and requires API 21. The
     * outline reads getWidth and getHeight each time the framework asks for it, so it follows
     * later size changes. setClipToOutline is what turns the outline into actual clipping.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setClipViewCornerRadius(View view, final int radius) {
        if (view != null) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    /**
     * Returns delValue for null or non-numeric input and logs the text. For example,
     * parseInt("42", 0) gives 42 and parseInt("4x", 0) gives 0.
     */
    public static int parseInt(@Nullable String value, int delValue) {
        int ret = delValue;
        if (value != null) {
            try {
                ret = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                DebugLogUtil.d(TAG, "parseInt NumberFormatException value:" + value);
            }
        }
        return ret;
    }

    /**
     * Follows the same contract as parseInt, but for floats: "1.5" gives 1.5f.
     */
    public static float parseFloat(@Nullable String value, float delValue) {
        float ret = delValue;
        if (value != null) {
            try {
                ret = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                DebugLogUtil.d(TAG, "parseFloat NumberFormatException value:" + value);
            }
        }
        return ret;
    }


    /**
     * URL-decodes the text as UTF-8, turning '+' into a space and %XX escapes into characters.
     * Null or malformed input (any exception) yields null.
     */
    @Nullable
    public static String decodeUrl(String str) {
        try {
            return URLDecoder.decode(str, "utf-8");
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Parses JSON array text into integers. Null, empty or unparseable text, and an empty array,
     * all give null rather than an empty list. optInt reads non-numeric elements as -1, and those
     * are dropped along with any literal -1, so "[3,\"a\",-1,5]" gives [3, 5].
     */
    @Nullable
    public static List<Integer> parseJSONArray(String intArr) {
        if (!TextUtils.isEmpty(intArr)) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(intArr);
            } catch (JSONException e) {
            }
            int len;
            if (jsonArray != null && (len = jsonArray.length()) > 0) {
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

    /**
     * Splits s by the regular expression regex; for example, stringToList("a,b", ",") is [a, b].
     * Non-null input returns the fixed-size list from Arrays.asList, which rejects add and remove.
     * Null input returns a new, mutable, empty ArrayList.
     */
    @NonNull
    public static List<String> stringToList(@Nullable String s, String regex) {
        if (s != null) {
            String[] arr = s.split(regex);
            return Arrays.asList(arr);
        }
        return new ArrayList<>();
    }

    /**
     * Works like parseInt but for long. Long.parseLong throws NumberFormatException for null as
     * well, so null input also yields delValue.
     */
    public static long parseLong(String value, long delValue) {
        long ret = delValue;
        try {
            ret = Long.parseLong(value);
        } catch (NumberFormatException e) {
            DebugLogUtil.d(TAG, "parseInt NumberFormatException value:" + value);
        }
        return ret;
    }

    /**
     * Makes ls1 hold exactly the elements of ls2. ls1 is cleared even when ls2 is null, which
     * leaves it empty.
     */
    public static <E> void replaceAll(Collection<E> ls1, Collection<? extends E> ls2) {
        if(ls1 != null) {
            ls1.clear();
        }
        if(ls1 != null && ls2 != null) {
            ls1.addAll(ls2);
        }
    }

    public static void addAll(List ls1, List ls2) {

        if(ls1 != null && ls2 != null) {
            ls1.addAll(ls2);
        }
    }
    
    /**
     * Returns false for a null list or a null element, even if the list holds a null entry.
     */
    public static boolean contains(List ls1, Object ls2) {
        if(ls1 != null && ls2 != null && ls1.contains(ls2)) {
            return true;
        }

        return false;
    }

    public static void removeAll(List ls1, List ls2) {
        if(ls1 != null && ls2 != null) {
            ls1.removeAll(ls2);
        }
    }

    /**
     * Converts element by element with optString, so the result has jsonArray.length() entries. A
     * null array gives an empty list.
     */
    public static List<String> toStringList(JSONArray jsonArray) {
        ArrayList<String> result = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String v = jsonArray.optString(i);
                result.add(v);
            }
        }

        return result;
    }

    /**
     * A null or empty list gives an empty JSONArray, never null.
     */
    public static JSONArray toJSONArray(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i));
            }
        }

        return jsonArray;
    }

    /**
     * Performs a bounds-checked get: a null list, or any index outside 0..size-1, gives null.
     * Callers cannot tell that null apart from a stored null element.
     */
    @Nullable
    public static  <T> T getListIndex(List<T> list, int index) {
        if (list != null && list.size() > index && index >= 0) {
            return list.get(index);
        }
        return null;
    }

    /**
     * Performs a bounds-checked remove under the same null rules as getListIndex. The list shrinks
     * only when the index is valid.
     */
    @Nullable
    public static <T> T removeIndex(List<T> list, int index) {
        if (list != null && list.size() > index && index >= 0) {
            return list.remove(index);
        }
        return null;
    }
    
    /**
     * Fails fast with an IllegalArgumentException carrying msg when obj is null.
     */
    public static void checkNull(Object obj, String msg) {
        if (obj == null) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static String getExtraString(Intent i, String key, String defValue) {
        if (i != null) {
            return i.getStringExtra(key);
        }
        return defValue;
    }

    /**
     * defValue is used only when the intent or its data Uri is null. When a Uri is present, the
     * result comes from Uri.getQueryParameter as it stands.
     */
    public static String getQueryParameter(Intent i, String key, String defValue) {
        if (i != null && i.getData() != null) {
            return i.getData().getQueryParameter(key);
        }
        return defValue;
    }

//    return true: has class; return false: not found class
    public static boolean findClass(String className) {
        // Class.forName also runs the class's static initializers when it loads the class. Only
        // ClassNotFoundException is caught, so other loading errors propagate to the caller.
        Class<?> cls = null;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            DebugLogUtil.d(TAG, "findClass ClassNotFoundException className:" + className);
        }

        if (cls != null) {
            return true;
        }

        return false;
    }

    public static Activity transformActivityCtx(Context activityCtx) {
        if (activityCtx instanceof Activity) {
            Activity activity = (Activity)activityCtx;
            // Returns the activity only while it is alive; a destroyed or finishing one gives
            // null, as a non-Activity context does.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void startPackageInstaller(Context ctx, String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".prirera.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        ctx.startActivity(intent);
    }

    /**
     * Logs the view tree depth-first, and only when logcat output is enabled. Each child's path
     * extends its parent's path with "_" and the child index, so starting from "root" the second
     * child of the first child is "root_0_1". w and h stay -100 when the layout params carry no
     * margins.
     */
    public static void printAllChildViews(String tag, View view, String path) {
        if (!DebugLogUtil.isLogcatEnable()) {
            return;
        }
        int w = -100;
        int h = -100;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m_lp = (ViewGroup.MarginLayoutParams)lp;
            w = m_lp.width;
            h = m_lp.height;
        }
        DebugLogUtil.d(TAG, tag + "--> " + path + " :" + view + ", lp:" + lp + ", w:" + w + ", h:" + h);
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup)view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                printAllChildViews(tag, viewChild, path + "_" + i);
            }
        }
    }

    /**
     * 最大公约数
     */
    public static int gy(int first, int second) {
        // Applies Euclid's algorithm after putting the larger number first. For example, gy(12,
        // 18) swaps to (18, 12) and takes 18 % 12 = 6. The next call, gy(12, 6), ends because 12 %
        // 6 = 0, returning 6.
        if (first < second) {
            int temp = first;
            first = second;
            second = temp;
        }
        return ((first % second) == 0) ? second : gy(second, (first % second));
    }

    /**
     * n & (n - 1) clears the lowest set bit, so the result is zero when only one bit is set. For
     * example, 8 & 7 = 0 gives true, and 6 & 5 = 4 gives false.
     */
    public static boolean isPowerOf2(int num) {
        return (num & (num - 1)) == 0;
    }

    /**
     * 随机抽取从start到end的num个的不重的数(包括start，不包括end)
     */
    public static Set<Integer> random(int start, int end, int num) {
        // Draws numbers from 0 to end - 1 with nextInt(end) and discards any below start; nextInt
        // requires end to be positive. The HashSet drops duplicates, so the loop runs until num
        // distinct values in [start, end) are collected. For start 2, end 5 and num 2, the result
        // is two of 2, 3 and 4.
        Random rng = new Random();
        Set<Integer> result = new HashSet<>();
        int attempts = 0;
        while (result.size() < num) {
            int value = rng.nextInt(end);
            if (value >= start) {
                result.add(value);
            }
            attempts++;
        }

        return result;
    }

    /**
     * 随机抽取从start到end的一个的数(包括start和end)
     */
    public static int random(int start, int end) {
        // Math.random() lies in [0, 1), so scaling by the span end + 1 - start and truncating
        // gives 0 to span - 1. For start 3 and end 5 the span is 3, so the result is 3, 4 or 5.
        int v = start + (int)(Math.random() * (end + 1 - start));
        return v;
    }

    /**
     * Parses uri with Intent.parseUri (flags 0) and starts the resulting intent.
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, which need it to start an
     * activity. Any failure, such as a bad URI or no matching activity, is logged and returns
     * false. A null uri also returns false.
     */
    public static boolean startApp(Context ctx,String uri) {
        if (uri != null) {
            try {
                Intent intent = Intent.parseUri(uri, 0);
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
                return true;
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "startApp Exception e:" + e);
            }
        }
        return false;
    }

    /**
     * Requires a non-empty array. Element 0 seeds the maximum, and the loop checks it again
     * without effect.
     */
    public static int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Null or empty input returns null without calling Gson. Malformed JSON throws
     * JsonSyntaxException from the shared PrireRaStream.GSON.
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
     * Overload for generic target types, following the same null and exception rules as the Class
     * version.
     */
    public static <T> T fromJson(String json, Type typeOfT)
        throws JsonSyntaxException {
        T response = null;
        if (!TextUtils.isEmpty(json)) {
            response = PrireRaStream.GSON.fromJson(json, typeOfT);
        }
        return response;
    }

    /**
     * Puts copyStr on the clipboard as plain text. Any failure, including a missing clipboard
     * service, returns false.
     */
    public static boolean copyStr(Context context, String copyStr) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Detaches the view only when its parent is a ViewGroup; otherwise it does nothing.
     */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Form-encodes url as UTF-8, so spaces become '+' and reserved characters such as '/' and '&'
     * become %XX escapes.
     */
    public static String encodeUrl(String url) {
        String result = null;
        try {
            result = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    public static void removeCallbacks(Handler handler, Runnable runnable) {
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Removing first leaves at most one pending copy of runnable on this handler. Repeated calls
     * therefore restart the delay instead of stacking runs.
     */
    public static void removeAndPostDelayed(Handler handler, Runnable runnable, long delayMillis) {
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeCallbacks(View handler, Runnable runnable) {
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Does the same as the Handler version, but posts through the view's own queue.
     */
    public static void removeAndPostDelayed(View handler, Runnable runnable, long delayMillis) {
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void postDelayed(View handler, Runnable runnable, long delayMillis) {
        if (runnable != null && handler != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Does nothing for a null activity; otherwise the flags are set on the window's decor view.
     */
    public static void  hideSystemUI(Activity activity) {
        if (activity == null) {
            return;
        }
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏系统NavigationBar
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  // 布局延伸到NavigationBar区域
            | View.SYSTEM_UI_FLAG_FULLSCREEN  // 隐藏系统StatusBar
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  // 布局延伸到StatusBar区域
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // 系统UI将更多瞬态Bar都隐藏，并且点击不同Bar的返回取消隐藏后又会重新隐藏
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * A null activity counts as not destroyed, whereas transformActivityCtx maps null to null.
     */
    public static boolean activityIsDestroyed(Activity activity) {
        if (activity != null && (activity.isDestroyed() || activity.isFinishing())) {
            return true;
        }
        return false;
    }

    /**
     * Copies the non-null varargs into a new mutable list. A null array gives an empty list.
     */
    public static <T> List<T> asListExcludeNull(T... a) {
        ArrayList<T> ls = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] != null) {
                    ls.add(a[i]);
                }
            }
        }
        return ls;
    }

    public static String substring(String str, int len) {
        if (str != null && str.length() > len) {
            // When truncating, the result has len characters. For example, substring("abcdef", 4)
            // gives "abcd".
            return str.substring(0, len);
        }
        return str;
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Clears Glide loads for each non-null view. The RequestManager is fetched only once, and only
     * if some view is non-null.
     */
    public static void clearGlideTarget(Context context, View ... targets) {
        RequestManager glide = null;
        for (View v: targets) {
            if (v != null) {
                if (glide == null) {
                    glide = Glide.with(context);
                }

                glide.clear(v);
            }
        }
    }

    /**
     * 删除url中指定的参数
     */
    public static String removeParams(String url,String... names) {
        // Each name is put into a regular expression without escaping. The pattern deletes
        // name=value up to the next '&', together with one leading '&'. For example,
        // removeParams("a=1&b=2&c=3", "b") gives "a=1&c=3".
        for(String name : names) {
            url = url.replaceAll("&?" + name + "=[^&]*", "");
        }
        return url;
    }

    /**
     * Views url with ACTION_VIEW, so any app that handles its scheme can open it. If no app
     * handles it, startActivity throws ActivityNotFoundException.
     */
    public static void startBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Changes the typeface only when its boldness differs from bold, and a null typeface counts as
     * not bold. Switching replaces it with DEFAULT_BOLD or DEFAULT, so a custom font family is not
     * kept.
     */
    public static void setTypefaceBold(TextView tv, boolean bold){
        if (tv != null) {
            Typeface tf = tv.getTypeface();
            if(bold) {
                if(tf == null || !tf.isBold()) {
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } else {
                if(tf != null && tf.isBold()) {
                    tv.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }
}
