// Stand-in for the performance-monitor library's ProcessMonitor (no registry serves it): the share of CPU time used by a
// process and by the whole device, in percent, from /proc/PID/stat and /proc/stat, between two samples. With a
// handler and an interval it samples on that handler at that interval; else each query samples.
package perf.monitor.cpu;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessMonitor {
    public final long defaultInterval = 1000L;
    private final int pid;
    private final Handler handler;
    private long interval;
    private long lastTotal = -1;
    private long lastIdle;
    private long lastProcess;
    private float processUsage = -1;
    private float totalUsage = -1;
    private final Runnable sampling = new Runnable() {
        @Override
        public void run() {
            sample();
            handler.postDelayed(this, interval);
        }
    };

    public ProcessMonitor(int pid, Handler handler) {
        this.pid = pid;
        this.handler = handler;
        sample();
    }

    public void setSampleInterval(long interval) {
        this.interval = interval;
        if (handler != null) {
            handler.removeCallbacks(sampling);
            if (interval > 0) {
                handler.postDelayed(sampling, interval);
            }
        }
    }

    public float getProcessUsage() {
        sampleIfIdle();
        return processUsage;
    }

    public float getTotalUsage() {
        sampleIfIdle();
        return totalUsage;
    }

    private void sampleIfIdle() {
        if (handler == null || interval <= 0) {
            sample();
        }
    }

    private synchronized void sample() {
        try {
            // cpu  user nice system idle iowait irq softirq steal ...
            String[] cpu = readLine("/proc/stat").trim().split("\\s+");
            long total = 0;
            for (int i = 1; i <= 8 && i < cpu.length; i++) {
                total += Long.parseLong(cpu[i]);
            }
            long idle = Long.parseLong(cpu[4]) + Long.parseLong(cpu[5]);
            // after the command's ")": state is field 3, utime field 14, stime field 15
            String stat = readLine("/proc/" + pid + "/stat");
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            long process = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            if (lastTotal >= 0 && total > lastTotal) {
                totalUsage = 100f * ((total - lastTotal) - (idle - lastIdle)) / (total - lastTotal);
                processUsage = 100f * (process - lastProcess) / (total - lastTotal);
            }
            lastTotal = total;
            lastIdle = idle;
            lastProcess = process;
        } catch (IOException | RuntimeException e) {
            // /proc/stat is closed to apps on newer Android: the usages stay unknown (-1)
        }
    }

    private static String readLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        }
    }
}
