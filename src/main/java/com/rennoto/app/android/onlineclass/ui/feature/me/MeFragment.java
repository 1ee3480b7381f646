/*
 * Shows the signed-in user's profile page and lets the user log out, change the password, edit the
 * nickname and replace the avatar. onActivityCreated builds the AuthViewModel from the injected
 * factory, requests user info and wires the listeners; the user-info observer keeps currentUser
 * and the binding up to date, and the other actions read currentUser. An avatar change runs as a
 * chain: a bottom dialog opens the camera or album, results arrive as LiveEventBus events under
 * key 2007, a crop follows, then the image is compressed, uploaded with AttachmentUploader, and
 * the resulting key is sent through authViewModel.requestSmsCode. The nickname and avatar requests
 * both end by requesting user info again, which refreshes the page.
 */
package com.rennoto.app.android.onlineclass.ui.feature.me;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import timber.log.Timber;

import com.github.dfqin.grantor.PermissionsUtil;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.MeFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.AnnexJsonsBean;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.http.upload.AttachmentUploader;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel;
import com.rennoto.app.android.onlineclass.util.CompressUtil;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.FileUtil;
import com.rennoto.app.android.onlineclass.util.image.PhotoPickerUtils;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.widget.ConfirmDialog;
import com.rennoto.uikit.ui.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MeFragment extends Fragment implements AppScope {

    /**
     * Set through MeFragmentInjector. It must be present before onActivityCreated, which passes it
     * to ViewModelProviders.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Handed both to CompressUtil and to AttachmentUploader, so it must be injected before an
     * avatar is picked.
     */
    AppExecutors appExecutors;

    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    /**
     * Holds the binding created in onCreateView; every listener setup and the user-info observer
     * reach the views through it.
     */
    AutoClearedValue<MeFragmentBinding> bindingHolder;

    /**
     * Kept as a field so the cancel button, onPause and onDestroy can dismiss the nickname dialog.
     * It stays null until the dialog is first shown.
     */
    AlertDialog nickNameDialog;

    private AuthViewModel authViewModel;

    Navigator navigator;

    /**
     * 当前用户
     */
    private User currentUser;
    /**
     * Captured in onActivityCreated and used for the camera permission request and its denial
     * toast.
     */
    private Context appContext;

    private LoadingDialog loadingDialog;

    UserRepository userRepository;

    /**
     * Path shared by the camera, crop and upload steps. It starts as a random name from
     * createImageFileName and is replaced by tempImageFile's path before the camera or crop runs.
     */
    private String imagePath;

    /**
     * One fixed cache file is reused for every capture and crop, so each new avatar overwrites the
     * previous one.
     */
    private File tempImageFile = new File(FileUtil.getCacheSourceImageFileDirPath(), "tmp.jpg");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MeFragmentBinding dataBinding = DataBindingUtil.inflate(inflater,
                R.layout.me_fragment,
                container,
                false,
                dataBindingComponent);
        // The binding is tied to this fragment through AutoClearedValue; the code below calls
        // get() on the holder instead of keeping the binding itself.
        bindingHolder = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        appContext = getContext();
        loadingDialog = new LoadingDialog(getContext());
        // The view model has to exist before the listeners and observers below use it, so it is
        // created first.
        authViewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
        imagePath = createImageFileName();

        bindAvatarClick();
        observeActivityResult();
        authViewModel.requestUserInfo(true);
        observeViewModel();

        // 注销登录
        bindingHolder.get().exitLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(getContext(), getString(R.string.app_logout_alert)).show(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean ok) {
                        // Logout runs only when the user confirms. The back stack is cleared
                        // before login is shown, so the profile page is not left underneath it.
                        if (ok) {
                            userRepository.logout();

                            navigator.popAllBackStack();
                            navigator.showLogin();
                        }
                    }
                });
            }
        });
        //修改密码
        bindingHolder.get().changePasswordText.setOnClickListener(v -> {
            // The change-password screen needs the user name. A tap before user info has loaded,
            // or while the name is empty, is ignored.
            if ( currentUser != null && ObjectsUtil.isNotEmpty(currentUser.getUserName())) {
                navigator.showChangePassword(currentUser.getUserName());
            }
        });

        observeUploadState();

        // 修改昵称
        bindingHolder.get().nickNameText.setOnClickListener(v -> showNickNameDialog());
    }

    @Override
    public void onResume() {
        super.onResume();
        observeActivityResult();
    }

    @Override
    public void onPause() {
        // Removes the observers for event 2007 while the fragment is paused; onResume registers
        // them again.
        LiveEventBus.remove(2007);
        // Closes the loading dialog and the nickname dialog so that neither stays open after the
        // page leaves the screen.
        loadingDialog.hideLoading();
        if ( null != nickNameDialog) {
            nickNameDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        loadingDialog.release();
        if ( null != nickNameDialog) {
            nickNameDialog.dismiss();
        }
        loadingDialog.release();
        LiveEventBus.remove(2007);
        super.onDestroy();
    }

    private void bindAvatarClick() {
        bindingHolder.get().avatarImage.setOnClickListener(v -> {
            showAvatarDialog();
        });
    }

    /**
     * Builds a name from the 36-character UUID string, followed directly by the millisecond count
     * and ".jpg". It serves only as the starting value of imagePath.
     */
    private String createImageFileName() {
        long timestamp = System.currentTimeMillis();
        UUID uuid = UUID.randomUUID();
        return uuid.toString() + timestamp + ".jpg";
    }

    private void startCamera() {
        // Points imagePath at the temp file, so the Boolean camera event later finds the photo at
        // this same path.
        imagePath = tempImageFile.getAbsolutePath();
        //开启相机拍照
        PhotoPickerUtils.startCamera(getActivity(), 710, imagePath);
    }

    /**
     * 注册activity返回的事件监听
     */
    private void observeActivityResult() {

        // Events are told apart by type. A Uri is a picture chosen from the album, a Boolean is
        // the camera's completion flag, and an Integer is the result of the crop. Album pictures
        // and photos go to photoZoom with 712, and that value must come back as the Integer before
        // anything is uploaded.
        LiveEventBus.observe(2007, this, o -> {
            //相册返回
            if (o instanceof Uri) {
                Uri originUri = (Uri) o;
                //跳转裁剪
                if (originUri != null) {
                    Timber.d("---------> %s 相册返回 ", originUri.toString());
                    // imagePath is switched to the temp file before cropping, so the later crop
                    // event reads this same path.
                    imagePath = tempImageFile.getAbsolutePath();
                    PhotoPickerUtils
                            .photoZoom(getActivity(),
                                    originUri,
                                    imagePath,
                                    712,
                                    1,
                                    1);
                }
            }
            //拍照返回
            if (o instanceof Boolean) {
                Boolean isComplete = (Boolean) o;
                Timber.d("---------> %s 拍照返回 ", imagePath);
                // A false flag starts no crop. A true flag passes the temp file both as the input
                // URI and as the path argument to photoZoom.
                if (isComplete) {
                    Uri imageUri = Uri.fromFile(new File(imagePath));
                    PhotoPickerUtils
                            .photoZoom(getActivity(),
                                    imageUri,
                                    imagePath,
                                    712,
                                    1,
                                    1);
                }
            }
            //返回图片地址
            String resultImagePath = null;
            //剪切返回
            if (o instanceof Integer) {
                Integer code = (Integer) o;
                Timber.d("------ 裁剪返回 code:%s", code);
                // Only 712, the same value passed to photoZoom above, counts as a finished crop.
                // Any other Integer leaves resultImagePath null, so nothing is uploaded.
                if (code != null && code == 712) {
                    //所需图片地址
                    resultImagePath = imagePath;
                }
            }

            if (resultImagePath != null) {
                // resultImagePath 就是裁剪之后的图像路径
                File avatarFile = new File(resultImagePath);
                // If the file is missing, the upload is skipped without a message, before the
                // loading dialog is shown.
                if (avatarFile.exists()) {
                    loadingDialog.setMessage(getString(R.string.me_avatar_upload_loading_msg)).showLoading();
                    // 头像选择完成后进行压缩
                    CompressUtil.getInstance(getContext())
                            .setAppExecutors(appExecutors)
                            .compressToFileAsync(avatarFile, new CompressUtil.CompressToFileListener() {
                                @Override
                                public void onComplete(File file1, File file2) {
                                    // The listener may hand back two files. The first one that
                                    // exists is uploaded, with file1 preferred; if neither exists,
                                    // no upload starts.
                                    if ( null != file1 && file1.exists()) {
                                        uploadAvatar(file1.getAbsolutePath());
                                    } else if ( null != file2 && file2.exists()) {
                                        uploadAvatar(file2.getAbsolutePath());
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 开始上传头像
     */
    private void uploadAvatar(String imagePath) {
        EzAttachmentInfo attachmentInfo = new EzAttachmentInfo();
        attachmentInfo.setUrl(imagePath);
        // The title is taken from the field imagePath, not from the parameter, so it names the
        // temp file while the URL points at the file picked after compression.
        attachmentInfo.setTitle(FileNameUtil.getFileName(this.imagePath));
        attachmentInfo.setExtension(".jpg");
        attachmentInfo.setType(101102);
        // The attachment is wrapped in a one-element list because AttachmentUploader takes a list.
        List<EzAttachmentInfo> attachmentInfoList = new ArrayList<>(1);
        attachmentInfoList.add(attachmentInfo);
        AttachmentUploader uploader = new AttachmentUploader(attachmentInfoList, appExecutors, uploadCallback);
        uploader.start();
    }

    private AttachmentUploader.UploadListener uploadCallback = new AttachmentUploader.UploadListener() {
        @Override
        public void onProgress(String filePath, double progress) {
            Timber.d("----- path:%s ,  progress: %s", filePath, progress);
        }

        @Override
        public void onSuccess(String filePath, AnnexJsonsBean annexInfo) {
            // Forwards the uploaded key. The loading dialog stays up until the getSmsResult
            // observer hides it.
            updateAvatarKey(annexInfo.getKey());
        }

        @Override
        public void onFailure(String path) {
            // A failed upload ends the chain here and hides the dialog that was shown before
            // compression.
            loadingDialog.hideLoading();
            Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
        }
    };

    private void updateAvatarKey(String avatarKey) {
        // Sends the uploaded file's key through requestSmsCode. The getSmsResult observer in
        // observeViewModel handles the outcome.
        authViewModel.requestSmsCode(avatarKey);
    }

    /**
     * 请求拍照权限
     */
    private void requestCameraPermission() {
        boolean hasPermissionCamera = PermissionsUtil.hasPermission(getContext(), new String[]{"android.permission.CAMERA"});
        // If the permission is already held, the camera opens at once; otherwise it opens only
        // from the grant callback.
        if (hasPermissionCamera) {
            startCamera();
        } else {
            PermissionsUtil.requestPermission(appContext, new com.github.dfqin.grantor.PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    startCamera();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(appContext, "用户拒绝了访问摄像头", Toast.LENGTH_LONG).show();
                }
            }, new String[]{"android.permission.CAMERA"});
        }
    }

    private void observeViewModel() {
        // Only SUCCESS updates currentUser and the binding; any other status leaves the last
        // loaded user on screen.
        authViewModel.getUserInfoResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                currentUser = resource.data;
                bindingHolder.get().setUser(resource.data);
            }
        });
        // Handles the avatar-key request. On success the message defaults to me_avatar_upload_ok
        // but is replaced by the response's own message when errcode is nonzero; for example,
        // errcode 0 shows the default text, and a null body shows no toast at all. Any other final
        // status hides the dialog and shows resource.message.
        authViewModel.getSmsResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
                String result = getString(R.string.me_avatar_upload_ok);
                loadingDialog.hideLoading();
                // User info is requested again so the page reloads the user after the change.
                authViewModel.requestUserInfo(true);
                try {
                    if ( null != resource.data) {
                        if ( resource.data.getErrcode() != 0 ) {
                            result = resource.data.getMessage();
                        }
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // ignore this
                }
            } else if (resource.status != Status.LOADING) {
                loadingDialog.hideLoading();
                Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 修改昵称 ，调用方法
     */
    private void showNickNameDialog() {
        //定义一个AlertDialog.Builder对象，后面这个Builder对象主要是用来显示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //获取自定义布局
        View view = getLayoutInflater().inflate(R.layout.me_nick_name_edit_dialog,null);
        //把自定义布局设置给dialog
        builder.setView(view);
        final EditText nickNameInput = view.findViewById(R.id.et_me_nickname);
        // The filter stops typing at 8 characters, so any filtered input also passes the length <
        // 9 check below; for example, 8 characters give 8 < 9.
        nickNameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });//字数的限制
        nickNameInput.setHint(R.string.hint_input_nickname);
        if ( null != currentUser ) {
            nickNameInput.setText(currentUser.getNickName());
        }
        //初始化一个textView
        TextView title = new TextView(getContext());
        //设置字符
        title.setText(getString(R.string.me_nickname_default));
        //设置居中以及距离顶部的距离
        title.setPadding(10, 60, 10, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        title.setTextColor(getResources().getColor(R.color.color_black_2A2A2A));

        //设置自定义的title
        builder.setCustomTitle(title);

        //设置一个PositiveButton
        builder.setPositiveButton(getString(R.string.app_btn_edit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A blank name, or one equal to the current nickname, is rejected with
                // me_nickname_error. While currentUser is null, any non-blank name is accepted.
                if (ObjectsUtil.isNotEmpty(nickNameInput.getText().toString())
                        && (null == currentUser || !ObjectsUtil.equals(currentUser.getNickName(),nickNameInput.getText().toString()))) {
                    if (nickNameInput.getText().length() < 9) {
                        authViewModel.requestTrueName(nickNameInput.getText().toString());
                    } else {
                        Toast.makeText(getContext(), getString(R.string.me_nickname_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.me_nickname_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //设置一个NegativeButton
        builder.setNegativeButton(getString(R.string.app_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nickNameDialog.dismiss();
            }
        });

        //显示出该对话框
        nickNameDialog = builder.create();
        nickNameDialog.show();
    }

    private void observeUploadState() {
        authViewModel.getTrueNameResult().observe(this, listResource -> {
            // LOADING shows the loading dialog. Any final status hides it; success also reloads
            // the user so the new nickname appears.
            if (listResource.status != Status.LOADING) {
                loadingDialog.hideLoading();
                if (listResource.status == Status.SUCCESS) {
                    authViewModel.requestUserInfo(true);
                } else {
                    Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();
                }
            } else {
                loadingDialog.showLoading();
            }
        });
    }

    private void showAvatarDialog() {
        // Bottom-styled dialog with camera, album and cancel entries; each entry dismisses the
        // dialog before acting.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.me_avatar_popup_dialog, null);
        contentView.findViewById(R.id.tv_me_avatar_open_camera).setOnClickListener(v -> {
            dialog.dismiss();
            requestCameraPermission();
        });
        //打开相册
        contentView.findViewById(R.id.tv_me_avatar_choose_album).setOnClickListener(v -> {
            dialog.dismiss();
            // The chosen picture is handled in observeActivityResult's Uri branch.
            PhotoPickerUtils.getPhotoFromAlbum(getActivity(), 711);
        });
        contentView.findViewById(R.id.tv_me_avatar_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        assert window != null;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set to the screen width in pixels so the dialog spans the whole bottom
        // edge.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        dialog.show();
    }
}
