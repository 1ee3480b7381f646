/*
 * Shows folders as header rows, each followed by its files, in a RecyclerView, and tracks which
 * files are checked. The constructor sorts the file values newest first and builds a flat list
 * with each folder followed by its files. Clicking a header inserts or removes that folder's files
 * in the list. Clicking a file toggles it in the selection and calls the FileSelectListener,
 * unless the hosting RPickerActivity reports the selection full.
 */
package com.nornelin.rfilepicker.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nornelin.rfilepicker.R;
import com.nornelin.rfilepicker.RPickerActivity;
import com.nornelin.rfilepicker.databinding.RpfilepickerFileBodyItemBinding;
import com.nornelin.rfilepicker.databinding.RpfilepickerFileHeadItemBinding;
import com.nornelin.rfilepicker.model.FileEntity;
import com.nornelin.rfilepicker.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RFilePickerRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType: folder header rows and file rows.
     */
    private final static int TYPE_PARENT = 1;
    private final static int TYPE_CHILD = 2;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Every adapter position indexes this list, and header clicks insert and remove ranges in it,
     * so it must change only together with a notify call.
     */
    private List<FileEntity> visibleFiles;//展示的条目（文件夹、子文件）
    private List<FileEntity> allFiles;//所有文件(不是文件夹)
    /**
     * Holds the same entity objects as allFiles; the file click handler looks them up with
     * contains and remove, so it relies on FileEntity equality.
     */
    private List<FileEntity> selectedFiles;//已选择的文件(不是文件夹)

    private OnScrollListener scrollListener;

    private FileSelectListener selectListener;


    /**
     * Reassigned on every inflation, so these keep only the most recently created binding of each
     * type; each view holder keeps its own.
     */
    private RpfilepickerFileHeadItemBinding headBinding;
    private RpfilepickerFileBodyItemBinding bodyBinding;

    /**
     * Declares no methods; the adapter only stores an instance of it.
     */
    public interface OnScrollListener {

    }

    public RFilePickerRvAdapter(Context context, SparseArray<FileEntity> dirs,
                                SparseArray<FileEntity> files, FileSelectListener selectListener) {

        // Sorting first makes both allFiles and every folder's group newest first; the sort swaps
        // values only, so SparseArray keys stay where they were.
        quickSortByTime(files, 0, files.size() - 1);

        this.allFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            this.allFiles.add(files.valueAt(i));
        }
        this.visibleFiles = buildVisibleFiles(dirs, files, -1L);//-1 表示展示所有文件夹下的文件
        this.selectedFiles = new ArrayList<>();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectListener = selectListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown type; getItemViewType only ever returns TYPE_PARENT or
        // TYPE_CHILD.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_PARENT:
                headBinding = DataBindingUtil.inflate(inflater, R.layout.rpfilepicker_file_head_item, parent, false);
                viewHolder = new FileHeaderViewHolder(headBinding);
                break;

            case TYPE_CHILD:
                bodyBinding = DataBindingUtil.inflate(inflater, R.layout.rpfilepicker_file_body_item, parent, false);
                viewHolder = new FileBodyViewHolder(bodyBinding);
                break;

            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FileHeaderViewHolder) {

            FileHeaderViewHolder vh = (FileHeaderViewHolder) holder;
            vh.getBinding().setFile(visibleFiles.get(position));
            vh.getBinding().executePendingBindings();

        } else if (holder instanceof FileBodyViewHolder) {

            FileBodyViewHolder vh = (FileBodyViewHolder) holder;
            vh.getBinding().setFile(visibleFiles.get(position));
            // The check mark is set from the entity's flag on every bind, so a recycled view shows
            // the state of the entity now bound to it.
            vh.binding.ivSelect.setSelected(visibleFiles.get(position).isSelect());

            String filePath = visibleFiles.get(position).getFilePath();

            // Image files get a preview loaded by Glide; every other extension gets a fixed icon
            // below.
            if (FileUtils.getFileExtension(filePath).equals("jpg")
                    || FileUtils.getFileExtension(filePath).equals("jpeg")
                    || FileUtils.getFileExtension(filePath).equals("png")
                    || FileUtils.getFileExtension(filePath).equals("gif")
                    || FileUtils.getFileExtension(filePath).equals("svg")
                    || FileUtils.getFileExtension(filePath).equals("bmp")) {
                File file = new File(filePath);

                // A thumbnail path is used only if the file exists; otherwise, or when there is no
                // thumbnail, the original image is loaded.
                String fileThumbnail = visibleFiles.get(position).getFileThumbnail();
                if (fileThumbnail != null) {
                    file = new File(fileThumbnail);
                    if (!file.exists()) {
                        file = new File(filePath);
                    }
                }

                // Loads a 60dp square, center-cropped preview with 5px rounded corners, shows grey
                // while loading, and falls back to the generic file icon if the load fails.
                Glide.with(context).load(file)
                        .apply(RequestOptions.centerCropTransform()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(dpToPx(60), dpToPx(60))
                                .placeholder(new ColorDrawable(0xFF888888))
                                .transform(new RoundedCorners(5))
                        )
                        .error(Glide.with(context).load(Integer.valueOf(R.drawable.ic_picker_file)))
                        .into(vh.getBinding().ivFileType);
            } else {
               // Picks an icon by extension group; any extension not listed, including none, gets
               // the zip icon.
               if (FileUtils.getFileExtension(filePath).equals("pdf")) {
                    vh.getBinding().ivFileType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_doc_pdf));
                }else if (FileUtils.getFileExtension(filePath).equals("xls")
                                    || FileUtils.getFileExtension(filePath).equals("xlsx")
                                    ||FileUtils.getFileExtension(filePath).equals("csv") ) {
                    vh.getBinding().ivFileType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_doc_excle));
                }else if (FileUtils.getFileExtension(filePath).equals("ppt")
                            ||FileUtils.getFileExtension(filePath).equals("pptx")) {
                    vh.getBinding().ivFileType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_doc_ppt));
                }else if (FileUtils.getFileExtension(filePath).equals("doc")
                            ||FileUtils.getFileExtension(filePath).equals("docx")) {
                    vh.getBinding().ivFileType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_doc_word));
                } else if(FileUtils.getFileExtension(filePath).equals("mp4")
                            ||FileUtils.getFileExtension(filePath).equals("3gp")){
                    vh.getBinding().ivFileType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_video));
                } else if(FileUtils.getFileExtension(filePath).equals("mp3")
                        ||FileUtils.getFileExtension(filePath).equals("amr")){
                    vh.getBinding().ivFileType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_audio));
                }else {
                   vh.getBinding().ivFileType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file_doc_zip));
               }
            }

            // Applies the bound file now rather than on the next frame, so the row is measured
            // with its real content.
            vh.getBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A file id of 0 marks a folder entry, which renders as a header row.
        return visibleFiles.get(position).getFileId() == 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return visibleFiles.size();
    }

    /**
     * 生成展示列表：每个文件夹后跟其下的文件
     * @param parentId 父文件id，-1 表示所有文件夹
     */
    private List<FileEntity> buildVisibleFiles(SparseArray<FileEntity> dirs, SparseArray<FileEntity> files, Long parentId) {

        // Builds dir, its files, next dir, and so on; each file is matched against the dir's key,
        // so files keep their sorted order within each group. Every dir is added even when it has
        // no matching files.
        List<FileEntity> visibleFiles = new ArrayList<>();

        for (int i = 0; i < dirs.size(); i++) {
            visibleFiles.add(dirs.get(dirs.keyAt(i)));

            for (int j = 0; j < files.size(); j++) {

                // With -1 every file whose dir id equals the dir's key is added; any other value
                // adds files only under the dir whose key equals parentId.
                if (parentId == -1) {
                    if (dirs.keyAt(i) == (int) files.get(files.keyAt(j)).getDirId().longValue()) visibleFiles.add(files.get(files.keyAt(j)));
                } else {
                   if (dirs.keyAt(i) == files.get(files.keyAt(j)).getDirId().intValue() && dirs.keyAt(i) == parentId.intValue())
                       visibleFiles.add(files.get(files.keyAt(j)));
                }
            }
        }

        return visibleFiles;
    }


     /*
      * 按时间快速排序（从新到旧）
      */

    private void quickSortByTime(SparseArray<FileEntity> files, int lo, int hi) {

        // Sorts values in [lo, hi] by modified time, largest first, using the value at lo as the
        // pivot. Example with times 3,5,1: pivot 3, i stays at 0, j moves to 1; swapping gives
        // 5,3,1. Then i=1 and j=0 end the pass, and sorting [1,2] leaves the order 5,3,1.
        try {
            if (lo < hi) {

                long f = files.get(files.keyAt(lo)).getFileModifiedTime();
                int i = lo, j = hi;

                while (true) {

                    // Each inner scan is bounded by hi or lo so it cannot leave the range when
                    // every value is on one side of the pivot.
                    while (files.get(files.keyAt(i)).getFileModifiedTime() > f && i < hi) {
                        i++;
                    }

                    while (files.get(files.keyAt(j)).getFileModifiedTime() < f && j > lo) {
                        j--;
                    }

                    if (i <= j) {
                        FileEntity temp = files.get(files.keyAt(i));

                        files.setValueAt(i, files.get(files.keyAt(j)));
                        files.setValueAt(j, temp);

                        i++;
                        j--;
                    }

                    if (i > j) break;
                }

                // The pass stops with j < i; the left part [lo, j] and the right part [i, hi] are
                // sorted separately.
                if (lo < j) quickSortByTime(files, lo, j);
                if (hi > i) quickSortByTime(files, i, hi);

            }
        } catch (Exception e) {
        }

    }

    /*
      * 获取父文件下的所有子文件
    */

    private List<FileEntity> filterByParent(List<FileEntity> files, Long parentId) {

        List<FileEntity> data = new ArrayList<>();

        for (int i = 0; i < files.size(); i++) {

            // Long.equals compares values, so an entity with a null dir id matches nothing. The
            // result keeps allFiles order, which is newest first.
            if (parentId.equals(files.get(i).getDirId()))
                data.add(files.get(i));

        }

        return data;

    }

     /*
      * 展开父文件
      * @param parentPosition 插入位置        */

    private void insertItems(List<FileEntity> files, int parentPosition) {
        // Inserting before the notify call keeps the list and RecyclerView in step, so the rows
        // animate in at parentPosition.
        visibleFiles.addAll(parentPosition, files);
        notifyItemRangeInserted(parentPosition, files.size());
    }

       /*
        * 收缩父文件
        * @param parentPosition 开始移除的位置
        * @param removeCount 数据更新个数        */

    private void removeItems(int parentPosition, int removeCount) {

        // Each remove shifts later items down, so removing at the same index removeCount times
        // deletes a consecutive run. removeCount must not be more than the items from
        // parentPosition to the end.
        for (int i = 0; i < removeCount; i++) {
            visibleFiles.remove(parentPosition);
        }

        notifyItemRangeRemoved(parentPosition, removeCount);
    }

    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 60dp at density 1.33 gives 79.8 + 0.5 = 80.3, which
        // truncates to 80.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Header row whose click expands or collapses its folder. The entity's select flag set to true
     * means the folder is collapsed.
     */
    public class FileHeaderViewHolder extends RecyclerView.ViewHolder {

        private RpfilepickerFileHeadItemBinding binding;
        public FileHeaderViewHolder(RpfilepickerFileHeadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getLayoutPosition();

                    if (visibleFiles.get(position).isSelect()) {//展开
                        binding.ivHeaderIcon.setSelected(false);
                        visibleFiles.get(position).setSelect(false);

                        Long dirId = visibleFiles.get(position).getDirId();
                        // Since position is always less than size, this evaluates to position + 1,
                        // so the folder's files go directly below the header.
                        int p = visibleFiles.size() > position + 1 ? position + 1 : visibleFiles.size();

                        insertItems(filterByParent(allFiles, dirId), p);

                    } else {//折叠
                        visibleFiles.get(position).setSelect(true);
                        binding.ivHeaderIcon.setSelected(true);

                        // When the header is the last row, p falls back to the header itself. Its
                        // file id is 0, so the check below then skips removal.
                        int p = visibleFiles.size() - 1 > position + 1 ? position + 1 : visibleFiles.size() - 1;

                        if (visibleFiles.get(p).getFileId() != 0) {
                            // Removes as many rows as the folder's stored file count, so that
                            // count must equal the number of files shown under it.
                            removeItems(p, visibleFiles.get(position).getDirFileCount());
                        }
                    }
                }
            });

        }

        public RpfilepickerFileHeadItemBinding getBinding() {
            return binding;
        }

    }

    /**
     * File row whose click toggles that file's selection.
     */
    public class FileBodyViewHolder extends RecyclerView.ViewHolder {

        private RpfilepickerFileBodyItemBinding binding;

        public FileBodyViewHolder(RpfilepickerFileBodyItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getLayoutPosition();
                    // Resolves the row's entity to the matching instance in allFiles, so the
                    // selection and listener always get the allFiles object.
                    FileEntity file = allFiles.get(allFiles.indexOf(visibleFiles.get(position)));

                    // A checked file is always unchecked. An unchecked file is checked only when
                    // canSelect returns false; when the selection is full the click does nothing.
                    if (selectedFiles.contains(file)) {
                        selectedFiles.remove(file);

                        binding.ivSelect.setSelected(false);
                        file.setSelect(false);

                        selectListener.onFileDeselected(file);
                    } else if (!canSelect()) {
                        selectedFiles.add(file);

                        binding.ivSelect.setSelected(true);
                        file.setSelect(true);

                        selectListener.onFileSelected(file);
                    }
                }
            });
        }

        public RpfilepickerFileBodyItemBinding getBinding() {
            return binding;
        }

    }

    /**
     * Only stores the listener; the adapter makes no call through it.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /*
      * 返回 true 时不允许继续选择文件
      */
    private boolean canSelect() {

        // Returns true only when the host is an RPickerActivity reporting a full selection; any
        // other context allows unlimited selection.
        if (context != null && context instanceof RPickerActivity) {
            RPickerActivity activity = (RPickerActivity) context;
            if (activity != null) return activity.isSelectionFull();
        }

        return false;
    }

}
