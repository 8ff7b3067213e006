// Stand-in for mobile-ffmpeg (not served): runs the same arguments with Debian's /usr/bin/ffmpeg as a
// process and returns its exit code; the output is kept for Config.printLastCommandOutput.
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    public static int execute(String[] arguments) {
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-hide_banner"));
        cmd.addAll(Arrays.asList(arguments));
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            Config.lastCommandOutput = out.toString();
            return p.waitFor();
        } catch (Exception e) {
            Config.lastCommandOutput = String.valueOf(e);
            return 1;
        }
    }
}
