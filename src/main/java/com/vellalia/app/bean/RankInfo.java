package com.vellalia.app.bean;

/**
 * A ranking entry of the rank list.
 */
public class RankInfo extends Base {
    private String pic;

    public String getPic() {
        return pic;
    }
}
