/*
 * Callback contract the file list uses to report a file being checked or unchecked.
 */
package com.nornelin.rfilepicker.adapter;

import com.nornelin.rfilepicker.model.FileEntity;

public interface FileSelectListener {

    void onFileSelected(FileEntity file);

    void onFileDeselected(FileEntity file);

}
