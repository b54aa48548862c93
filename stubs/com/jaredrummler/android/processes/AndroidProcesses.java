package com.jaredrummler.android.processes;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the android-processes library, which is not served here: it lists
 * the running processes from /proc.
 */
public class AndroidProcesses
{
    /** An app package name, optionally followed by ':' and a process name, e.g. com.example.notes:remote. */
    private static final String APP_PROCESS_NAME = "[a-zA-Z]\\w*(\\.[a-zA-Z]\\w*)+(:[\\w.]+)?";

    /** The running processes whose command line is an app package name, as Android names app processes. */
    public static List<AndroidAppProcess> getRunningAppProcesses()
    {
        List<AndroidAppProcess> processes = new ArrayList<>();
        File[] files = new File("/proc").listFiles();
        if (files == null)
        {
            return processes;
        }
        for (File file : files)
        {
            if (!file.getName().matches("\\d+"))
            {
                continue;
            }
            try
            {
                String name = AndroidAppProcess.read(Integer.parseInt(file.getName()), "cmdline").split("\0")[0];
                // Tests only the name; the real library also reads each process's cgroup to tell
                // app processes apart.
                if (name.matches(APP_PROCESS_NAME))
                {
                    processes.add(new AndroidAppProcess(Integer.parseInt(file.getName()), name));
                }
            }
            catch (IOException e)
            {
                // the process ended while the list was read
            }
        }
        return processes;
    }
}
