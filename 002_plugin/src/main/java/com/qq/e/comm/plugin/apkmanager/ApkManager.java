/*
 * Runs APK downloads as a per-package state machine over ApkStatus, running each download as a job
 * on the background thread pool. startTask registers the task and resumes it. resumeTask and
 * pauseTask change the task's status under the manager's lock, and the download job checks that
 * status after every chunk it writes. A pause is only a request: the status becomes PAUSING, and
 * the job turns it into PAUSED at its next check, unless the download first ends as COMPLETED or
 * FAILED.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.util.GdtLog;
import com.qq.e.comm.plugin.util.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads APKs, one task per package name, into the app's files/apk/<package>.apk. A paused
 * download resumes where it stopped (an HTTP Range request).
 */
public class ApkManager {

    private static final ApkManager INSTANCE = new ApkManager();

    private final Map<String, ApkDownloadTask> tasks = new ConcurrentHashMap<>();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    /**
     * NONE when no task is registered for the package, including when pkg is null.
     */
    public int getStatus(String pkg) {
        ApkDownloadTask task = getTask(pkg);
        return task == null ? ApkStatus.NONE : task.status;
    }

    public ApkDownloadTask getTask(String pkg) {
        return pkg == null ? null : tasks.get(pkg);
    }

    public File getFile(String pkg) {
        return new File(GDTAdSdk.getContext().getFilesDir(), "apk/" + pkg + ".apk");
    }

    /**
     * Makes the task its package's download and starts it.
     */
    public boolean startTask(ApkDownloadTask task) {
        // Replaces any earlier task registered under the same package name.
        tasks.put(task.getPackageName(), task);
        return resumeTask(task);
    }

    public synchronized boolean resumeTask(final ApkDownloadTask task) {
        // NONE, PAUSED, FAILED and PAUSING pass; a running or finished download is left alone and
        // false is returned.
        if (task == null || task.status == ApkStatus.DOWNLOADING || task.status == ApkStatus.COMPLETED) {
            return false;
        }
        // For example, pause then resume before the next chunk: the status goes PAUSING, then
        // DOWNLOADING, and the old job keeps going because stopIfPausing no longer sees PAUSING,
        // so no second job is started.
        boolean running = task.status == ApkStatus.PAUSING; // its download has not stopped yet
        setStatus(task, ApkStatus.DOWNLOADING);
        if (!running) {
            ThreadPools.BACKGROUND.execute(new Runnable() {
                @Override
                public void run() {
                    download(task);
                }
            });
        }
        return true;
    }

    /**
     * Asks a running download to stop; it does at its next read.
     */
    public synchronized boolean pauseTask(ApkDownloadTask task) {
        if (task == null || task.status != ApkStatus.DOWNLOADING) {
            return false;
        }
        setStatus(task, ApkStatus.PAUSING);
        return true;
    }

    /**
     * Runs under the same lock as resumeTask, so a resume that lands between two chunks cannot be
     * lost.
     */
    private synchronized boolean stopIfPausing(ApkDownloadTask task) {
        if (task.status != ApkStatus.PAUSING) {
            return false;
        }
        setStatus(task, ApkStatus.PAUSED);
        return true;
    }

    private void setStatus(ApkDownloadTask task, int status) {
        task.status = status;
        GdtLog.log("apk " + task);
    }

    private void download(ApkDownloadTask task) {
        File file = getFile(task.getPackageName());
        int result = ApkStatus.FAILED;
        HttpURLConnection conn = null;
        try {
            // Creates the apk directory under the app's files directory on first use.
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            if (file.length() > 0) {
                // With 1000 bytes already on disk this asks for "bytes=1000-".
                conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
            }
            // Only a 206 reply appends; any other reply overwrites the file from its start, so a
            // server that ignores Range still leaves a whole file.
            boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    if (stopIfPausing(task)) {
                        // Returning here skips the final status write and leaves the task PAUSED
                        // with the partial file kept for the next Range request.
                        return;
                    }
                }
            }
            result = ApkStatus.COMPLETED;
        } catch (IOException e) {
            GdtLog.logError("download failed: " + task.getPackageName(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Locked so the final status cannot interleave with a pause or resume that is checking the
        // old status.
        synchronized (this) {
            setStatus(task, result);
        }
    }
}
