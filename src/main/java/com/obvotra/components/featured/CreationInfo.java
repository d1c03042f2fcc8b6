/*
 * Plain holder for one featured creation, filled by a single constructor call. Every field is
 * copied from its argument except preview, which is derived from the creation id as a local
 * storage path. CreationPreviewFragment.newInstance later copies these fields into a fragment's
 * arguments.
 */
package com.obvotra.components.featured;

import android.content.Context;

import com.obvotra.components.network.ServerConfig;

public class CreationInfo {

    public String app;
    public String author;
    public String ext;
    public String id;
    public String link;
    public String other;
    public String preview;
    public String title;
    public String url;
    public String comments;
    public String userId;
    public String effectId;

    /**
     * Strings are stored as given, with no null checks. creationId must be non-null because
     * previewPath calls equals on it.
     */
    public CreationInfo(Context context, String creationId, String creationTitle, String creationAuthor,
                        String creationOther, String creationApp, String creationEffectId, String creationLink,
                        String creationExt, String creationUrl, String creationComments, String creationUserId, int imageSize) {


        app = creationApp;
        author = creationAuthor;
        ext = creationExt;
        id = creationId;
        link = creationLink;
        other = creationOther;
        preview = previewPath(context, creationId, imageSize);
        title = creationTitle;
        url = creationUrl;
        this.comments = creationComments;
        this.userId = creationUserId;
        this.effectId = creationEffectId;

    }

    /**
     * Builds storageDir + "/feature/md_" + id + ".jpg", so id 42 gives
     * <storage>/feature/md_42.jpg. An empty id yields the literal text "None" instead of a path.
     */
    private String previewPath(Context context, String id, int previewSize) {
        String path = "None";
        if (!id.equals("")) {
            path = ServerConfig.getStorageDir(context) + "/feature/" + "md" + "_" + id + ".jpg";
        }

        return path;
    }

}
