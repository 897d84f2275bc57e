package com.dorvitec.business.atc;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

/**
 * One touch gesture as the anti-cheat upload carries it: its kind, the sampled touch records and
 * how many records the gesture had before sampling. Cached to files between uploads.
 */
public class AtData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int type;
    private final List<?> mes;
    private final int size;

    public AtData(Context context, int type, List<?> mes, int size) {
        this.type = type;
        this.mes = mes;
        this.size = size;
    }

    public List<?> getMes() {
        return mes;
    }
}
