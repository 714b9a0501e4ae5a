package perf.monitor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import perf.monitor.cpu.CpuSampler;
import perf.monitor.cpu.ProcessMonitor;
import perf.monitor.device.DeviceInfoCollector;
import perf.monitor.lifecycle.ActivityTracker;
import perf.monitor.memory.MemoryReader;
import perf.monitor.screen.ScreenInfoReader;

public class PerfMonitor {

    public class DeviceInfo {
        public float density = 0;
        public int densityLevel = 0;
        public int cpuCores = 0;
        public String maxFrequency = "";
        public int batteryLevel = -1;
    }

    public class Score {
        public int level = -1;
        public int staticScore;
        public int dynamicScore = -1;
    }

    public class MemoryStats {
        public long ramTotal;
        public long ramAvailable;
        public long storageTotal;
        public long storageAvailable;
        public long internalStorageTotal;
        public long internalStorageAvailable;
        public long processMemory;
        public long privateMemory;
        public long sharedMemory;
        public int ramLevel = -1;
        public int usageScore = -1;
    }

    public class CpuStats {
        public int coreCount = 0;
        public float frequency = 0;
        public float processUsage = -1;
        public float totalUsage = -1;
        public int cpuLevel = -1;
        public int cpuScore = -1;
        public int idleScore = -1;
    }

    private static class SingletonHolder {
        private static PerfMonitor instance = new PerfMonitor();
    }

    private Context context;
    private Handler handler;
    private volatile DeviceInfo deviceInfo;
    private volatile ProcessMonitor processMonitor;
    private volatile CpuStats cpuStats;
    private volatile MemoryStats memoryStats;
    private volatile MemoryReader memoryReader;
    private volatile Score score;
    private ActivityTracker activityCallbacks;

    // Index of the first threshold that data reaches; thresholds are expected in descending order
    private int bucketOf(int data, int... arrays) {
        if (-1 == data) {
            return -1;
        }
        int result = -1;
        for (int i = 0; i < arrays.length; ++i) {
            if (data >= arrays[i]) {
                result = i;
                break;
            }
        }
        return result == -1 && data >= 0 ? arrays.length : result;
    }

    public static PerfMonitor getInstance() {
        return SingletonHolder.instance;
    }

    public CpuStats getCpuStats() {

        if (context == null) {
            return new CpuStats();
        }

        if (cpuStats == null) {
            CpuSampler sampler = new CpuSampler();
            sampler.sample();
            if (processMonitor == null) {
                processMonitor = new ProcessMonitor(android.os.Process.myPid(), handler);
            }

            cpuStats = new CpuStats();
            cpuStats.coreCount = sampler.coreCount;
            cpuStats.frequency = sampler.frequency;
            cpuStats.cpuLevel = sampler.cpuLevel;
            cpuStats.cpuScore = bucketOf(sampler.cpuLevel, 8, 5);
        }
        cpuStats.processUsage = processMonitor.getProcessUsage();
        cpuStats.totalUsage = processMonitor.getTotalUsage();
        cpuStats.idleScore = bucketOf((int) (100 - cpuStats.totalUsage), 90, 60, 20);
        return cpuStats;
    }

    public DeviceInfo getDeviceInfo() {
        if (context == null) {
            return new DeviceInfo();
        }

        if (deviceInfo == null) {

            DeviceInfoCollector collector = DeviceInfoCollector.collect(context);
            deviceInfo = new DeviceInfo();
            deviceInfo.density = collector.density;
            deviceInfo.cpuCores = collector.cpuCores;
            deviceInfo.densityLevel = collector.densityLevel;

            ScreenInfoReader determine = new ScreenInfoReader();
            determine.read(context);
            deviceInfo.maxFrequency = String.valueOf(determine.frequency);
            deviceInfo.batteryLevel = bucketOf(determine.level, 8, 6);
        }

        return deviceInfo;
    }


    public MemoryStats getMemoryStats() {
        if (context == null) {
            return new MemoryStats();
        }

        if (memoryStats == null) {
            memoryStats = new MemoryStats();
            memoryReader = new MemoryReader();
        }
        try {
            long memory[] = memoryReader.readRam();
            memoryStats.ramTotal = memory[0];
            memoryStats.ramAvailable = memory[1];

            int ramRate = -1;
            int rrRate = -1;

            long ram[] = memoryReader.readStorage();
            memoryStats.storageTotal = ram[0];
            memoryStats.storageAvailable = ram[1];


            if (ram[0] != 0) {
                ramRate = (int) (ram[1] * 100.0 / ram[0]);
            }

            ram = memoryReader.readInternalStorage();
            memoryStats.internalStorageTotal = ram[0];
            memoryStats.internalStorageAvailable = ram[1];
            if (ram[0] != 0) {
                rrRate = (int) (ram[1] * 100.0 / ram[0]);
            }

            ram = memoryReader.readProcessMemory(context, android.os.Process.myPid());
            memoryStats.processMemory = ram[0];
            memoryStats.privateMemory = ram[1];
            memoryStats.sharedMemory = ram[2];

            memoryStats.ramLevel = bucketOf((int) memoryStats.ramTotal, 5 * 1024 * 1024, 5 * 1024 * 1024 / 2);
            int bucket1 = bucketOf(ramRate, 70, 50, 30);
            int bucket2 = bucketOf(rrRate, 60, 40, 20);
            memoryStats.usageScore = Math.round((bucket1 + bucket2) / 2f);
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return memoryStats;
    }

    public Score getScore() {
        if (context == null) {
            return new Score();
        }

        if (score == null) {
            score = new Score();
            if (memoryStats == null) {
                getMemoryStats();
            }

            if (cpuStats == null) {
                getCpuStats();
            }
            if (deviceInfo == null) {
                getDeviceInfo();
            }

            float memoryPart = memoryStats.ramLevel * 0.9f;
            float cpuPart = cpuStats.cpuScore * 1.5f;
            float devicePart = deviceInfo.batteryLevel * 0.6f;
            score.staticScore = Math.round((memoryPart + cpuPart + devicePart) / 3f);
            score.dynamicScore = Math.round((memoryStats.usageScore + cpuStats.idleScore) / 2f);
        } else {
            if (memoryStats == null) {
                getMemoryStats();
            }

            if (cpuStats == null) {
                getCpuStats();
            }
            if (deviceInfo == null) {
                getDeviceInfo();
            }

            float fps = memoryStats.usageScore * 0.8f;
            float ts = cpuStats.idleScore * 1.2f;
            score.dynamicScore = Math.round((fps + ts) / 2f);
        }
        return score;
    }


    public void stopMonitoring() {
        if (processMonitor != null) {
            processMonitor.setSampleInterval(0L);
        }
    }

    public void startMonitoring() {
        if (processMonitor != null) {
            processMonitor.setSampleInterval(processMonitor.defaultInterval);
        }
    }

    public void init(Application app, Handler handl) {
        context = app;
        handler = handl;
        if (processMonitor == null) {
            processMonitor = new ProcessMonitor(android.os.Process.myPid(), handler);
        }
        activityCallbacks = new ActivityTracker();
        app.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    private PerfMonitor() {
    }
}
