/*
 * Static logging helper that prefixes each message with a fixed tag plus version and sends it to
 * up to three outputs: logcat, a daily text file in an external-storage folder named after the
 * tag, and an optional folder given by the caller. The public level methods feed into log, which
 * builds the tag and message once and then calls the three writers in turn. Logcat output depends
 * on a flag set once at class load from whether a config folder exists. File output depends on
 * whether the tag folder exists. File writes are queued on one single-thread executor, so they run
 * off the caller's thread and are appended in the order they were submitted.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.debug;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.smart.system.console.ConsoleLog;

import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;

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
    /**
     * Logcat output needs this constant and sLogcatEnable to both be true; the file outputs ignore
     * it.
     */
    public static final boolean DEBUG = true;

    /**
     * Four spaces, used as the column separator between timestamp, level, tag and text in each
     * file line.
     */
    private static final String EMPTY = "    ";
    private static final String LOGCAT_ENABLE_DIR = "Smart_System_Environment_Config/Smart_InfoStream_SDK_debug";
    private static final String LOG_FILENAME = "_Log.txt";

    /**
     * Set once when the class loads; creating the config folder afterwards has no effect until the
     * process restarts.
     */
    private static boolean sLogcatEnable = TextUtils.isEmpty(LOGCAT_ENABLE_DIR)
            || (new File(Environment.getExternalStorageDirectory(), LOGCAT_ENABLE_DIR)).exists();

    public static boolean isLogcatEnable() {
        return sLogcatEnable;
    }

    /**
     * 控制台日志
     */
    private static Boolean sConsoleLog = null;

    private static String sTag;
    private static String sLogFolderPath; // 外部存储日志文件保存路径
    /**
     * A snapshot taken in setLogTag; if the folder is created later, file logging stays off until
     * setLogTag runs again.
     */
    private static boolean sLogFolderExists; //保存日志文件的文件夹是否存在
    private static String sVersion;

    /**
     * Names of subfolders of the log folder; a message containing one of these names is also
     * copied into that subfolder.
     */
    private static List<String> keywordList = new ArrayList<String>();

    /**
     * Unbounded queue behind the single worker, so writes are never rejected and run strictly one
     * after another in FIFO order.
     */
    private static LinkedBlockingQueue<Runnable> mSingleQueue;
    private static ThreadPoolExecutor executorService;

    static {
        sVersion = "1.34.18";
        setLogTag("Smart_InfoStream_Sdk");
        initKeyguardList();
        mSingleQueue = new LinkedBlockingQueue<>();
        executorService = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS, mSingleQueue, Executors
                .defaultThreadFactory());
    }

    /**
     * Recomputes the folder path and its existence for the new tag, but the keyword list keeps the
     * subfolders found for the default tag when the class loaded.
     */
    public static void setLogTag(String logTag) {
        sTag = logTag;
        File logFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + sTag);
        sLogFolderPath = logFolder.getAbsolutePath();
        sLogFolderExists = logFolder.exists();
    }

    /**
     * Only direct subfolders become keywords; plain files and nested levels are skipped. A missing
     * or empty folder leaves the list empty.
     */
    private static void initKeyguardList() {
        if (sLogFolderExists == false) {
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

    private static enum LOG_LEVEL {
        ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public static void e(String tag, String message) {
        e(tag, message, "");
    }

    public static void e(String tag, String msg, Throwable ex) {
        e(tag, msg, ex, "");
    }

    /**
     * Formatted variant: it only writes to logcat, skips both file outputs and uses "->" rather
     * than " --> " between tag and text.
     */
    public static void d(String tag, String format, Object... args) {
        if (DEBUG && isLogcatEnable()) {
            String logTag = getLogTag();
            Log.d(logTag, tag+ "->" +String.format(format, args));
        }
    }

    public static void d(String tag, String text) {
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
     * Concatenation keeps only the exception's toString (class and message), with no stack trace.
     */
    public static void w(String tag, Exception e) {
        log(tag, e + "", LOG_LEVEL.WARN, "");
    }

    public static void w(String tag, String text, Throwable ex) {
        text = getExceptionLogMessage(text, ex);
        w(tag, text);
    }

    public static void mustLog(String tag, String message) {
        e(tag, message);
    }

    /**
     * 记录错误日志，并存放到额外文件夹
     *
     * @param tag  标记
     * @param msg  日志消息
     * @param path 文件路径
     */
    public static void e(String tag, String msg, Throwable ex, String path) {
        msg = getExceptionLogMessage(msg, ex);
        log(tag, msg, LOG_LEVEL.ERROR, path);
    }

    public static void e(String tag, String msg, String path) {
        log(tag, msg, LOG_LEVEL.ERROR, path);
    }

    /**
     * Appends the full stack trace of ex, and then of each cause in turn, after the caller's text
     * and a fixed marker.
     */
    public static String getExceptionLogMessage(String text, Throwable ex) {
        StringBuilder logMessageBuilder = new StringBuilder(text);
        logMessageBuilder.append(" --> exception --->");
        logMessageBuilder.append(changeThrowable2String(ex));
        text = logMessageBuilder.toString();
        return text;
    }

    /**
     * Produces "<sTag> --> <sVersion>", which serves as the logcat tag and as the tag column in
     * file lines.
     */
    private static String getLogTag() {
        StringBuilder logTagBuilder = new StringBuilder(sTag);
        logTagBuilder.append(" --> ");
        logTagBuilder.append(sVersion);
        String logTag = logTagBuilder.toString();
        return logTag;
    }

    private static String getLogMessage(String tag, String msg) {
        StringBuilder logMessageBuilder = new StringBuilder(tag);
        logMessageBuilder.append(" --> ");
        logMessageBuilder.append(msg);
        msg = logMessageBuilder.toString();
        return msg;
    }

    /**
     * 根据不同的日志等级选择输出方式
     */
    private static void log(String tag, String msg, LOG_LEVEL level, String path) {
        // The tag and message are built once and shared by all three writers, so every output gets
        // identical text.
        String logTag = getLogTag();
        String logMessage = getLogMessage(tag, msg);
        writeLog2Logcat(logTag, logMessage, level);
        writeLog2Floder(logTag, logMessage, level);
        writeLog2Path(logTag, logMessage, level, path);
    }

    /**
     * VERBOSE falls into the default branch and never reaches logcat, but it still goes to the
     * files.
     */
    private static void writeLog2Logcat(String tag, String msg, LOG_LEVEL level) {
        switch (level) {
            case DEBUG:
                if (DEBUG && sLogcatEnable)
                    Log.d(tag, msg);
                break;
            case INFO:
                if (DEBUG  && sLogcatEnable)
                    Log.i(tag, msg);
                break;
            case WARN:
                if (DEBUG  && sLogcatEnable)
                    Log.w(tag, msg);
                break;
            case ERROR:
                if (DEBUG  && sLogcatEnable)
                    Log.e(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * For example, with a subfolder "Net" and the message "Feed --> Net error", the line is
     * written once to the tag folder and once to tagFolder/Net. Each matching keyword adds one
     * more write.
     */
    private static void writeLog2Floder(String tag, String msg, LOG_LEVEL level) {
        if (sLogFolderExists == false) {
            return;
        }

        //增加默认的日志仓
        writeLogToFile(level.toString(), tag, msg, sLogFolderPath);

        //关键词进行操作
        if (keywordList == null || keywordList.size() == 0) {
            return;
        }
        for (String keyguardName : keywordList) {
            if (TextUtils.isEmpty(keyguardName)) {
                continue;
            }
            if (msg.contains(keyguardName)) {
                StringBuilder logPathBuilder = new StringBuilder(sLogFolderPath);
                logPathBuilder.append(File.separator);
                logPathBuilder.append(keyguardName);
                writeLogToFile(level.toString(), tag, msg, logPathBuilder.toString());
            }
        }
    }

    /**
     * path is used as a folder; the dated file name is added inside it. An empty path, which every
     * non-error level passes, skips this output.
     */
    private static void writeLog2Path(String tag, String msg, LOG_LEVEL level, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        writeLogToFile(level.toString(), tag, msg, path);
    }



    /**
     * Only the task is queued here; the timestamp, and the sTag used in the file name, are read
     * when the worker runs the task, not when the caller logs.
     */
    private static void writeLogToFile(String mylogtype, String tag, String text, String logFolder) {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                Date nowTime = new Date();
                // A new formatter is created for each write; the day string gives one file per tag
                // per calendar day.
                String needWriteField = new SimpleDateFormat("yyyy-MM-dd").format(nowTime);
                StringBuilder myLogSb = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowTime));
                myLogSb.append(EMPTY);
                myLogSb.append(mylogtype);
                myLogSb.append(EMPTY);
                myLogSb.append(tag);
                myLogSb.append(EMPTY);
                myLogSb.append(text);

                //filePath = logFolder + File.separator + sTag + "_" + needWriteField + LOG_FILENAME
                StringBuilder logFileBuilder = new StringBuilder(logFolder);
                logFileBuilder.append(File.separator);
                logFileBuilder.append(sTag);
                logFileBuilder.append("_");
                logFileBuilder.append(needWriteField);
                logFileBuilder.append(LOG_FILENAME);

                File logFile = new File(logFileBuilder.toString());
                BufferedWriter bw = null;
                OutputStreamWriter osw = null;
                FileOutputStream fout = null;
                try {
                    // If the file already exists, creation is skipped; if creating it or its
                    // folders fails, the message is dropped without an exception.
                    boolean createSucc = true;
                    if (!logFile.exists()) {
                        createSucc = createFile(logFileBuilder.toString());
                    }
                    if (createSucc) {
                        // Append mode, so each call adds one UTF-8 line to the end of that day's
                        // file.
                        fout = new FileOutputStream(logFile, true);
                        osw = new OutputStreamWriter(fout, "UTF-8");
                        bw = new BufferedWriter(osw);
                        bw.write(myLogSb.toString());
                        bw.newLine();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bw != null)
                            bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (bw != null)
                            osw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (bw != null)
                            fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * ex must be non-null. Each cause is printed again after the top-level trace, so cause frames
     * can appear more than once.
     */
    private static String changeThrowable2String(Throwable ex) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return writer.toString();
    }


    /**
     * Returns true if the file already exists; otherwise it creates any missing parent folders and
     * then the file, returning false if either step fails.
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (!parent.exists()) {
            if (!parent.mkdirs()) {
                return false;
            }
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The class lookup runs on the first call only; after that the cached result is returned.
     */
    public static boolean supportConsoleLog() {
        if (sConsoleLog == null) {
            sConsoleLog = CommonUtils.findClass("com.smart.system.console.ConsoleLog");
        }
        return sConsoleLog;
    }

    /**
     * Prints only when the console class is present and the logcat config folder existed at class
     * load.
     */
    public static void consoleLog(String msg) {
        if (supportConsoleLog()) {
            if (isLogcatEnable()) {
                ConsoleLog.println(msg);
            }
        }
    }

    public static void consoleLog(String format, Object... args) {
        if (supportConsoleLog()) {
            if (isLogcatEnable()) {
                ConsoleLog.println(String.format(format, args));
            }
        }
    }


}
