/*
 * Lists the media-store entries of one file type, grouped by parent folder. The type comes in as a
 * fragment argument and is read in onCreate. onResume then either loads at once, when the read
 * permission for that type is held, or asks for permission once, and the permission result starts
 * the load if it was granted. Loading queries the media store on a background thread into two
 * sparse arrays, folders and files, and posts them to the main thread to build the adapter. The
 * loaded flag stops a second load, and the binding is cleared with the view so a late result is
 * dropped.
 */
package com.nornelin.rfilepicker.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornelin.rfilepicker.R;
import com.nornelin.rfilepicker.adapter.FileSelectListener;
import com.nornelin.rfilepicker.adapter.RFilePickerRvAdapter;
import com.nornelin.rfilepicker.databinding.RpickerFragmentDocumentBinding;
import com.nornelin.rfilepicker.model.FileEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述 一类文件（0 图片、1 视频、2 语音、3 文件）的列表，按文件夹分组
 */
public class RFilePickerFragment extends Fragment {

    /**
     * Key under which newInstance stores the file type and onCreate reads it back.
     */
    private static final String ARG_FILE_TYPE = "EXTRA_FILE_TYPE";
    /**
     * Extensions matched by the document query; each one becomes one LIKE argument, so these 11
     * entries give 11 placeholders in the selection.
     */
    private static final String[] DOCUMENT_EXTENSIONS = {"pdf", "doc", "docx", "xls", "xlsx", "csv", "ppt", "pptx", "txt", "zip", "rar"};

    private RpickerFragmentDocumentBinding binding;
    /**
     * 0 images, 1 video, 2 audio; every other value takes the document branch of the query.
     */
    private int fileType;
    /**
     * Set before the first request, so a resume after the dialog closes with a denial does not ask
     * again; it is never cleared, so this instance asks at most once.
     */
    private boolean permissionAsked = false;
    /**
     * Set when loading starts, not when the list arrives, so a resume or a permission result
     * during the background query cannot start a second one.
     */
    private boolean loaded = false;

    /**
     * Stores the type in the arguments bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static RFilePickerFragment newInstance(int type) {
        RFilePickerFragment fragment = new RFilePickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FILE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or key falls back to type 0, images.
        fileType = getArguments() != null ? getArguments().getInt(ARG_FILE_TYPE, 0) : 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.rpicker_fragment_document, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every tab asks for the same permission set, so one grant lets all of them load when the
        // screen resumes after the dialog.
        if (loaded) {
            return;
        }
        // The check covers only this type's permission, while the request below asks for the whole
        // set; on API 33 and up a tab can load once its own permission is granted, even if the
        // others are denied.
        if (ContextCompat.checkSelfPermission(getContext(), readPermission()) == PackageManager.PERMISSION_GRANTED) {
            loadFiles();
        } else if (!permissionAsked) {
            permissionAsked = true;
            // Request code 1 is not checked in the result callback, which re-reads the permission
            // state instead.
            requestPermissions(Build.VERSION.SDK_INT >= 33
                    ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                    : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Uses the current permission state rather than grantResults, and the loaded guard skips
        // the load if onResume already started one.
        if (!loaded && ContextCompat.checkSelfPermission(getContext(), readPermission()) == PackageManager.PERMISSION_GRANTED) {
            loadFiles();
        }
    }

    @Override
    public void onDestroyView() {
        // With the binding null, the posted result in loadFiles sees that the view is gone and
        // skips the adapter.
        binding = null;
        super.onDestroyView();
    }

    private String readPermission() {
        // Below API 33, one storage permission covers every type.
        if (Build.VERSION.SDK_INT < 33) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        // Type 1 needs the video permission and type 2 the audio permission; every other type,
        // documents included, needs the images permission.
        return fileType == 1 ? Manifest.permission.READ_MEDIA_VIDEO
                : fileType == 2 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_MEDIA_IMAGES;
    }

    /**
     * Reads the files off the UI thread, then shows them with the activity as context and listener
     * (the activity caps the selection).
     */
    private void loadFiles() {
        loaded = true;
        // The resolver is fetched here on the main thread, so the background thread never calls
        // getContext.
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SparseArray<FileEntity> dirs = new SparseArray<>();
                final SparseArray<FileEntity> files = new SparseArray<>();
                queryFiles(resolver, dirs, files);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view or the activity is gone when the query ends, the result is
                        // dropped; loaded stays true, so this instance does not query again.
                        if (binding != null && getActivity() != null) {
                            // The cast needs the host activity to implement FileSelectListener;
                            // otherwise it throws ClassCastException on the main thread.
                            binding.rvPhotos.setAdapter(new RFilePickerRvAdapter(getActivity(), dirs, files,
                                    (FileSelectListener) getActivity()));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Fills files (key = media id) and dirs (key = 1, 2, ... per parent folder, in the order first
     * met); each file's dir id is its folder's key and each folder counts its files.
     */
    private void queryFiles(ContentResolver resolver, SparseArray<FileEntity> dirs, SparseArray<FileEntity> files) {
        Uri uri;
        String selection = null;
        String[] selectionArgs = null;
        if (fileType == 0) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (fileType == 1) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (fileType == 2) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Files.getContentUri("external");
            // Builds one "DATA LIKE ?" term per extension, joined with OR; only the first term has
            // no OR before it.
            StringBuilder where = new StringBuilder();
            selectionArgs = new String[DOCUMENT_EXTENSIONS.length];
            for (int i = 0; i < DOCUMENT_EXTENSIONS.length; i++) {
                where.append(i == 0 ? "" : " OR ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
                // For example, "pdf" becomes "%.pdf", which matches any path ending in .pdf.
                selectionArgs[i] = "%." + DOCUMENT_EXTENSIONS[i];
            }
            selection = where.toString();
        }
        // Only images get a thumbnail lookup; the other types use an empty map, so their
        // thumbnails stay null.
        Map<Long, String> thumbnails = fileType == 0 ? queryThumbnails(resolver) : new HashMap<Long, String>();
        // This column order fixes the cursor indices read below: 0 id, 1 path, 2 size, 3 modified
        // time.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        // No sort order is given, so the provider's row order decides which folder gets which key.
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            // A null cursor leaves both arrays empty, and an empty list is shown.
            return;
        }
        Map<String, FileEntity> dirsByPath = new HashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // A row without a path is skipped and counted in no folder.
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                String parent = file.getParent();
                FileEntity dir = dirsByPath.get(parent);
                if (dir == null) {
                    // Keys run 1, 2, 3 in the order folders are first met, so a folder's key is
                    // always the size of the array after it is added.
                    int key = dirs.size() + 1;
                    dir = new FileEntity();
                    dir.setDirId((long) key);
                    // The folder's name is the last segment of its path; for example,
                    // /storage/emulated/0/DCIM/Camera gives Camera.
                    dir.setFileName(new File(parent).getName());
                    dir.setFilePath(parent);
                    dirsByPath.put(parent, dir);
                    dirs.put(key, dir);
                }
                long id = cursor.getLong(0);
                FileEntity entity = new FileEntity();
                entity.setFileId(id);
                entity.setDirId(dir.getDirId());
                entity.setFileName(file.getName());
                entity.setFilePath(path);
                entity.setFileSize(cursor.getLong(2));
                // The media store gives seconds; times 1000 gives milliseconds, the unit
                // DateUtils.formatDate takes.
                entity.setFileModifiedTime(cursor.getLong(3) * 1000);
                entity.setFileThumbnail(thumbnails.get(id));
                files.put((int) id, entity);
                // Folder counts are complete only after the loop has read every row.
                dir.setDirFileCount(dir.getDirFileCount() + 1);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }

    /**
     * Maps image id to thumbnail path; an image with several thumbnail rows keeps the last one
     * read, and a null cursor gives an empty map.
     */
    private Map<Long, String> queryThumbnails(ContentResolver resolver) {
        Map<Long, String> thumbnails = new HashMap<>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    thumbnails.put(cursor.getLong(0), cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        return thumbnails;
    }
}
