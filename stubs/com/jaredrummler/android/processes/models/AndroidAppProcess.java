package com.jaredrummler.android.processes.models;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Part of the small working replacement for the android-processes library: one running app process. */
public class AndroidAppProcess
{
    public final int pid;
    private final String name;

    /**
     * Takes the name as given, unchecked; the real constructor reads it from /proc by pid.
     */
    public AndroidAppProcess(int pid, String name)
    {
        this.pid = pid;
        this.name = name;
    }

    /** The app's package, the process name before any ':'. */
    public String getPackageName()
    {
        return name.split(":")[0];
    }

    public Stat stat() throws IOException
    {
        return new Stat(read(pid, "stat"));
    }

    public Statm statm() throws IOException
    {
        return new Statm(read(pid, "statm"));
    }

    /** The text of /proc/<pid>/<file>. */
    public static String read(int pid, String file) throws IOException
    {
        return new String(Files.readAllBytes(Paths.get("/proc", String.valueOf(pid), file)), StandardCharsets.UTF_8);
    }
}
