package com.dorvitec.business.base;

import androidx.fragment.app.Fragment;

import java.util.Map;

/** A page fragment that hands the page tracker the parameters of its page; none by default. */
public abstract class WKBaseFragment extends Fragment {
    public Map<String, Object> getPageParams() {
        return null;
    }
}
