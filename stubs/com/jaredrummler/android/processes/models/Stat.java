package com.jaredrummler.android.processes.models;

/** Part of the small working replacement for the android-processes library: /proc/<pid>/stat. */
public class Stat
{
    private final String[] fields;

    public Stat(String content)
    {
        // The name in field 2 may hold spaces, so the fields after it are split from its closing ')'.
        fields = content.substring(content.lastIndexOf(')') + 2).trim().split("\\s+");
    }

    /** Clock ticks in user mode, field 14. */
    public long utime()
    {
        return Long.parseLong(fields[14 - 3]);
    }

    /** Clock ticks in kernel mode, field 15. */
    public long stime()
    {
        return Long.parseLong(fields[15 - 3]);
    }

    /** Clock ticks after boot at which the process started, field 22. */
    public long starttime()
    {
        return Long.parseLong(fields[22 - 3]);
    }
}
