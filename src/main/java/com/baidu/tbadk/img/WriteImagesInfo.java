package com.baidu.tbadk.img;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * The pictures chosen for a post, at most maxImagesAllowed. An album page answers with JSON
 * {"chosedFiles":[{"filePath":..}],"lastAlbumId":..,"isOriginalImg":..}.
 */
public class WriteImagesInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private LinkedList<ImageFileInfo> chosedFiles = new LinkedList<ImageFileInfo>();
    private int maxImagesAllowed = 10;
    private String lastAlbumId;
    private boolean originalImg = false;

    public LinkedList<ImageFileInfo> getChosedFiles() {
        return chosedFiles;
    }

    public int size() {
        return chosedFiles == null ? 0 : chosedFiles.size();
    }

    public void setMaxImagesAllowed(int max) {
        maxImagesAllowed = max;
    }

    public int getMaxImagesAllowed() {
        return maxImagesAllowed;
    }

    public void setLastAlbumId(String id) {
        lastAlbumId = id;
    }


    /**
     * Adds a picture unless it is there already or the limit is reached.
     */
    public void addChooseFile(ImageFileInfo file) {
        if (file == null || file.getFilePath() == null || size() >= maxImagesAllowed) {
            return;
        }
        for (ImageFileInfo chosen : chosedFiles) {
            if (file.getFilePath().equals(chosen.getFilePath())) {
                return;
            }
        }
        chosedFiles.add(file);
    }

    /**
     * Takes the pictures an album page returned, and the album it was left on.
     */
    public void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray files = object.optJSONArray("chosedFiles");
            if (files != null) {
                for (int i = 0; i < files.length(); i++) {
                    JSONObject item = files.optJSONObject(i);
                    if (item != null) {
                        ImageFileInfo info = new ImageFileInfo();
                        info.setFilePath(item.optString("filePath", null));
                        info.setTempFile(item.optBoolean("isTempFile", false));
                        addChooseFile(info);
                    }
                }
            }
            if (object.has("lastAlbumId")) {
                lastAlbumId = object.optString("lastAlbumId", null);
            }
            originalImg = object.optBoolean("isOriginalImg", originalImg);
        } catch (JSONException e) {
            // an unreadable answer adds nothing
        }
    }

    /**
     * Pictures are sent in full only when the user asked for the original; a big post (more than
     * 3 pictures) always sends reduced ones.
     */
    public void updateQuality() {
        if (size() > 3) {
            originalImg = false;
        }
    }

    public boolean isOriginalImg() {
        return originalImg;
    }
}
