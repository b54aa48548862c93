package com.jaredrummler.android.processes.models;

/** Part of the small working replacement for the android-processes library: /proc/<pid>/statm. */
public class Statm
{
    private static final long PAGE_SIZE = 4096;

    private final long sizePages;

    public Statm(String content)
    {
        sizePages = Long.parseLong(content.trim().split("\\s+")[0]);
    }

    /** Total program size in bytes. */
    public long getSize()
    {
        return sizePages * PAGE_SIZE;
    }
}
