// Stand-in for the performance-monitor library's CpuSampler (no registry serves it): counts the cores and reads their
// highest maximum frequency from /sys/devices/system/cpu.
package perf.monitor.cpu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CpuSampler {
    public int coreCount;
    // Highest maximum core frequency, in GHz
    public float frequency;
    // Cores times GHz, halved, from 0 to 10: 8 cores at 2 GHz reach 8
    public int cpuLevel = -1;

    public void sample() {
        File[] cores = new File("/sys/devices/system/cpu").listFiles((dir, name) -> name.matches("cpu\\d+"));
        coreCount = cores != null && cores.length > 0 ? cores.length : Runtime.getRuntime().availableProcessors();
        long maxKhz = 0;
        if (cores != null) {
            for (File core : cores) {
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(core, "cpufreq/cpuinfo_max_freq")))) {
                    maxKhz = Math.max(maxKhz, Long.parseLong(reader.readLine().trim()));
                } catch (Exception ignored) {
                    // a core without cpufreq
                }
            }
        }
        frequency = maxKhz / 1000000f;
        cpuLevel = maxKhz == 0 ? -1 : Math.min(10, Math.round(coreCount * frequency / 2));
    }
}
