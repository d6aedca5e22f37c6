package com.baidu.tbadk.core.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The title prefixes a forum offers for new threads, e.g. "[讨论]".
 */
public class PrefixData implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<String> prefixs = new ArrayList<String>();

    public ArrayList<String> getPrefixs() {
        return prefixs;
    }
}
