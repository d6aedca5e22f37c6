/*
 * Games itself has no fields; each game center entry is a GamesEntity carrying a title, a picture
 * URL and a download URL.
 */
package com.vellalia.app.bean;

/**
 * Game center entries.
 */
public class Games extends Base {

    /**
     * Static nested, so it needs no Games instance.
     */
    public static class GamesEntity extends Base {
        private String title;
        private String pic_url;
        private String download_url;

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
