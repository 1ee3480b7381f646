package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * The table from layout to binding class that DataBindingUtil looks bindings up in. Layouts are
 * keyed by resource name (every R of the build gives a name the same id), and each binding is
 * made through its static bind(View, DataBindingComponent).
 */
class DataBinderMapperImpl {
    /**
     * Key is the layout's resource entry name (file name without extension); value is the
     * binding's fully qualified class name, loaded by reflection, so renaming or moving a binding
     * class must be repeated here.
     */
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        // Keys must stay unique: a second put for the same layout replaces the first class.
        BINDINGS.put("activity_my_course_catalogue", "com.rennoto.app.android.onlineclass.binding.ActivityMyCourseCatalogueBinding");
        BINDINGS.put("activity_rpicker", "com.nornelin.rfilepicker.databinding.ActivityRpickerBinding");
        BINDINGS.put("contacts_character_item", "com.rennoto.app.android.onlineclass.binding.ContactsCharacterItemBinding");
        BINDINGS.put("contacts_fragment", "com.rennoto.app.android.onlineclass.binding.ContactsFragmentBinding");
        BINDINGS.put("contacts_user_item", "com.rennoto.app.android.onlineclass.binding.ContactsUserItemBinding");
        BINDINGS.put("ez_drop_down_list", "com.rennoto.app.android.onlineclass.binding.DropDownListBinding");
        BINDINGS.put("ez_drop_down_list_item", "com.rennoto.app.android.onlineclass.binding.DropDownListItemBinding");
        BINDINGS.put("feed_commit_fragment", "com.rennoto.app.android.onlineclass.binding.FeedCommitFragmentBinding");
        BINDINGS.put("feed_detail_fragment", "com.rennoto.app.android.onlineclass.binding.FeedDetailFragmentBinding");
        BINDINGS.put("feed_detail_score_drawer_item", "com.rennoto.app.android.onlineclass.binding.FeedDetailScoreDrawerItemBinding");
        BINDINGS.put("feed_details_content_attachment_item", "com.rennoto.app.android.onlineclass.binding.FeedDetailsContentAttachmentItemBinding");
        BINDINGS.put("feed_details_fragment", "com.rennoto.app.android.onlineclass.binding.FeedDetailsFragmentBinding");
        BINDINGS.put("feed_details_item", "com.rennoto.app.android.onlineclass.binding.FeedDetailsItemBinding");
        BINDINGS.put("feed_details_manage_fragment", "com.rennoto.app.android.onlineclass.binding.FeedDetailsManageFragmentBinding");
        BINDINGS.put("feed_details_manage_list_item", "com.rennoto.app.android.onlineclass.binding.FeedDetailsManageListItemBinding");
        BINDINGS.put("feed_empty_fragment", "com.rennoto.app.android.onlineclass.binding.FeedEmptyFragmentBinding");
        BINDINGS.put("feed_fragment", "com.rennoto.app.android.onlineclass.binding.FeedFragmentBinding");
        BINDINGS.put("feed_news_fragment", "com.rennoto.app.android.onlineclass.binding.FeedNewsFragmentBinding");
        BINDINGS.put("feed_news_item", "com.rennoto.app.android.onlineclass.binding.FeedNewsItemBinding");
        BINDINGS.put("feed_news_new_remind_item", "com.rennoto.app.android.onlineclass.binding.FeedNewsNewRemindItemBinding");
        BINDINGS.put("feed_news_post_attachment_item", "com.rennoto.app.android.onlineclass.binding.FeedNewsPostAttachmentItemBinding");
        BINDINGS.put("feed_news_rss_fragment", "com.rennoto.app.android.onlineclass.binding.FeedNewsRssFragmentBinding");
        BINDINGS.put("feed_news_rss_new_fragment", "com.rennoto.app.android.onlineclass.binding.FeedNewsRssNewFragmentBinding");
        BINDINGS.put("feed_other_list_fragment", "com.rennoto.app.android.onlineclass.binding.FeedOtherListFragmentBinding");
        BINDINGS.put("feed_other_list_item", "com.rennoto.app.android.onlineclass.binding.FeedOtherListItemBinding");
        BINDINGS.put("feed_post_fragment", "com.rennoto.app.android.onlineclass.binding.FeedPostFragmentBinding");
        BINDINGS.put("forgot_fragment", "com.rennoto.app.android.onlineclass.binding.ForgotFragmentBinding");
        BINDINGS.put("home_fragment", "com.rennoto.app.android.onlineclass.binding.HomeFragmentBinding");
        BINDINGS.put("jx_edit_text_input", "com.rennoto.wiget.uikit.binding.EditTextInputBinding");
        BINDINGS.put("jx_file_box_button_layout", "com.rennoto.wiget.uikit.binding.FileBoxButtonLayoutBinding");
        BINDINGS.put("jx_letter_left_audio_voice", "com.rennoto.wiget.uikit.binding.LetterLeftAudioVoiceBinding");
        BINDINGS.put("jx_letter_right_audio_voice", "com.rennoto.wiget.uikit.binding.LetterRightAudioVoiceBinding");
        BINDINGS.put("jx_post_attachment_voice", "com.rennoto.wiget.uikit.binding.PostAttachmentVoiceBinding");
        BINDINGS.put("jx_post_item", "com.rennoto.wiget.uikit.binding.InputFieldView");
        BINDINGS.put("letter_chat_fragment", "com.rennoto.app.android.onlineclass.binding.LetterChatFragmentBinding");
        BINDINGS.put("letter_chat_left_item", "com.rennoto.app.android.onlineclass.binding.LetterChatLeftItemBinding");
        BINDINGS.put("letter_chat_right_item", "com.rennoto.app.android.onlineclass.binding.LetterChatRightItemBinding");
        BINDINGS.put("letter_empty_view", "com.rennoto.app.android.onlineclass.binding.LetterEmptyViewBinding");
        BINDINGS.put("letter_fragment", "com.rennoto.app.android.onlineclass.binding.LetterFragmentBinding");
        BINDINGS.put("letter_list_header_item", "com.rennoto.app.android.onlineclass.binding.LetterListHeaderItemBinding");
        BINDINGS.put("letter_list_item", "com.rennoto.app.android.onlineclass.binding.LetterListItemBinding");
        BINDINGS.put("loading_state", "com.rennoto.app.android.onlineclass.binding.LoadingStateBinding");
        BINDINGS.put("login_fragment", "com.rennoto.app.android.onlineclass.binding.LoginFragmentBinding");
        BINDINGS.put("me_change_password_fragment", "com.rennoto.app.android.onlineclass.binding.ChangePasswordFragmentBinding");
        BINDINGS.put("me_fragment", "com.rennoto.app.android.onlineclass.binding.MeFragmentBinding");
        BINDINGS.put("my_course_active_card_fragment", "com.rennoto.app.android.onlineclass.binding.ActiveCardFragmentBinding");
        BINDINGS.put("my_course_catalogue_fragment", "com.rennoto.app.android.onlineclass.binding.MyCourseCatalogueFragmentBinding");
        BINDINGS.put("my_course_list_fragment", "com.rennoto.app.android.onlineclass.binding.MyCourseListFragmentBinding");
        BINDINGS.put("my_course_list_item", "com.rennoto.app.android.onlineclass.binding.MyCourseListItemBinding");
        BINDINGS.put("reg_input_fragment", "com.rennoto.app.android.onlineclass.binding.RegInputFragmentBinding");
        BINDINGS.put("rpfilepicker_file_body_item", "com.nornelin.rfilepicker.databinding.RpfilepickerFileBodyItemBinding");
        BINDINGS.put("rpfilepicker_file_head_item", "com.nornelin.rfilepicker.databinding.RpfilepickerFileHeadItemBinding");
        BINDINGS.put("rpicker_fragment_document", "com.nornelin.rfilepicker.databinding.RpickerFragmentDocumentBinding");
        BINDINGS.put("team_archive_detail_fragment", "com.rennoto.app.android.onlineclass.binding.TeamArchiveDetailFragmentBinding");
        BINDINGS.put("team_archive_fragment", "com.rennoto.app.android.onlineclass.binding.TeamArchiveFragmentBinding");
        BINDINGS.put("team_archive_item", "com.rennoto.app.android.onlineclass.binding.TeamArchiveItemBinding");
        BINDINGS.put("team_archive_upload_item", "com.rennoto.app.android.onlineclass.binding.TeamArchiveUploadItemBinding");
        BINDINGS.put("team_archive_upload_list_fragment", "com.rennoto.app.android.onlineclass.binding.TeamArchiveUploadListFragmentBinding");
        BINDINGS.put("team_empty_fragment", "com.rennoto.app.android.onlineclass.binding.TeamEmptyFragmentBinding");
        BINDINGS.put("team_join_fragment", "com.rennoto.app.android.onlineclass.binding.TeamJoinFragmentBinding");
        BINDINGS.put("team_list_fragment", "com.rennoto.app.android.onlineclass.binding.TeamListFragmentBinding");
        BINDINGS.put("team_list_item", "com.rennoto.app.android.onlineclass.binding.TeamListItemBinding");
        BINDINGS.put("team_settings_edit_fragment", "com.rennoto.app.android.onlineclass.binding.TeamSettingsEditFragmentBinding");
        BINDINGS.put("team_settings_fragment", "com.rennoto.app.android.onlineclass.binding.TeamSettingsFragmentBinding");
        BINDINGS.put("toolbar_default", "com.rennoto.app.android.onlineclass.binding.ToolbarDefaultBinding");
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Looking up by name instead of id lets one table serve every R in the build. An id with
        // no resource behind it throws Resources.NotFoundException here.
        String binding = BINDINGS.get(view.getResources().getResourceEntryName(layoutId));
        // A layout missing from the table gives null, not an exception.
        if (binding == null) {
            return null;
        }
        try {
            // bind is static, so invoke gets a null receiver. The class must keep a public
            // bind(View, DataBindingComponent) with exactly these parameter types, and it must
            // return a ViewDataBinding or the cast fails.
            return (ViewDataBinding) Class.forName(binding)
                    .getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, view, bindingComponent);
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside bind reach the caller with their own type when unchecked.
            // Anything else thrown there, errors included, is wrapped.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
