/*
 * Sends tagged log messages at five levels to logcat and, when a folder named after the tag exists
 * in external storage, appends them to daily text files. Each public level method builds the text,
 * adding the stack traces of a throwable and its causes when one is given. It then calls log(),
 * which sends the message to logcat, to the main log folder, to any keyword subfolder whose name
 * appears in the message, and to an optional extra folder. File writes are queued on a single
 * worker thread, so lines are appended in call order and off the caller's thread. The static
 * initializer must run setLogTag before the subfolder scan, because the scan reads the folder path
 * and existence flag that setLogTag sets.
 */
package hh.hh.hh.lflw.hh.infostream.common.debug;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.smart.system.console.ConsoleLog;

import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DebugLogUtil {
    public static final boolean DEBUG = true;
    private final static String LOGCAT_ENABLE_DIR = "Smart_System_Environment_Config/Smart_InfoStream_SDK_debug";
    /**
     * Computed once when the class loads: logcat output is on only if the marker directory already
     * existed under external storage, so creating it later has no effect until the process
     * restarts.
     */
    private static boolean sLogcatEnable = TextUtils.isEmpty(LOGCAT_ENABLE_DIR) || new File(Environment.getExternalStorageDirectory(), LOGCAT_ENABLE_DIR).exists();
    private static String sVersion = "1.34.18";
    private final static String LOG_FILENAME = "_Log.txt";																	//log文件结尾名称
    private final static String EMPTY = "    ";																				//空格
    /**
     * Set by setLogTag; every file write reads these folder fields.
     */
    private static String sLogFolderPath;												//存储log文件的目录
    private static String sTag;
    /**
     * A snapshot taken in setLogTag; if the folder is created afterwards, file logging stays off.
     */
    private static boolean sLogFolderExists;
    //日志目录下已存在的子文件夹名，包含该名字的日志会额外写入对应子文件夹
    private static List<String> keywordList = new ArrayList<>();

    static {
        // Must run before initKeyguardList, which depends on sLogFolderPath and sLogFolderExists
        // being set here.
        setLogTag("Smart_InfoStream_Sdk");
        // The keyword list is filled only here, so later calls to setLogTag do not rescan
        // subfolders.
        initKeyguardList();
    }
    /**
     * Null means the ConsoleLog class has not been checked yet; after the first check the result
     * is cached.
     */
    private static Boolean sConsoleLog = null;

    /**
     * Unbounded queue feeding a pool with exactly one thread, so queued writes run one at a time
     * in submission order and a burst of logs never blocks the caller.
     */
    private static LinkedBlockingQueue<Runnable> mSingleQueue = new LinkedBlockingQueue<Runnable>();
    private static ThreadPoolExecutor executorService = new ThreadPoolExecutor(
            1, 1, 1000, TimeUnit.MILLISECONDS, mSingleQueue,
            Executors.defaultThreadFactory());


    private static enum LOG_LEVEL {
        ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public static boolean isLogcatEnable() {
        return sLogcatEnable;
    }

    /**
     * The tag is used as the logcat tag prefix, the log folder name and the file name prefix;
     * changing it moves future file output but leaves keywordList as it was.
     */
    public static void setLogTag(String logTag) {
        sTag = logTag;
        File logFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + sTag);
        sLogFolderPath = logFolder.getAbsolutePath();
        sLogFolderExists = logFolder.exists();
    }

    /**
     * Collects the names of direct subdirectories only; plain files are ignored, and a null
     * listing (an unreadable folder) leaves the list empty.
     */
    private static void initKeyguardList() {
        if (!sLogFolderExists) {
            return;
        }
        File rootDir = new File(sLogFolderPath);
        File[] files = rootDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                keywordList.add(file.getName());
            }
        }
    }

    public static void e(String tag, String message) {
        e(tag, message, "");
    }

    public static void e(String tag, String msg, Throwable ex) {
        e(tag, msg, ex, "");
    }

    /**
     * This formatted overload writes only to logcat and never to files, unlike the other level
     * methods that go through log().
     */
    public static void d(String tag, String format, Object... args) {
        if (sLogcatEnable) {
            String logTag = getLogTag();
            Log.d(logTag, tag + "->" + String.format(format, args));
        }
    }

    public static void d(String tag, String text) {
        // The empty path makes writeLog2Path skip the extra destination.
        log(tag, text, LOG_LEVEL.DEBUG, "");
    }

    public static void d(String tag, String text, Throwable ex) {
        text = getExceptionLogMessage(text, ex);
        d(tag, text);
    }

    public static void i(String tag, String text) {
        log(tag, text, LOG_LEVEL.INFO, "");
    }

    public static void i(String tag, String text, Throwable ex) {
        text = getExceptionLogMessage(text, ex);
        i(tag, text);
    }

    public static void v(String tag, String text) {
        log(tag, text, LOG_LEVEL.VERBOSE, "");
    }

    public static void v(String tag, String text, Throwable ex) {
        text = getExceptionLogMessage(text, ex);
        v(tag, text);
    }

    public static void w(String tag, String text) {
        log(tag, text, LOG_LEVEL.WARN, "");
    }

    /**
     * Logs only the exception's toString(), without a stack trace.
     */
    public static void w(String tag, Exception e) {
        log(tag, e + "", LOG_LEVEL.WARN, "");
    }

    public static void w(String tag, String text, Throwable ex) {
        text = getExceptionLogMessage(text, ex);
        w(tag, text);
    }

    /**
     * Routed as an ERROR-level message with no extra path, exactly like e(tag, message).
     */
    public static void mustLog(String tag, String message) {
        e(tag, message);
    }

    public static void e(String tag, String msg, Throwable ex, String path) {
        msg = getExceptionLogMessage(msg, ex);
        log(tag, msg, LOG_LEVEL.ERROR, path);
    }

    public static void e(String tag, String msg, String path) {
        log(tag, msg, LOG_LEVEL.ERROR, path);
    }

    /**
     * For example, "load failed" becomes "load failed --> exception --->" followed by the printed
     * stack trace.
     */
    public static String getExceptionLogMessage(String text, Throwable ex) {
        StringBuilder logMessageBuilder = new StringBuilder(text);
        logMessageBuilder.append(" --> exception --->");
        logMessageBuilder.append(changeThrowable2String(ex));
        return logMessageBuilder.toString();
    }

    /**
     * With the default tag this yields "Smart_InfoStream_Sdk --> " followed by sVersion.
     */
    private static String getLogTag() {
        StringBuilder logTagBuilder = new StringBuilder(sTag);
        logTagBuilder.append(" --> ");
        logTagBuilder.append(sVersion);
        return logTagBuilder.toString();
    }

    private static String getLogMessage(String tag, String message) {
        StringBuilder logMessageBuilder = new StringBuilder(tag);
        logMessageBuilder.append(" --> ");
        logMessageBuilder.append(message);
        return logMessageBuilder.toString();
    }

    /**
     * All three outputs receive the same combined tag and message; each one decides separately
     * whether to write.
     */
    private static void log(String tag, String msg, LOG_LEVEL level, String path) {
        String logTag = getLogTag();
        String logMessage = getLogMessage(tag, msg);
        writeLog2Logcat(logTag, logMessage, level);
        writeLog2Floder(logTag, logMessage, level);
        writeLog2Path(logTag, logMessage, level, path);
    }

    /**
     * VERBOSE falls through to default, so verbose messages never reach logcat, even though they
     * are still written to files.
     */
    private static void writeLog2Logcat(String tag, String msg, LOG_LEVEL level) {
        switch (level) {
            case DEBUG:
                if (sLogcatEnable) {
                    Log.d(tag, msg);
                }
                break;
            case INFO:
                if (sLogcatEnable) {
                    Log.i(tag, msg);
                }
                break;
            case WARN:
                if (sLogcatEnable) {
                    Log.w(tag, msg);
                }
                break;
            case ERROR:
                if (sLogcatEnable) {
                    Log.e(tag, msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The message already includes the caller's tag, so a subfolder named after a tag also
     * matches. For example, a message containing "Feed" is written again into <logFolder>/Feed,
     * and each matching subfolder gets its own copy.
     */
    private static void writeLog2Floder(String tag, String msg, LOG_LEVEL level) {
        if (!sLogFolderExists) {
            return;
        }
        //默认写到Log目录下
        writeLogToFile(level.toString(), tag, msg, sLogFolderPath);
        //关键字目录下添加日志
        if (keywordList == null || keywordList.size() == 0) {
            return;
        }

        for (String fileName : keywordList) {
            if (!TextUtils.isEmpty(fileName) && msg.contains(fileName)) {

                StringBuilder filePath = new StringBuilder(sLogFolderPath);
                filePath.append(File.separator);
                filePath.append(fileName);
                writeLogToFile(level.toString(), tag, msg, filePath.toString());
            }
        }
    }

    /**
     * The path is treated as a folder; the dated file name is added inside writeLogToFile.
     */
    private static void writeLog2Path(String tag, String msg, LOG_LEVEL level, String path) {
        if (!TextUtils.isEmpty(path)) {
            writeLogToFile(level.toString(), tag, msg, path);
        }
    }

    /**
     * Builds the file <logFolder>/<sTag>_<yyyy-MM-dd>_Log.txt and appends one line: timestamp,
     * level, tag and text, separated by four spaces. sTag is read when the task runs, not when it
     * is queued.
     */
    private static void writeLogToFile(final String mylogtype, final String tag, final String text, final String logFolder) {//新建或打开日志文件
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // A single Date feeds both the file name and the timestamp, so a line written near
                // midnight lands in the file that matches its own timestamp.
                Date nowTime = new Date();
                String needWriteFiel = new SimpleDateFormat(
                        "yyyy-MM-dd").format(nowTime);
                StringBuilder message = new StringBuilder(new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss").format(nowTime));
                message.append(EMPTY);
                message.append(mylogtype);
                message.append(EMPTY);
                message.append(tag);
                message.append(EMPTY);
                message.append(text);
                StringBuilder filePath = new StringBuilder(logFolder);
                filePath.append(File.separator);
                filePath.append(sTag);
                filePath.append("_");
                filePath.append(needWriteFiel);
                filePath.append(LOG_FILENAME);
                // 新建一个输出流文件，并且设置编码方式为UTF-8
                File file = new File(filePath.toString());
                FileOutputStream filerWriter = null;
                BufferedWriter bufWriter = null;
                OutputStreamWriter outPutWriter = null;
                try {
                    // Starts as true so that an existing file is written to without trying to
                    // create it.
                    boolean createSuccess = true;
                    if (!file.exists()) {
                        createSuccess = createFile(filePath.toString());
                    }
                    if (createSuccess) {
                        // Opened in append mode, so each call adds a line instead of truncating
                        // the day's file.
                        filerWriter = new FileOutputStream(file, true);
                        outPutWriter = new OutputStreamWriter(filerWriter, "UTF-8");
                        bufWriter = new BufferedWriter(outPutWriter);
                        bufWriter.write(message.toString());
                        bufWriter.newLine();
                    }
                } catch (IOException e) {
                    // Errors are only printed on the worker thread; the logging call that queued
                    // the task never sees them.
                    e.printStackTrace();
                } finally {
                    try {
                        if (bufWriter != null) {
                            bufWriter.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (bufWriter != null) {
                            outPutWriter.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (bufWriter != null) {
                            filerWriter.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });


    }

    /**
     * Renders the throwable's printed stack trace, then walks getCause() and prints each cause in
     * turn into the same buffer.
     */
    private static String changeThrowable2String(Throwable ex) {
        // 写入Exception信息
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause(); // 获取内部异常
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return writer.toString();
    }

    /**
     * Returns true if the file already exists; otherwise it creates missing parent folders and the
     * file. It returns false if mkdirs fails, if createNewFile throws, or if createNewFile reports
     * that the file was not newly created.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                return false;
            }
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checked lazily, and the Boolean is unboxed on return.
     */
    public static boolean supportConsoleLog() {
        if (sConsoleLog == null) {
            sConsoleLog = CommonUtils.findClass("com.smart.system.console.ConsoleLog");
        }
        return sConsoleLog;
    }

    /**
     * Prints only when the ConsoleLog class is present and the logcat marker directory existed at
     * class load.
     */
    public static void consoleLog(String msg) {
        if (supportConsoleLog() && DebugLogUtil.isLogcatEnable()) {
            ConsoleLog.println(msg);
        }
    }

    /**
     * The format string is applied only when console output is enabled, so disabled calls do no
     * formatting work.
     */
    public static void consoleLog(String format, Object... args) {
        if (supportConsoleLog() && DebugLogUtil.isLogcatEnable()) {
            ConsoleLog.println(String.format(format, args));
        }
    }

}
