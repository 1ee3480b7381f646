/*
 * Shows the message thread between the current member and one team contact, and sends text, picked
 * files, camera photos and recorded audio. onActivityCreated reads the "team_context" argument and
 * then runs setupHeader, setupChatList, setupAttachmentActions, registerEventBusListeners and
 * observeViewModel in that order; setupChatList creates letterViewModel and loadingDialog, which
 * the later steps use. Every attachment source posts a list of CommonRvItem to
 * selectedItemsLiveData. observeSelectedFiles uploads it with AttachmentUploader, and
 * uploadListener.onSuccess passes the returned key to sendMessage. MainActivity gets a touch
 * listener in onAttach and a back-press listener when an image preview opens, and onDestroy
 * unregisters both.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation;

import android.Manifest;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionsUtil;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.LetterChatFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.AnnexJsonsBean;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;
import com.rennoto.app.android.onlineclass.data.model.push.AliPushMessageBusinessBean;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.http.upload.AttachmentUploader;
import com.rennoto.app.android.onlineclass.support.image.EzImageLoader;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.listeners.ClickAction;
import com.rennoto.app.android.onlineclass.ui.common.listeners.TouchListener;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterViewModel;
import com.rennoto.app.android.onlineclass.util.CompressUtil;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;
import com.rennoto.app.android.onlineclass.util.comm.FileUtil;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.ui.widget.ezimage.EzImageSee;
import com.rennoto.uikit.ui.widget.ezimage.EzImageSeeBuilder;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.ItemActionListener;
import com.nornelin.ezaudioinputlib.manager.AudioPlayerManager;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;
import com.nornelin.rfilepicker.RPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The fragment is its own layout-change listener, added to messageList, and its own record
 * listener for audioInput; setupAttachmentActions registers it for both.
 */
public class ChatFragment extends Fragment implements
                                           View.OnLayoutChangeListener,
                                           AppScope,
                                           EzAudioInputView.EzRecordAudioListener {
    /**
     * The argument is stored under "team_context", the key onActivityCreated reads back. teamCtx
     * must not be null, because setupHeader reads its member name without a check.
     */
    public static ChatFragment newInstance(BundleArguments teamCtx) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamCtx);
        ChatFragment fragment = new ChatFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both are held through AutoClearedValue bound to this fragment, and every view access below
     * goes through get(), so views are reached only after onCreateView has set binding.
     */
    AutoClearedValue<LetterChatFragmentBinding> binding;
    AutoClearedValue<ChatMultiAdapter>          chatListBinder;

    private MessageToast   toastDialog;
    private LoadingDialog  loadingDialog;
    private ClickAction    backPressListener;
    private TouchListener  attachmentListener;
    private BundleArguments teamArguments;

    /**
     * The injected factory is used once in setupChatList to obtain the fragment-scoped
     * LetterViewModel.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * This is null until setupChatList runs, so observeViewModel and every click or event handler
     * must only run after it.
     */
    private                                             LetterViewModel        letterViewModel;
    private                                             InputMethodManager     inputMethodManager;
    private                                             LinearLayoutManager    layoutManager;
    private                                             EzImageSee             imagePreview;
    /**
     * collectImageUrls rebuilds this on each non-empty successful record load and it is passed
     * whole to the image preview. It stays null before the first such load.
     */
    private                                             List<String>           imageUrls;
    @Inject
    public                                              AppExecutors           ioExecutor;
    @Inject
    Navigator adminCallback;
    /**
     * This component is passed both to the layout inflation and to ChatMultiAdapter, so item
     * bindings use the same adapters.
     */
    android.databinding.DataBindingComponent dataBindingComponent = new BindingComponent(this);

    /**
     * This list is handed to AttachmentUploader and searched by uploadListener.onSuccess to match
     * uploads. Each upload path clears it and adds one entry, and a successful send clears it
     * again.
     */
    private        List<EzAttachmentInfo>           selectedAttachments  = new ArrayList<>();
    /**
     * Every attachment source enters here. Gallery and camera events call postValue, the audio
     * recorder calls setValue on the main thread, and observeSelectedFiles reacts to each list.
     */
    private       final MutableLiveData<List<CommonRvItem>>    selectedItemsLiveData = new MutableLiveData<>();
    /**
     * Pull-to-refresh sets this so that the one scrollToBottom that follows the next page load is
     * swallowed instead of jumping away from the older messages.
     */
    private boolean        skipNextScroll        = false;
    /**
     * 正在播放的语音
     */
    private AnimationDrawable playingAnimation   = new AnimationDrawable();
    /**
     * This is the view whose animation is in playingAnimation; it is null until the first
     * playVoice call.
     */
    private TextView          playingVoiceView;
    /**
     * 自动滚动
     */
    private boolean        autoScrollEnabled     = true;
    /**
     * onRecordStart sets this to the new recording path, and a successful send clears it.
     */
    private String         audioFilePath;
    /**
     * openCamera sets this before launching the camera, and the Boolean camera event reads it to
     * queue the photo.
     */
    private String         cameraImagePath;
    /**
     * Both counters are reset to zero whenever a new selection arrives. onSuccess sends the
     * message only when their sum reaches the size of selectedAttachments.
     */
    private int            uploadSuccessCount    = 0;
    private int            uploadFinishedCount   = 0;

    /**
     * Upload progress is ignored. Success completes the send, and failure only hides the loading
     * dialog and asks the user to retry.
     */
    private AttachmentUploader.UploadListener uploadListener = new AttachmentUploader.UploadListener() {

        @Override
        public void onProgress(String url, double progress) {
        }

        @Override
        public void onSuccess(String url, AnnexJsonsBean annexResponse) {
            /* 直接传递消息附件的key值 */
            for (EzAttachmentInfo file : selectedAttachments) {
                // An attachment counts as finished only when both its URL matches and the response
                // annex type string equals its numeric type written in decimal, for example type
                // 101102 against "101102".
                if (file.getUrl().equals(url) &&
                    annexResponse.getAnnexType().equals(String.valueOf(file.getType()))) {
                    uploadFinishedCount ++;
                }
            }
            // With one attachment selected and one match, 0 + 1 == 1, so the message is sent on
            // this callback. While the sum is lower nothing is sent.
            if(uploadSuccessCount + uploadFinishedCount == selectedAttachments.size()){
                int annexType;
                try {
                    // An annex type that cannot be parsed falls back to 101100, the same type code
                    // that sendTextMessage uses.
                    annexType = Integer.valueOf(annexResponse.getAnnexType());
                } catch (Exception e) {
                    e.printStackTrace();
                    annexType = 101100;
                }
                // Type 101103 is also archived, with the local URL and returned key, before the
                // message itself is sent.
                if(annexType == 101103){
                    saveFileArchive(annexResponse.getKey(), url);
                }
                // The server key, not the local path, is what gets sent, together with the
                // duration reported by the upload response.
                sendMessage(annexType, annexResponse.getKey(), annexResponse.getDuration());
            }
        }

        @Override
        public void onFailure(String path) {
            // This hides the dialog shown when the upload started. selectedAttachments is left as
            // it was, so a later selection replaces it.
            loadingDialog.hideLoading();
            Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
        }
    };

    // <editor-fold defaultstate="collapsed" desc="life cycle on">
    /*-----------------------Life Cycle Listeners Start--------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with dataBindingComponent makes the layout use the binding adapters supplied
        // by BindingComponent.
        LetterChatFragmentBinding binding_ = android.databinding.DataBindingUtil.inflate(inflater, R.layout.letter_chat_fragment, container, false, dataBindingComponent);
        binding = new AutoClearedValue<>(this, binding_);
        return binding_.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments teamArguments stays null. setupChatList then uses member id 0, and
        // observeViewModel skips loading records.
        if (getArguments() != null) {
            teamArguments = getArguments().getParcelable("team_context");
        }
        // The order matters: setupChatList creates the view model and dialogs that the attachment
        // actions, event handlers and observers rely on.
        setupHeader();
        setupChatList();
        setupAttachmentActions();
        registerEventBusListeners();
        observeViewModel();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //在 Activity 中代为监听触摸事件，点击输入区域外时收起语音输入和键盘。
        attachmentListener = new TouchListener() {
            @Override
            public boolean handleTouch(MotionEvent event) {
                // Every exception and error raised by these checks is swallowed, and the handler
                // returns false on every path.
                try {
                    //触摸点不在语音输入区域内时隐藏语音输入。
                    if (!ScreenUtils.isTouchPointInView(binding.get().audioInput, event.getX(), event
                            .getY
                                    ())) {
                        // The audio panel is closed only when it is showing, and the list then
                        // smooth-scrolls to its first visible position.
                        if (binding.get().audioInput.getVisibility() == View.VISIBLE) {
                            binding.get().audioInput.setVisibility(View.GONE);
                            binding.get().messageList.smoothScrollToPosition(
                                    layoutManager.findFirstVisibleItemPosition()
                            );
                        }
                    }

                    // A touch outside the text box closes the soft keyboard only when one is
                    // currently shown.
                    if (!ScreenUtils.isTouchPointInView(binding.get().editTextBox, event
                            .getX
                                    (), event
                            .getY
                                    ())) {
                        if (isSoftInputShown()) {
                            hideKeyboard();
                        }
                    }
                } catch (Exception ignore) {

                } catch (Throwable ignore) {

                }
                return false;
            }
        };
        ((MainActivity) this.getContext()).addTouchListener(attachmentListener);
        //返回键
        backPressListener = new ClickAction() {
            @Override
            public void invoke() {
                // The listener removes itself after dismissing the preview, so each image tap that
                // registers it is undone by exactly one back press.
                imagePreview.dismiss();
                ((MainActivity) getContext())
                        .unregisterOnFragmentBackPressedListener(backPressListener);
                //关闭键盘
                if (isSoftInputShown()) {
                    hideKeyboard();
                }
            }
        };
        super.onAttach(context);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are the three event ids that registerEventBusListeners observes.
        LiveEventBus.remove(2005);
        LiveEventBus.remove(2003);
        LiveEventBus.remove(2007);
        //伴随音频关闭
        AudioPlayerManager.stop();
        // These calls undo the registrations made in onAttach and on image taps.
        if (attachmentListener != null) {
            ((MainActivity) this.getContext()).removeTouchListener(attachmentListener);
        }
        if (backPressListener != null) {
            ((MainActivity) getContext())
                    .unregisterOnFragmentBackPressedListener(backPressListener);
        }
        attachmentListener = null;

        // Hiding the keyboard and removing the layout listener both go through the binding, so any
        // exception here is caught and ignored.
        try {
            if (isSoftInputShown()) {
                hideKeyboard();
            }
            binding.get().contentLayout.removeOnLayoutChangeListener(this);
        } catch (Exception ignore) {

        }

        // loadingDialog is null if setupChatList never ran.
        if (loadingDialog != null) {
            loadingDialog.release();
        }
    }
    /*-----------------------Life Cycle Listeners End--------------------------*/
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="stand private method">
    /*-------------------------------Private Methods Start----------------------------------*/

    private void setupHeader() {
        // The header shows the member name from the arguments, so this needs teamArguments to be
        // set.
        MenuItem2 menuInfo = new MenuItem2(teamArguments.getMemberName(), true);
        binding.get().setMessage(menuInfo);
        binding.get().toolbar.backButton.setOnClickListener(v -> {
            Timber.d("----- 点击返回");
            // The keyboard is dismissed with the back button's window token before the fragment is
            // popped off the back stack.
            KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
            getFragmentManager().popBackStack();
        });
    }

    private void setupChatList() {
        // Member id 0 is used when no arguments were passed. The adapter receives it to tell
        // records apart.
        Long memberId = 0L;
        if (teamArguments != null) {
            memberId = teamArguments.getMemberId();
        }

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // ViewModelProviders.of(this, ...) ties the view model to this fragment's lifecycle, not
        // to the activity's.
        letterViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(LetterViewModel.class);
        loadingDialog = new LoadingDialog(getContext());
        toastDialog = new MessageToast(getContext());

        // The binding adapters get the injected executor before the adapter binds any row.
        dataBindingComponent.getFragmentBindingAdapters().setAppExecutors(ioExecutor);

        ChatMultiAdapter adapter = new ChatMultiAdapter(dataBindingComponent, memberId,
                (record, payload) -> {
                    if (record.getMsgType() == 101101) {
                        playVoice(record, payload);
                    } else if(record.getMsgType() == 101102) {
                        showImagePreview(record.getFileUrl(), imageUrls);
                        ((MainActivity)ChatFragment.this.getContext()).registerToOnFragmentBackPressedListener(backPressListener);
                    } else {
                        pendingMessageText = record.getMsg();
                        saveVoiceArchive(record);
                    }
                });
        //将Adapter设置到binder中。
        chatListBinder = new AutoClearedValue<>(this, adapter);

        layoutManager = new LinearLayoutManager(getContext());
        //从底部显示
        layoutManager.setStackFromEnd(true);
        // With stackFromEnd and reverseLayout, adapter position 0 is drawn at the bottom, which is
        // why scrollToBottom scrolls to position 0.
        layoutManager.setReverseLayout(true);
        binding.get().messageList.setLayoutManager(layoutManager);
        binding.get().messageList.setAdapter(adapter);

        binding.get().messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state, such as the user dragging, stops automatic
                // bottom-pinning until the next posted scrollToBottom runs.
                autoScrollEnabled = false;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        binding.get().messageList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // While auto-scroll is on, each row attaching or detaching re-pins the list to the
                // bottom as rows bind in.
                if (autoScrollEnabled) {
                    scrollToBottom();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (autoScrollEnabled) {
                    scrollToBottom();
                }
            }
        });

        // The send button starts disabled; the text watcher enables it once there is input.
        binding.get().sendButton.setEnabled(false);
        binding.get().messageEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence lastText;
            private int          selectionStart, selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Starting to type hides the audio recording panel.
                binding.get().audioInput.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEnabled = false;
                selectionStart = binding.get().messageEdit.getSelectionStart();
                selectionEnd = binding.get().messageEdit.getSelectionEnd();
                // The limit is 100 characters. Example: with the cursor at 103 in a 103-character
                // text, delete(100, 103) removes the three characters before the cursor. setText
                // then re-runs this watcher on the 100-character text, and the cursor is clamped
                // to the new length.
                if (lastText.length() > 100) {
                    Toast.makeText(ChatFragment.this.getContext(), getString(R.string.err_input_is_max, 100), Toast.LENGTH_SHORT).show();
                    s.delete(selectionStart - (lastText.length() - 100), selectionEnd);
                    int tempSelection = selectionEnd;
                    binding.get().messageEdit.setText(s);
                    binding.get().messageEdit.setSelection(Math.min(tempSelection, binding.get().messageEdit.length()));
                } else if (lastText.length() != 0) {
                        isEnabled = true;
                }
                binding.get().sendButton.setSelected(isEnabled);
                binding.get().sendButton.setEnabled(isEnabled);
            }
        });
        binding.get().sendButton.setOnClickListener(v -> {
            // Empty text shows a hint toast instead of sending.
            if (ObjectsUtil.isEmpty(binding.get().messageEdit.getText().toString())) {
                Toast.makeText(ChatFragment.this.getContext(), getString(R.string.hint_input_chat), Toast.LENGTH_SHORT).show();
                return;
            }
            // The typed text travels in sendMessage's key argument.
            sendTextMessage(binding.get().messageEdit.getText().toString());
        });

        //刷新
        binding.get().refreshLayout.setRefreshing(true);
        binding.get().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // skipNextScroll makes the record update for the older page skip its scroll to the
                // bottom, so the user stays where they pulled.
                letterViewModel.loadNextPage();
                binding.get().refreshLayout.setRefreshing(true);
                skipNextScroll = true;
            }
        });

        // The presenter set on the binding reloads the records for the same team and member ids.
        binding.get().setPresenter(() -> letterViewModel.loadRecords(teamArguments.getTeamId(), teamArguments
                .getMemberId()));
    }

    private void observeViewModel() {
        // Records and member info are loaded and observed only when arguments exist, while the
        // archive result is observed in every case.
        if (teamArguments != null) {
            letterViewModel.loadRecords(teamArguments.getTeamId(), teamArguments.getMemberId());
            letterViewModel.getMemberInfoResult().observe(this, response -> {
                // Any non-loading member-info result ends both the refresh indicator and the
                // loading dialog. The resource is handed to the binding only when it carries an
                // error code other than 200.
                if (response.status != Status.LOADING) {
                    binding.get().refreshLayout.setRefreshing(false);
                    loadingDialog.hideLoading();
                    if (response.data != null &&
                        ObjectsUtil.isNotEmpty(response.data.getErrcode()) && response.data.getErrcode() != 200) {
                        binding.get().setResource(response);
                    }
                }
            });
            letterViewModel.getRecordsResult().observe(this, listResource -> {
                // Image URLs are collected before the list is submitted, so a preview opened from
                // the new rows sees the current set. A null or empty result clears the list.
                if (listResource.status == Status.SUCCESS) {
                    if (listResource.data != null && listResource.data.size() > 0) {
                        collectImageUrls(listResource.data);
                        chatListBinder.get().submitList(listResource.data);
                        scrollToBottom();
                    } else {
                        chatListBinder.get().submitList(Collections.emptyList());
                    }
                    // This applies the binding changes immediately rather than on the next frame.
                    binding.get().executePendingBindings();
                }
            });
        }

        letterViewModel.getArchiveResult().observe(this, resource -> {
            // Navigation happens only after a successful archive started by saveVoiceArchive with
            // non-empty text. The flag is cleared here so a later archive result does not navigate
            // again.
            if (resource.status == Status.SUCCESS &&
                pendingArchiveSave &&
                ObjectsUtil.isNotEmpty(pendingMessageText)) {
                pendingArchiveSave = false;
                adminCallback.showArchiveDetail(teamArguments, pendingMessageText);
            }
        });
    }

    private void setupAttachmentActions() {
        binding.get().setInputState(new ItemActionListener() {
            /**
             * 语音动作
             */
            @Override
            public void onFirstAction() {
                // The keyboard is hidden first so that it and the audio panel are not open
                // together.
                if (isSoftInputShown()) {
                    hideKeyboard();
                }
                binding.get().audioInput.setVisibility(View.VISIBLE);
                scrollToBottom();
            }

            /**
             * 相册动作
             */
            @Override
            public void onSecondAction() {
                Intent intent = new Intent(ChatFragment.this.getContext(), RPickerActivity.class);
                // The picker is opened with file type 0 in single-select mode under request code
                // 100.
                intent.putExtra("EXTRA_FILE_TYPE", 0);
                intent.putExtra("EXTRA_FILE_SINGLE_SELECT", true);
                startActivityForResult(intent, 100);
            }

            /**
             * 拍摄动作
             */
            @Override
            public void onThirdAction() {
                // The camera opens only after the CAMERA permission check or request succeeds.
                requestCameraPermission();
            }

            /**
             * 选择文件
             */
            @Override
            public void onFourthAction() {
                Intent intent = new Intent(ChatFragment.this.getContext(), RPickerActivity.class);
                // This is the same picker launch as the second action, but with file type 3.
                intent.putExtra("EXTRA_FILE_TYPE", 3);
                intent.putExtra("EXTRA_FILE_SINGLE_SELECT", true);
                startActivityForResult(intent, 100);
            }
        });

        // These registrations connect onLayoutChange and the record callbacks below to the views.
        binding.get().audioInput.setEzRecordAudioListener(this);
        binding.get().messageList.addOnLayoutChangeListener(this);
    }

    /**
     * The item callback sets pendingMessageText and saveVoiceArchive sets pendingArchiveSave; the
     * archive observer reads both to decide whether to open the archive detail.
     */
    private String pendingMessageText = "";
    boolean pendingArchiveSave = false;
    /**
     * This flag makes sure the send result LiveData gets exactly one observer, however many
     * messages are sent.
     */
    private boolean sendResultObserved = false;

    private void sendMessage(int type, String key, int duration) {
        if (teamArguments != null) {
            // An empty key shows a toast and sends nothing. Without team arguments the method does
            // nothing at all.
            if (ObjectsUtil.isNotEmpty(key)){
                letterViewModel.sendMessage(teamArguments.getTeamId(),teamArguments.getMemberId(), type, key, duration);
                // Later sends skip straight to here, because their results reach the observer
                // attached on the first send.
                if (sendResultObserved) {
                    return;
                }
                sendResultObserved = true;
                // The send result is observed from the first send on. On success the input, the
                // recorded path and the selected attachments are cleared and the list is refreshed.
                letterViewModel.getSendResult().observe(this, listResource -> {
                    // Loading states are ignored. Failures show the server message only when there
                    // is one.
                    if (listResource.status != Status.LOADING) {
                        if (listResource.status == Status.SUCCESS) {
                            binding.get().messageEdit.setText("");
                            letterViewModel.refreshRecords();
                            audioFilePath = "";
                            selectedAttachments.clear();
                        } else {
                            if (ObjectsUtil.isNotEmpty(listResource.message)) {
                                Toast.makeText(ChatFragment.this.getContext(), listResource.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                Toast.makeText(this.getContext(), getString(R.string.err_send_msg_is_empty), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void sendTextMessage(String msgKey) {
        // Text messages use type 101100 with zero duration and carry the text itself as the key.
        sendMessage(101100, msgKey, 0);
    }

    private void scrollToBottom() {
        // A pending skip is consumed by exactly one call, and the next call scrolls normally.
        if (!skipNextScroll) {
            // Posting delays the scroll until the current layout pass and list submission have
            // run. It also turns auto-scroll back on before scrolling.
            binding.get().messageList.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        autoScrollEnabled = true;
                        binding.get().messageList.scrollToPosition(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            skipNextScroll = false;
        }
    }


    private void observeSelectedFiles() {
        // Each emitted list replaces the selection and resets both counters. Items of type 101102
        // are compressed first and all other items are uploaded directly. A null list is ignored.
        selectedItemsLiveData.observe(this, items -> {
            if (items != null) {
                selectedAttachments.clear();
                uploadSuccessCount = 0;
                uploadFinishedCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    final CommonRvItem item = items.get(i);
                    if (items.get(i).getType() == 101102) {
                        File origFile = new File(items.get(i).getImgUrl());
                        // A missing image file only shows a toast, and nothing is uploaded for it.
                        if (origFile.exists()) {
                            CompressUtil.getInstance(this.getContext())
                                    .setAppExecutors(ioExecutor)
                                    .compressToFileAsync(
                                        origFile,
                                        new CompressUtil.CompressToFileListener() {
                                            @Override
                                            public void onComplete(File bigFile, File smallFile) {
                                                Timber.d("压缩完成");
                                                // The upload starts only when compression produced
                                                // at least one existing output file. The attachment
                                                // is still built from the original item, not from
                                                // bigFile or smallFile.
                                                if(bigFile != null && bigFile.exists()){
                                                    //只保留最后一个！
                                                    selectedAttachments.clear();
                                                    selectedAttachments.add(EzAttachmentInfo.fromCommonRvItem(item));
                                                    new AttachmentUploader(selectedAttachments, ioExecutor, uploadListener).start();
                                                    loadingDialog.setMessage(getString(R.string.loading_chat_upload_file_msg)).showLoading();
                                                } else if(smallFile != null && smallFile.exists()) {
                                                    selectedAttachments.clear();
                                                    selectedAttachments.add(EzAttachmentInfo.fromCommonRvItem(item));
                                                    new AttachmentUploader(selectedAttachments, ioExecutor, uploadListener).start();
                                                    loadingDialog.setMessage(getString(R.string.loading_chat_upload_file_msg)).showLoading();
                                                }
                                            }
                                    });
                        } else {
                            toastDialog.setMessage(getString(R.string.letter_picker_file_is_not_exist)).showToast();
                        }
                    } else {
                        // Other items, such as recorded audio, replace the selection and start
                        // uploading with the loading dialog shown right away.
                        selectedAttachments.clear();
                        selectedAttachments.add(EzAttachmentInfo.fromCommonRvItem(item));
                        new AttachmentUploader(selectedAttachments, ioExecutor, uploadListener).start();
                        loadingDialog.setMessage(getString(R.string.loading_chat_upload_file_msg)).showLoading();
                    }
                }
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The keyboard is hidden with the message box's window token, after which the list re-pins
        // to the bottom. Any exception is swallowed.
        try {
            if (binding.get().messageEdit != null) {
                inputMethodManager.hideSoftInputFromWindow(binding.get().messageEdit.getWindowToken(), 0);
                scrollToBottom();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * 判断键盘是否弹出
     */
    private boolean isSoftInputShown() {
        // The keyboard is treated as shown whenever the supported soft-input height is non-zero.
        return ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0;
    }

    /**
     * 当键盘弹出隐藏的时候会 调用此方法。
     * 当事件为键盘展开时直接将清单对齐到底部。
     * 当事件为键盘关闭且布局底部的变化超过键盘高度时，收起键盘。
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        int lastHeight = ScreenUtils.getSupportSoftInputHeight(getActivity());
        // Closed-keyboard example: oldBottom 1200, bottom 1900 and a height of 0 give 700 > 0, so
        // hideKeyboard runs. A zero bottom before or after skips the check.
        if (isSoftInputShown()) {
            //键盘展开，对齐到底部。
            scrollToBottom();
        } else {
            //键盘关闭。
            if (oldBottom != 0 &&
                bottom != 0 &&
                ((bottom - oldBottom) > lastHeight)) {
                hideKeyboard();
            }
        }
    }

    private void openCamera() {
        // Every capture writes to the same tmp.jpg in the image cache directory, replacing the
        // previous photo. Its path is kept for the camera result event.
        File photoFile = new File(FileUtil.getCacheSourceImageFileDirPath(), "tmp.jpg");
        cameraImagePath = photoFile.getAbsolutePath();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this.getContext(),  "com.rennoto.app.android.onlineclass.fileprovider", photoFile));
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        // Because the activity starts the capture, the result code 710 is delivered to the
        // activity's onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(captureIntent, 710);
    }

    private void requestCameraPermission() {
        // An existing grant opens the camera at once; otherwise it opens from the grant callback,
        // and a denial shows a toast.
        if(PermissionsUtil.hasPermission(this.getContext(), new String[]{Manifest.permission.CAMERA})) {
            openCamera();
        } else {
            PermissionsUtil.requestPermission(this.getContext(), new com.github.dfqin.grantor.PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    openCamera();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(ChatFragment.this.getContext(), getString(R.string.jx_online_permission_camera_denied), Toast.LENGTH_LONG).show();
                }
            }, new String[]{Manifest.permission.CAMERA});
        }
    }

    private boolean requestAudioPermission() {
        // This returns true only when the permission is already held. While a request is pending
        // it returns false, and the grant callback takes no further action.
        if(PermissionsUtil.hasPermission(this.getContext(), new String[]{Manifest.permission.RECORD_AUDIO})) {
            // 已授权
        } else {
            PermissionsUtil.requestPermission(this.getContext(), new com.github.dfqin.grantor.PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(ChatFragment.this.getContext(), getString(R.string.jx_online_permission_audio_denied), Toast.LENGTH_LONG).show();
                }
            }, new String[]{Manifest.permission.RECORD_AUDIO});
            return false;
        }
        return true;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="event bus">
    private void registerEventBusListeners() {
        // The selection observer is attached before the event observers, so the lists they post
        // always have a receiver.
        observeSelectedFiles();
        /* 从图片选中页带回数据 */
        LiveEventBus
                .observe(2003, this,
                        o -> {
                            if (o != null) {
                                // The event 2003 payload is cast to a list of path strings, and
                                // each path is wrapped as a CommonRvItem; postValue delivers the
                                // list on the main thread.
                                ArrayList<String> selectPhotoPaths = (ArrayList<String>) o;
                                List<CommonRvItem> photoList = new ArrayList<>();
                                for (int i = 0; i < selectPhotoPaths.size(); i++) {
                                    photoList.add(CommonRvItem.ofString(selectPhotoPaths.get(i)));
                                }
                                selectedItemsLiveData.postValue(photoList);
                            }
                        });
        /* 拍照返回数据 */
        LiveEventBus
                .observe(2007, this,
                        o -> {
                            // The event 2007 payload queues the saved camera photo only when it is
                            // Boolean true. A false value or any other payload is ignored.
                            if (o instanceof Boolean) {
                                boolean oo = (Boolean) o;
                                if(oo) {
                                    List<CommonRvItem> photoList = new ArrayList<>(1);
                                    photoList.add(CommonRvItem.ofString(cameraImagePath));
                                    Timber.d("------------------>> 拍照返回图片存储地址：%s ", cameraImagePath);
                                    selectedItemsLiveData.postValue(photoList);
                                }
                            }
                        });
        /* 收到推送消息后刷新 */
        LiveEventBus
                .observe(2005, this,
                        o -> {
                            if(o instanceof AliPushMessageBusinessBean) {
                                AliPushMessageBusinessBean pushBean = (AliPushMessageBusinessBean) o;
                                // The list refreshes only when the push id equals this screen's
                                // team id. The instanceof check already excludes null payloads.
                                if (pushBean != null && pushBean.getId().equals(teamArguments.getTeamId())){
                                    letterViewModel.refreshRecords();
                                }
                            }
                        });

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="audio record on">
    /* audio record listener on */
    /**
     * 检查录音权限
     */
    @Override
    public boolean onCheckPermission() {
        // The record listener asks for permission here. False means a request was started or the
        // permission is missing.
        return requestAudioPermission();
    }

    /**
     * 获取录音文件名称
     */
    @Override
    public String onRecordStart() {
        // 每次录音 都会调用该函数 生成不同的 文件名 避免覆盖之前的录音
        audioFilePath = CacheUtils.getDiskCacheDir() + java.io.File.separator
                + generateAudioFileName();
        // The generated path is stored in audioFilePath as well, so onRecordStop can queue the
        // same file.
        return audioFilePath;
    }

    /**
     * 录音结束，isValidRecord 为 true 时发送录音，否则提示时长错误
     */
    @Override
    public boolean onRecordStop(boolean isValidRecord, int duration) {
        if (isValidRecord) {
            //毫秒转为秒，向上取整，最少 1 秒
            int time = (int) Math.ceil(duration / 1000F) == 0 ? 1 : (int) Math.ceil(duration / 1000F);
            List<CommonRvItem> photoList = new ArrayList<>(1);
            photoList.add(CommonRvItem.ofStringWithType(audioFilePath, time));
            // setValue runs the selection observer synchronously on the main thread, so the
            // recording starts uploading before the panel hides.
            selectedItemsLiveData.setValue(photoList);
            // 发送完成 隐藏 录音窗口
            binding.get().audioInput.setVisibility(View.GONE);
        } else {
            toastDialog.setMessage(getString(R.string.post_attachment_audio_duration_err)).showToast();
        }
        // Both outcomes return false to the recorder view.
        return false;
    }

    @Override
    public boolean onRecordCancel() {
        return false;
    }

    // 隐藏录音窗口回调
    @Override
    public void onClose() {
        binding.get().audioInput.setVisibility(View.GONE);
    }

    @Override
    public void onRecordReset() {
    }

    // 生成语音文件名称
    private String generateAudioFileName() {
        long time = System.currentTimeMillis();
        // A random UUID followed by the current milliseconds gives each recording a distinct .amr
        // name.
        return UUID.randomUUID().toString() + time + ".amr";//文件名
    }
    /* audio record listener off */
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="audio play on">
    /* audio play on */
    private void playVoice(LetterRecordBean recordBean, View payload) {
        // The left animation is the default. Records whose producer id differs from the member id
        // in the arguments use the right animation and set isVoiceLeft to false.
        Drawable animArray = getContext().getResources().getDrawable(R.drawable
                .ez_chat_audio_animation_left_list);
        boolean isVoiceLeft = true;
        if (!ObjectsUtil.equals(recordBean.getProducerId(), teamArguments.getMemberId())){
            animArray = getContext().getResources().getDrawable(R.drawable
                    .ez_chat_audio_animation_right_list);
            isVoiceLeft = false;
        }
        // isRight holds the value of isVoiceLeft so the completion listener below can use it.
        final boolean isRight = isVoiceLeft;

        final TextView voiceView = (TextView) payload.findViewById(R.id.tv_jx_letter_voice);
        /**
         * 这里设置了 全局变量 playingAnimation 和 playingVoiceView 如果播放前存在正在播放的动画
         */
        if (playingAnimation != null) {
            // A running earlier animation is stopped, and its view is reset to the static icon for
            // the current record's side. On the first play playingVoiceView is null, and
            // setVoiceIcon catches the resulting exception.
            if (playingAnimation.isRunning()) {
                playingAnimation.stop();
            }
            setVoiceIcon(playingVoiceView, isRight);
        }
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) animArray;
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set to
        // its minimum size before it is attached.
        mAnimationDrawable.setBounds(0, 0, mAnimationDrawable.getMinimumWidth(),
                mAnimationDrawable.getMinimumHeight());
        if (voiceView != null) {
            if (isVoiceLeft) {
                voiceView.setCompoundDrawables(mAnimationDrawable, null, null, null);
            } else {
                voiceView.setCompoundDrawables(null, null, mAnimationDrawable, null);
            }
            mAnimationDrawable.start();
        }
        playingAnimation = mAnimationDrawable;
        playingVoiceView = voiceView;
        // On completion whatever animation is current is stopped, and this record's view gets its
        // static icon back.
        AudioPlayerManager.play(getContext(), recordBean.getFileUrl(),
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (playingAnimation != null && playingAnimation.isRunning()) {
                            playingAnimation.stop();
                        }
                        setVoiceIcon(voiceView, isRight);
                    }
                });
    }

    private void setVoiceIcon(TextView voiceView, boolean isLeft) {
        try {
            // Frame 3 of the left or right animation list is used as the static icon, placed in
            // the left or right compound slot to match.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable
                    .ico_chat_animation_list_left_3);
            if (!isLeft) {
                drawable = getContext().getResources().getDrawable(R.drawable
                        .ico_chat_animation_list_right_3);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                    .getMinimumHeight());
            if (isLeft) {
                voiceView.setCompoundDrawables(drawable, null, null, null);
            } else {
                voiceView.setCompoundDrawables(null, null, drawable, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /* audio play off */
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="image take on">

    private void showImagePreview(String currentUrl, List<String> imageUrls) {
        // Each image tap builds a new preview and stores it, so the back-press listener dismisses
        // the latest one.
        this.imagePreview = new EzImageSeeBuilder(getActivity())
                .setDeleteIcon(R.drawable.ico_default_delete)
                .setImageLoader(new EzImageLoader())
                .build();
        imagePreview.show(imageUrls, currentUrl);
    }

    private void collectImageUrls(List<LetterRecordBean> items) {
        // The list is rebuilt from scratch in record order, keeping only the file URLs of
        // type-101102 records.
        imageUrls = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMsgType() == 101102){
                imageUrls.add(items.get(i).getFileUrl());
            }
        }
    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="record file save">
    private void saveFileArchive(String key, String url) {
        // File archives clear pendingArchiveSave, so their result never opens the archive detail.
        // Progress fields are set to 100 and the size is read from the local file at url.
        pendingArchiveSave = false;
        Archive archive = new Archive();
        archive.teamId = teamArguments.getTeamId();
        archive.fileKey = key;
        archive.formType = 0;
        archive.isUpload = 1;
        archive.uploadProgress = 100;
        archive.downloadProgress = 100;
        archive.isStart = true;
        archive.path = url;
        archive.name = FileNameUtil.getFileName(url);
        archive.type = FileNameUtil.getFileType(url);
        archive.ext = FileNameUtil.getExtension(url);
        archive.size = FileUtil.getFileSize(new File(url));
        archive.creator = teamArguments.getMemberName();
        archive.creatorId = teamArguments.getMemberId();
        letterViewModel.archive(archive);
    }

    /**
     * Voice archives take the record's msg as the file key and its message duration as both size
     * and duration.
     */
    private void saveVoiceArchive(LetterRecordBean recordBean) {
        Archive archive = new Archive();
        archive.teamId = teamArguments.getTeamId();
        archive.fileKey = recordBean.getMsg();
        archive.formType = 0;
        archive.fileDomain = recordBean.getDomain();
        archive.ext = recordBean.getExt();
        archive.size = recordBean.getMsgDuration();
        archive.duration = recordBean.getMsgDuration();
        archive.type = FileNameUtil.getFileType(recordBean.getExt());
        archive.creator = teamArguments.getMemberName();
        archive.creatorId = teamArguments.getMemberId();
        archive.name = recordBean.getFileName();
        // The flag is raised before archive is called, so the archive observer can open the detail
        // page when the save succeeds.
        pendingArchiveSave = true;
        letterViewModel.archive(archive);
    }
    // </editor-fold>


}
