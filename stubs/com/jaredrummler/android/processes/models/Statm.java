package com.jaredrummler.android.processes.models;

/** Part of the small working replacement for the android-processes library: /proc/<pid>/statm. */
public class Statm
{
    /** The page size of Linux on x86 and of the usual Arm kernels. */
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
