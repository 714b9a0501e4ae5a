// Stand-in for the performance-monitor library's MemoryReader (no registry serves it): RAM from /proc/meminfo, storage
// from StatFs, a process's memory from Debug.MemoryInfo. Each read gives {total, available} or, for a process,
// {total PSS, private dirty, shared dirty}; RAM and process memory in KB, storage in bytes.
package perf.monitor.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MemoryReader {

    public long[] readRam() throws IOException {
        long[] ram = new long[2];
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.split("\\s+");
                if (parts[0].equals("MemTotal:")) {
                    ram[0] = Long.parseLong(parts[1]);
                } else if (parts[0].equals("MemAvailable:")) {
                    ram[1] = Long.parseLong(parts[1]);
                }
            }
        }
        return ram;
    }

    public long[] readStorage() {
        return read(Environment.getExternalStorageDirectory());
    }

    public long[] readInternalStorage() {
        return read(Environment.getDataDirectory());
    }

    public long[] readProcessMemory(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo info = manager.getProcessMemoryInfo(new int[]{pid})[0];
        return new long[]{info.getTotalPss(), info.getTotalPrivateDirty(), info.getTotalSharedDirty()};
    }

    private static long[] read(File directory) {
        StatFs stat = new StatFs(directory.getPath());
        return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
    }
}
