package com.vellalia.app.bean;

/**
 * A gift that can be sent: count is its price in coins; local_id names a bundled picture, pic its
 * URL.
 */
public class Gift extends Base {
    private int id;
    private int count;
    private String local_id;
    private String pic;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getLocal_id() {
        return local_id;
    }

    public String getPic() {
        return pic;
    }
}
