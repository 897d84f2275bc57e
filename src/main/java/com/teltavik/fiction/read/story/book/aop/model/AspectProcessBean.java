/*
 * Bundles one sampling setup (a path, a total count, a sampling rate, a threshold and a map of
 * usage values) and records when the bean was created.
 */
package com.teltavik.fiction.read.story.book.aop.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class AspectProcessBean implements Serializable {
    public String path; //路径
    public int count; //总个数
    public int samplingRate;
    public double threshold;
    public long startTime =0;

    public HashMap<String,Object> usageMap;

    public AspectProcessBean(
                             String path,
                             int count,
                             int samplingRate,
                             double threshold,
                             HashMap<String,Object> usageMap) {
        this.path = path;
        this.count = count;
        this.samplingRate = samplingRate;
        this.threshold = threshold;

        this.count = count;

        this.usageMap = usageMap;
        // The wall-clock time in milliseconds is taken at construction, so any elapsed time
        // measured against startTime covers everything since this bean was built.
        startTime =System.currentTimeMillis();
    }
}
