/*
 * Checks Memory.formatSize with zero, a fractional KB and a negative MB value.
 */
package com.app.ramcleaner.speed.booster.optimizer.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MemoryTest
{
    @Test
    public void formatSizeScalesToItsUnitAndKeepsTheSign()
    {
        assertEquals("0 B", Memory.formatSize(0));
        assertEquals("1.5 KB", Memory.formatSize(1536));
        // -536870912 bytes scales twice to 512 with unit MB, then takes back its minus sign.
        assertEquals("-512 MB", Memory.formatSize(-512L * 1024 * 1024));
    }
}
