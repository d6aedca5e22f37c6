/*
 * Names three places where content can be opened, each with a string type key.
 */
package com.vellalia.app;

public class OpenTargets {
    public enum OpenTarget {

        BROWSER("browser"), WEB_VIEW("web_view"), USER("user");
        public String type;

        OpenTarget(String type) {
            this.type = type;
        }

    }
}
