/*
 * Callback through which an upload row reports that its archive was removed or has finished
 * uploading.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import com.rennoto.app.android.onlineclass.data.model.db.Archive;

public interface ArchiveActionListener {
    void onUploadRemove(Archive archive);
    void onUploadFinished(Archive item);
}
