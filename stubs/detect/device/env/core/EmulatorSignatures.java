// Stand-in for detect.device.env.core.EmulatorSignatures (device-environment SDK, not served): the traces
// that the Android emulator (goldfish / qemu) leaves, which the caller compares with the device.
package detect.device.env.core;

import java.util.Arrays;
import java.util.List;

public final class EmulatorSignatures {

    public static final EmulatorSignatures instance = new EmulatorSignatures();

    public final List<String> filePaths = Arrays.asList(
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props");
    public final List<String> contentKeywords = Arrays.asList("goldfish", "ranchu");
    public final List<String> otherFiles = Arrays.asList(
            "/dev/goldfish_pipe", "/system/lib/libdroid4x.so", "/system/bin/nox-prop", "/system/bin/ttVM-prop");
    public final List<String> phoneNumbers = Arrays.asList(
            "15555215554", "15555215556", "15555215558", "15555215560");
    public final List<String> deviceIds = Arrays.asList("000000000000000", "e21833235b6eef10", "012345678912345");
    public final List<String> subscriberIds = Arrays.asList("310260000000000");

    private EmulatorSignatures() {
    }
}
