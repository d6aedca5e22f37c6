package com.baidu.tieba.model;

import java.util.ArrayList;

/**
 * Outcome of a good/top change, with the forum's good categories when they were asked for.
 */
public class GoodListResult {
    public boolean isSuccess;
    public String errorMessage;
    public ArrayList<String> goodList = new ArrayList<String>();
}
