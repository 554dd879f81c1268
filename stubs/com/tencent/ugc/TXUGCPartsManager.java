package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the parts of a Tencent LiteAV UGC recording: each pause of the recorder closes a
 * part (a small file) of a known length; parts can be dropped, the last one or all.
 */
public class TXUGCPartsManager {
    private final List<String> paths = new ArrayList<String>();
    private final List<Long> durations = new ArrayList<Long>();

    synchronized void addPart(String path, long durationMs) {
        paths.add(path);
        durations.add(durationMs);
    }

    public synchronized List<String> getPartsPathList() {
        return new ArrayList<String>(paths);
    }

    /** The length of all parts, in ms. */
    public synchronized long getDuration() {
        long total = 0;
        for (Long duration : durations) {
            total += duration;
        }
        return total;
    }

    public synchronized void deleteLastPart() {
        if (!paths.isEmpty()) {
            new File(paths.remove(paths.size() - 1)).delete();
            durations.remove(durations.size() - 1);
        }
    }

    public synchronized void deleteAllParts() {
        while (!paths.isEmpty()) {
            deleteLastPart();
        }
    }
}
