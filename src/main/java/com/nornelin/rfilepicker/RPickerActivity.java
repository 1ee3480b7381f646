/*
 * Picker screen that shows four RFilePickerFragment pages in tabs and keeps the list of files
 * picked across them. The fragments report picks through the FileSelectListener callbacks. Each
 * callback updates the list and runs checkSelectionLimit, which refreshes the size and count text
 * and sets the selectionFull flag read through isSelectionFull. Intent extras choose the tab to
 * open first and whether only one file may be picked. The send button returns the picked paths as
 * the activity result, while the back button finishes without setting a result.
 */
package com.nornelin.rfilepicker;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nornelin.rfilepicker.adapter.FileSelectListener;
import com.nornelin.rfilepicker.adapter.TabLayoutFragmentPagerAdapter;
import com.nornelin.rfilepicker.databinding.ActivityRpickerBinding;
import com.nornelin.rfilepicker.fragment.RFilePickerFragment;
import com.nornelin.rfilepicker.model.FileEntity;
import com.nornelin.rfilepicker.utils.FileUtils;
import com.nornelin.rfilepicker.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 文件选择页
 */
public class RPickerActivity extends AppCompatActivity implements FileSelectListener {

    private TabLayoutFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    ActivityRpickerBinding binding;
    /**
     * Picked files in the order they were picked; this order is kept in the returned path list.
     */
    private List<FileEntity> selectedFiles = new ArrayList<>();
    /**
     * Becomes true once the number of picked files reaches the limit, which is 9, or 1 in single
     * select mode.
     */
    private boolean selectionFull = false;
    /**
     * Index of the tab shown first; 0 selects the first tab.
     */
    private int fileType = 0;
    private boolean singleSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpicker);
        Intent fileIntent = getIntent();
        // Both extras fall back to the first tab and multi select when the caller leaves them out.
        fileType = fileIntent.getIntExtra("EXTRA_FILE_TYPE", 0);
        singleSelect = fileIntent.getBooleanExtra("EXTRA_FILE_SINGLE_SELECT", false);
        setupViewPager();

        binding.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the activity closes.
                hideKeyboard(RPickerActivity.this, view.getWindowToken());
                ArrayList<String> files = new ArrayList<>();
                for (FileEntity file : selectedFiles) {
                    files.add(file.getFilePath());
                }
                returnResult(files);
            }
        });
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(RPickerActivity.this, view.getWindowToken());
                // Finishing here sets no result, so the caller gets the default result rather than
                // the 100 used for a send.
                RPickerActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Any exception while hiding the keyboard is swallowed, so onDestroy still reaches
        // super.onDestroy.
        try {
            hideKeyboard(this, binding.tvSend.getWindowToken());
        } catch (Exception e) {//ignore
        }
        super.onDestroy();
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        // The fragments and the titles below are passed as parallel lists, so each fragment lines
        // up with the title at the same position.
        fragments.add(RFilePickerFragment.newInstance(0));
        fragments.add(RFilePickerFragment.newInstance(1));
        fragments.add(RFilePickerFragment.newInstance(2));
        fragments.add(RFilePickerFragment.newInstance(3));

        List<String> titles = new ArrayList<>();
        titles.add("图片");
        titles.add("视频");
        titles.add("语音");
        titles.add("文件");
        pagerAdapter = new TabLayoutFragmentPagerAdapter(this, getSupportFragmentManager(), fragments, titles);
        // A limit of 4 is at least the page count minus one, so the ViewPager keeps all four pages
        // alive while the user swipes between them.
        binding.vpChooseFile.setOffscreenPageLimit(4);
        binding.vpChooseFile.setAdapter(pagerAdapter);
        // Page 0 is already the default current item, so only a positive fileType needs to be set.
        if (fileType > 0) {
            binding.vpChooseFile.setCurrentItem(fileType);
        }
        // This runs after the adapter is set, so the tabs are built from the adapter's pages.
        binding.tabLayout.setupWithViewPager(binding.vpChooseFile);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Styling must come after setupWithViewPager because it works on the tab views that call
        // creates.
        styleTabStrip(binding.tabLayout);
    }

    /**
     * 更新选中的文件数量
     */
    private void updateSelectionUi() {
        // i is declared outside the loop because it ends up holding the number of picked files,
        // and it stays 0 when the list is empty.
        int i = 0;
        long selectSize = 0;
        if (selectedFiles != null && selectedFiles.size() > 0) {
            for (i = 0; i < selectedFiles.size(); i++) {
                selectSize += selectedFiles.get(i).getFileSize();
            }
        }
        // The total size of all picked files is formatted into the summary text.
        binding.tvSelectSize.setText(getString(R.string.rp_select_txt, FileUtils.formatFileSize(selectSize)));
        // The send button looks active with white text when at least one file is picked and
        // inactive otherwise.
        if (i > 0) {
            binding.tvSend.setSelected(true);
            binding.tvSend.setTextColor(getResources().getColor(R.color.colorFFFFFF));
        } else {
            binding.tvSend.setSelected(false);
            binding.tvSend.setTextColor(getResources().getColor(R.color.colorC9C9C9));
        }
        // In multi select mode the button text shows the count, and in single select mode it shows
        // a fixed label.
        if (!singleSelect) {
            binding.tvSend.setText(getString(R.string.rp_ok_txt, i));
        } else {
            binding.tvSend.setText(getString(R.string.rp_ok_send));
        }
    }

    /**
     * Reaches the TabLayout's private mTabStrip field through reflection and gives every tab zero
     * padding, an equal share of the width and 50 dp start and end margins.
     */
    private void styleTabStrip(TabLayout tabLayout) {
        Field mTabStripField = null;
        try {
            mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        LinearLayout mTabStrip = null;
        try {
            if (mTabStripField != null) {
                mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
            }
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);
                // A width of 0 with weight 1 splits the strip's width equally among the tabs.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // setMarginStart and setMarginEnd exist only from API 17, so older devices keep
                // the equal widths without the margins.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(ScreenUtils.dpToPx(50));
                    params.setMarginEnd(ScreenUtils.dpToPx(50));
                }
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean isSelectionFull() {
        return selectionFull;
    }

    @Override
    public void onFileSelected(FileEntity file) {
        // List.contains compares with FileEntity.equals, so a file reported twice is stored only
        // once.
        if (!selectedFiles.contains(file)) {
            selectedFiles.add(file);
        }
        checkSelectionLimit();
    }

    @Override
    public void onFileDeselected(FileEntity file) {
        if (selectedFiles.contains(file)) {
            selectedFiles.remove(file);
        }
        checkSelectionLimit();
    }

    /**
     * 检查是否可选文件
     */
    private void checkSelectionLimit() {
        // The limit is 9 files in multi select mode and 1 in single select mode.
        int maxCount = 9;
        if (singleSelect) {
            maxCount = 1;
        }
        // The summary refreshes only while the list holds at most maxCount files, so with a limit
        // of 9 a tenth entry leaves the text showing 9.
        if (selectedFiles.size() < maxCount + 1) {
            updateSelectionUi();
        }
        // For example, picking the ninth file sets the flag and shows the limit toast, and
        // removing one brings the size to 8 and clears the flag.
        if (selectedFiles.size() < maxCount) {
            selectionFull = false;
        } else {
            selectionFull = true;
            if (!singleSelect) {
                Toast.makeText(this, getString(R.string.rp_max_file_msg, maxCount), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void returnResult(ArrayList<String> files) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("EXTRA_FILE_PATHs", files);
        // The paths are returned under the key EXTRA_FILE_PATHs with result code 100.
        setResult(100, intent);
        finish();
    }

    private void hideKeyboard(FragmentActivity context, IBinder token) {
        // A null activity is skipped, otherwise the input method is asked to hide the keyboard for
        // the given window token.
        if (context != null) {
            ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
        }
    }
}
