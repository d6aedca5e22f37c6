package com.baidu.tbadk.editortool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The emotion pictures: faces maps the names the server uses in posts ("image_emoticon2") to
 * drawables, write_faces the tags typed in the editor ("#(哈哈)"), write_faces_list the editor's
 * faces in panel order. PlugInFaceProviderStatic fills them.
 */
public class PlugInFaceProvider {
    protected static final HashMap<String, Integer> faces = new HashMap<String, Integer>();
    protected static final HashMap<String, Integer> write_faces = new HashMap<String, Integer>();
    protected static final ArrayList<Integer> write_faces_list = new ArrayList<Integer>();

    /**
     * The drawable of a face name or an editor tag, 0 when unknown.
     */
    public static int getFaceId(String key) {
        init();
        Integer id = write_faces.get(key);
        if (id == null) {
            id = faces.get(key);
        }
        return id == null ? 0 : id;
    }

    /**
     * The editor tags, so the face panel can offer them.
     */
    public static HashMap<String, Integer> getWriteFaces() {
        init();
        return write_faces;
    }

    private static void init() {
        try {
            Class.forName(PlugInFaceProviderStatic.class.getName());
        } catch (ClassNotFoundException e) {
            // PlugInFaceProviderStatic is part of the SDK
        }
    }
}
