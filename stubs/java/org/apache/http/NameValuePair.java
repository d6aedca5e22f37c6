// Stand-in for Apache HttpCore's NameValuePair (absent from android-all): a form field name and value.
package org.apache.http;

public interface NameValuePair {
    String getName();

    String getValue();
}
