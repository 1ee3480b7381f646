/*
 * Loads images into ImageViews through Glide for data binding: avatars, plain and rounded images,
 * file-type icons, and remote images sized from queried metadata. Many loaders build a
 * RequestOptions with loading and error drawables, start a Glide request bound to the fragment,
 * and drop any exception. loadImageById, loadImageWithThumbnail and loadFitScreenImage all go
 * through loadQiniuImage. For style 101102 it calls fetchImageInfo on the network executor, parses
 * the JSON reply into QNImageInfo, and then, back on the main thread, resizes the view before
 * loading. setAppExecutors must be called before that path is used; without executors the query
 * fails at once with code -222 and the view shows the delete placeholder.
 */
package com.rennoto.app.android.onlineclass.support.binding;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.image.CircleCropTransformation;
import com.rennoto.app.android.onlineclass.support.image.DownloadBadgeTransformation;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.nornelin.rfilepicker.utils.FileUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description Binding 适配器
 */

public class FragmentBindingAdapters {
    /**
     * Every Glide request is tied to this fragment's lifecycle, and its context supplies the
     * drawables and the transformations.
     */
    final Fragment fragment;
    /**
     * Created once per adapter instance and used only by fetchImageInfo for the metadata query.
     */
    private OkHttpClient httpClient;
    /**
     * Null until setAppExecutors is called; fetchImageInfo runs the query on networkIO and posts
     * results to mainThread.
     */
    private AppExecutors appExecutors;

    public FragmentBindingAdapters(Fragment fragment) {
        this.httpClient = new OkHttpClient();
        this.fragment = fragment;
    }

    public void setAppExecutors(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    /**
     * 加载普通图片
     */
    public void loadImage(ImageView view, String url, int width, int height) {
        // The image is center-cropped into width×height pixels with 6 px rounded corners; if the
        // url fails, the error builder loads the error drawable center-cropped as a separate
        // request.
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.ic_default_loading);
        options.error(R.drawable.ic_default_error);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.override(width, height);
        options.transform(new RoundedCorners(6));
        // An exception while starting the request is dropped, leaving the view as it was.
        try {
            Glide.with(fragment)
                    .load(url)
                    .error(Glide.with(fragment).load(Integer.valueOf(R.drawable.ic_default_error)).apply(new com.bumptech
                            .glide.request
                            .RequestOptions().centerCrop()))
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载头像图片
     */
    public void loadAvatar(ImageView view, String url) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.ic_default_loading);
        options.error(R.drawable.ico_default_avatar);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.override(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
        // These circle-crop options are the set applied to both requests below.
        RequestOptions
                baseOptions = RequestOptions.circleCropTransform();
        try {
            // An empty url, or any url containing the text "null" (for example ".../avatar/null"),
            // skips the network and shows the default avatar directly.
            if (ObjectsUtil.isEmpty(url) || url.indexOf("null") > -1) {
                Glide.with(fragment)
                        .load(Integer.valueOf(R.drawable.ico_default_avatar))
                        .apply(baseOptions).into(view);
            } else {
                Glide.with(fragment)
                        .load(url)
                        .error(Glide.with(fragment).load(Integer.valueOf(R.drawable.ico_default_avatar)))
                        .apply(baseOptions)
                        .into(view);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载圆形头像图片
     */
    public void loadCircleAvatar(ImageView view, String url) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.ic_default_loading);
        options.error(R.drawable.ico_default_avatar);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The image is decoded into a 74 dp square and cropped to a circle with a white 2 px
        // border by CircleCropTransformation.
        options.override(SizeUtils.dp2px(74), SizeUtils.dp2px(74));
        options.transform(new CircleCropTransformation(fragment.getContext()));
        try {
            Glide.with(fragment)
                    .load(url)
                    .error(Glide.with(fragment).load(Integer.valueOf(R.drawable.ico_default_avatar)))
                    .apply(options).into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载头像小图片
     */
    public void loadSmallAvatar(ImageView view, String imageUrl) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.ic_default_loading);
        options.error(R.drawable.ico_default_avatar);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Same pipeline as loadCircleAvatar, but with a 40 dp square.
        options.override(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
        options.transform(new CircleCropTransformation(fragment.getContext()));
        try {
            Glide.with(fragment)
                    .load(imageUrl)
                    .apply(options)
                    .error(Glide.with(fragment).load(Integer.valueOf(R.drawable.ico_default_avatar)))
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载普通缩略图片
     */
    public void loadImageById(ImageView view, String url, int thumbnail) {
        // A maxWidth of 0 makes loadQiniuImage bound the image by the screen size instead of a
        // fixed width.
        loadQiniuImage(view, url, String.valueOf(thumbnail), 0);
    }

    /**
     * 加载带样式缩略图片
     */
    public void loadImageWithThumbnail(ImageView view, String url, String thumbnailType) {
        loadQiniuImage(view, url, thumbnailType, 0);
    }

    /**
     * 加载缩略图片，提供最大尺寸宽度 满屏宽度-66dp*2(前后间隔)
     */
    public void loadFitScreenImage(ImageView view, String url, int thumbnailType) {
        // Example: on a 1080 px wide screen where 66 dp is 198 px, maxWidth is 1080 - 396 = 684,
        // which also turns on rounded corners and a 684×684 bound in loadQiniuImage.
        loadQiniuImage(view, url, String.valueOf(thumbnailType),
                ScreenUtils.getScreenWidth() - SizeUtils.dp2px(66) * 2);
    }

    /**
     * 加载文件图标
     */
    public void loadFileIcon(ImageView view, String fileUrl) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_default_loading);
        options.error(R.drawable.ic_default_error);
        // The fallback drawable is shown when the loaded model is null.
        options.fallback(R.drawable.ic_default_error);
        try {
            // Image files are loaded from the URL itself; any other file shows a static icon
            // chosen by its extension.
            if (FileNameUtil.isImage(fileUrl)) {
                Glide.with(fragment)
                        .load(fileUrl)
                        .apply(options)
                        .into(view);
            } else {
                int iconId = getFileIconRes(fileUrl);
                Glide.with(fragment)
                        .load(ContextCompat.getDrawable(fragment.getContext(), iconId))
                        .apply(options)
                        .into(view);
            }
        } catch (Exception e) {
            // On any failure the generic file icon is loaded instead and the exception is printed.
            Glide.with(fragment)
                    .load(ContextCompat.getDrawable(fragment.getContext(), R.drawable.ico_default_file))
                    .apply(options)
                    .into(view);
            e.printStackTrace();
        }
    }

    /**
     * 加载文件进度图标
     */
    public void loadProgressImage(ImageView view, String fileUrl, float progress) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_default_loading);
        options.error(R.drawable.ico_default_avatar);
        options.fallback(R.drawable.ico_default_avatar);
        // The download badge is added only when progress is exactly 100; for example, 99.9 leaves
        // the icon without the badge.
        if (100.0f - progress == 0) {
            options.transform(new DownloadBadgeTransformation(fragment.getContext()));
        }
        try {
            // A null url skips the extension lookup and shows the generic file icon.
            if (fileUrl != null) {
                if (FileNameUtil.isImage(fileUrl)) {
                    Glide.with(fragment).load(fileUrl).apply(options).into(view);
                } else {
                    int iconId = getFileIconRes(fileUrl);
                    Glide.with(fragment)
                            .load(ContextCompat.getDrawable(fragment.getContext(), iconId))
                            .apply(options)
                            .into(view);
                }
            } else {
                Glide.with(fragment)
                        .load(ContextCompat.getDrawable(fragment.getContext(), R.drawable.ico_default_file))
                        .apply(options)
                        .into(view);
            }
        } catch (Exception e) {
            Glide.with(fragment)
                    .load(ContextCompat.getDrawable(fragment.getContext(), R.drawable.ico_default_file))
                    .apply(options)
                    .into(view);
            e.printStackTrace();
        }
    }

    /**
     * 加载文件缩略图图标
     */
    public void loadFileThumbnail(ImageView view, String fileUrl) {
        try {
            RequestOptions options = new RequestOptions();
            options.error(R.drawable.ic_default_error);
            // Image files are not fetched here: getFileIconRes gives them the image-type icon,
            // which is drawn into a 74×78 dp bound.
            options.override(SizeUtils.dp2px(74), SizeUtils.dp2px(78));
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(fragment)
                    .load(ContextCompat.getDrawable(fragment.getContext(), getFileIconRes(fileUrl)))
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 根据文件名取文件图标
     */
    @DrawableRes
    public int getFileIconRes(String fileName) {
        int iconId;
        // Image names are checked first, so the extension chain only sees other files. Example:
        // "notes.docx" gives the word icon and "song.amr" the audio icon, and any extension not
        // listed falls through to the zip icon.
        if (FileNameUtil.isImage(fileName)) {
            iconId = R.drawable.ic_kit_file_image;
        } else {
            if (FileUtils.getFileExtension(fileName).equals("pdf")) {
                iconId = R.drawable.ic_kit_file_doc_pdf;
            } else if (FileUtils.getFileExtension(fileName).equals("xls")
                    || FileUtils.getFileExtension(fileName).equals("xlsx")
                    || FileUtils.getFileExtension(fileName).equals("csv")) {
                iconId = R.drawable.ic_kit_file_doc_excle;
            } else if (FileUtils.getFileExtension(fileName).equals("ppt")
                    || FileUtils.getFileExtension(fileName).equals("pptx")) {
                iconId = R.drawable.ic_kit_file_doc_ppt;
            } else if (FileUtils.getFileExtension(fileName).equals("doc")
                    || FileUtils.getFileExtension(fileName).equals("docx")) {
                iconId = R.drawable.ic_kit_file_doc_word;
            } else if (FileUtils.getFileExtension(fileName).equals("mp4")
                    || FileUtils.getFileExtension(fileName).equals("3gp")) {
                iconId = R.drawable.ic_kit_file_video;
            } else if (FileUtils.getFileExtension(fileName).equals("mp3")
                    || FileUtils.getFileExtension(fileName).equals("amr")) {
                iconId = R.drawable.ic_kit_file_audio;
            } else {
                iconId = R.drawable.ic_kit_file_doc_zip;
            }
        }

        return iconId;
    }

    /**
     * 加载资源图片
     */
    public void loadResourceImage(ImageView view, @DrawableRes @Nullable @RawRes int resId) {
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.ic_default_error);
        try {
            // Boxing the id to Integer makes Glide load it as a resource id.
            Glide.with(fragment)
                    .load(Integer.valueOf(resId))
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 从七牛加载图片，按查询到的图片信息调整显示宽高
     *
     * @param url       原图
     * @param thumbnail 缩略图样式
     * @param maxWidth  最大宽度，0 表示按屏幕宽度
     */
    public void loadQiniuImage(ImageView view, String url, String thumbnail, int maxWidth) {
        RequestOptions options = new RequestOptions();
        // The background colour shows behind the placeholder and around images smaller than the
        // view.
        view.setBackgroundResource(R.color.jx_default_img_bg);
        options.placeholder(R.drawable.ic_default_loading);
        options.error(R.drawable.ic_default_error);
        options.fallback(R.drawable.ic_default_error);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Rounded corners are set up front only for fixed-width callers; screen-bound loads get 10
        // px corners later in onInfo.
        if (maxWidth != 0) {
            options.transform(new RoundedCorners(15));
        }
        // Example: with maxWidth 0 on a 1080×1920 screen where 30 dp is 90 px and 50 dp is 150 px,
        // the bound is 990×1770; a nonzero maxWidth gives a square maxWidth×maxWidth bound.
        final int boundWidth = maxWidth == 0 ? (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) : maxWidth;
        final int maxHeight = maxWidth == 0 ? (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(50)) : maxWidth;
        options.override(boundWidth, maxHeight);
        if (thumbnail != null) {
            try {
                // For style 101102 the image's dimensions are queried first, and the real load
                // happens inside the callback after the view has been resized.
                if (thumbnail.equals(String.valueOf(101102))) {
                    fetchImageInfo(url, new ImageInfoCallback() {
                        @Override
                        public void onInfo(QNImageInfo qnImageInfo) {
                            // Width and height are floats, so the ratio keeps its fraction.
                            // Example with bound 990: a 2000×1000 image gives ratio 2 and is shown
                            // at 990×495, while a 400×300 image keeps 400×300; a width equal to
                            // the bound keeps the initial 990 by 990/ratio.
                            float ratio = qnImageInfo.getWidth() / qnImageInfo.getHeight();
                            // 按最大宽度等比缩放，小图保持原尺寸
                            float finalWidth = boundWidth;
                            float finalHeight = boundWidth / ratio;
                            if (qnImageInfo.getWidth() > boundWidth) {
                                finalHeight = boundWidth / ratio;
                            } else if (qnImageInfo.getWidth() < boundWidth) {
                                finalWidth = qnImageInfo.getWidth();
                                finalHeight = qnImageInfo.getHeight();
                            }
                            // The view is resized to the computed size, and override then decodes
                            // the image at that same size.
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            params.width = (int) finalWidth;
                            params.height = (int) finalHeight;
                            view.setLayoutParams(params);
                            options.override((int) finalWidth, (int) finalHeight);
                            options.transform(new RoundedCorners(10));

                            try {
                                if (fragment != null) {
                                    Glide.with(fragment)
                                            .load(url)
                                            .apply(options)
                                            .error(Glide.with(fragment).load(Integer.valueOf(R.drawable.ic_default_error)))

                                            .into(view);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(String message, int code) {
                            // 请求失败
                            try {
                            // Code -222 is what fetchImageInfo reports for exceptions and for
                            // missing executors; those cases show a 120×80 dp delete placeholder,
                            // while HTTP failures still load the original url.
                            if (code == -222) {
                                ViewGroup.LayoutParams params = view.getLayoutParams();
                                params.width = SizeUtils.dp2px(120);
                                params.height = SizeUtils.dp2px(80);
                                view.setLayoutParams(params);
                                options.override(SizeUtils.dp2px(120), SizeUtils.dp2px(80));
                                Glide.with(fragment)
                                        .load(Integer.valueOf(R.drawable.ico_default_delete))
                                        .apply(options)
                                        .into(view);
                            } else {
                                Glide.with(fragment)
                                        .load(url)
                                        .apply(options)
                                        .error(Glide.with(fragment).load(Integer.valueOf(R.drawable
                                                .ic_default_error)))
                                        .into(view);
                            }
                            } catch (Exception e) {
                            }

                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives results from fetchImageInfo; when executors are set, both methods are invoked on
     * the main thread.
     */
    public interface ImageInfoCallback {
        /**
         * 正确回调
         */
        void onInfo(QNImageInfo qnImageInfo);

        /**
         * 错误回调
         *
         * @param message 错误信息
         * @param code    错误码
         */
        void onError(String message, int code);
    }

    /**
     * 查询七牛图片信息
     */
    private void fetchImageInfo(String url, ImageInfoCallback callback) {
        // Without executors, onError runs at once on the calling thread with code -222.
        if (appExecutors != null) {
            // 在后台线程执行
            appExecutors.networkIO().execute(() -> {
                try {
                    // The metadata endpoint is the image url with "?imageInfo" appended; a
                    // successful reply is parsed by Gson into QNImageInfo.
                    Request request = new Request.Builder()
                            .url(url + "?imageInfo")
                            .build();
                    Response response = httpClient.newCall(request).execute();
                    // A non-success reply is closed and reported with its HTTP message and status
                    // code.
                    if (!response.isSuccessful()) {
                        response.close();
                        if (callback != null) {
                            appExecutors.mainThread().execute(() -> callback.onError(response.message(), response.code()));
                        }
                        return;
                    }
                    Gson gson =
                            new Gson();
                    QNImageInfo qnImageInfo = gson.fromJson(response.body().string(), QNImageInfo
                            .class);
                    if (callback != null) {
                        appExecutors.mainThread().execute(() -> {
                            // A null parse result is reported through onError, carrying the status
                            // of the successful reply.
                            if (qnImageInfo != null) {
                                callback.onInfo(qnImageInfo);
                            } else {
                                callback.onError(response.message(), response.code());
                            }
                        });
                    }
                } catch (Exception e) {
                    // 传递给主线程
                    appExecutors.mainThread().execute(() -> {
                        // Network and parse exceptions are reported with the fixed code -222,
                        // which loadQiniuImage answers with the delete placeholder.
                        callback.onError(e.getLocalizedMessage(), -222);
                    });
                }
            });
        } else {
            callback.onError("没有数据！",-222);
        }
    }

    /**
     * Gson fills these fields by matching the JSON keys size, format, width, height and
     * colorModel; width and height are floats so the aspect ratio is computed without integer
     * truncation.
     */
    public static class QNImageInfo {

        private int size;
        private String format;
        private float width;
        private float height;
        private String colorModel;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public String getColorModel() {
            return colorModel;
        }

        public void setColorModel(String colorModel) {
            this.colorModel = colorModel;
        }

        @Override
        public String toString() {
            return "QNImageInfo{" +
                    "size=" + size +
                    ", format='" + format + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", colorModel='" + colorModel + '\'' +
                    '}';
        }
    }
}
