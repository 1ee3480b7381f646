/*
 * Builds a sectioned contact list for a RecyclerView. setContacts splits contacts by role and lays
 * out one flat row list: a teacher header with its teachers, then a student header with students
 * grouped under the upper-case first letter of their surname. resolveViewType picks a layout for
 * each row type, createBinding inflates it, and bindItem fills the row and wires its click
 * handler. Each tap keeps three things in step: the row's check flag, the selectedContacts list
 * and the SelectionListener callbacks. findPositionByLetter maps a letter to the position of its
 * header row.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.contacts;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.ContactsCharacterItemBinding;
import com.rennoto.app.android.onlineclass.binding.ContactsUserItemBinding;
import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.ui.common.MultiDataBoundRvAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.PinyinUtil;
import com.rennoto.app.android.onlineclass.util.view.ContactsComparator;
import com.rennoto.app.android.onlineclass.vo.MultiRvItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Rows are MultiRvItem values whose type is an M_ITEM_TYPE ordinal; header rows carry only a
 * label, while contact rows also carry a member id, an avatar and a check flag.
 */
public class ContactsMultiAdapter extends MultiDataBoundRvAdapter<MultiRvItem> {

    private final SelectionListener listener;
    private final DataBindingComponent bindingComponent;
    /**
     * Rebuilt from scratch on every setContacts call; positions in this list are the ones the
     * click handler passes to notifyItemChanged.
     */
    public List<MultiRvItem> items;
    /**
     * Holds one surname letter per student, so a letter repeats once for each student who has it;
     * sorted with ContactsComparator before the sections are built.
     */
    private List<String> surnameLetters;
    /**
     * Letters that already have a header row, plus '#' for the catch-all group;
     * findPositionByLetter checks this list before scanning.
     */
    private List<String> indexLetters;
    /**
     * Keyed by member id cast to int, so a later contact with the same id replaces the earlier
     * name; SparseArray iterates in ascending key order.
     */
    private SparseArray<String> studentNames = new SparseArray<>();
    private SparseArray<String> teacherNames = new SparseArray<>();
    private List<Contacts> contacts = new ArrayList<>();
    private boolean selectable = false;
    private boolean singleChoice = false;
    /**
     * Goes up on each check and down on each uncheck, clamped so it never drops below zero.
     */
    private int selectedCount = 0;
    /**
     * Has an effect only when selectable is also true, and only on the next setContacts call.
     */
    private boolean teachersOnly = false;

    public void setTeachersOnly(boolean teachersOnly) {
        this.teachersOnly = teachersOnly;
    }

    /**
     * Contacts that are currently checked, in the order they were checked; the getter returns this
     * same list, so callers see later changes.
     */
    private ArrayList<Contacts> selectedContacts = new ArrayList<>();

    public ArrayList<Contacts> getSelectedContacts() {
        return selectedContacts;
    }

    public interface SelectionListener {
        void onContactSelected(Contacts contacts);

        void onContactDeselected(Contacts contacts);
    }


    /**
     * Their ordinals are stored as the MultiRvItem type: 0 for a header row and 1 for a contact
     * row.
     */
    public enum M_ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }

    /**
     * Returns the index of the first row whose name equals the letter, normally that letter's
     * header, or -1 when no header exists for it; setContacts must have run first, because
     * indexLetters is created there.
     */
    public int findPositionByLetter(String letter) {
        if (indexLetters.contains(letter)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getName().equals(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public ContactsMultiAdapter(DataBindingComponent bindingComponent, boolean selectable, boolean singleChoice, SelectionListener listener) {
        this.listener = listener;
        this.selectable = selectable;
        this.singleChoice = singleChoice;
        this.bindingComponent = bindingComponent;

    }

    /**
     * A null or empty list throws IllegalArgumentException. Example: if the students' surname
     * letters come out as L, L and W, the first L adds header L and both L students, the second L
     * finds both already listed, and W then adds its own header and student.
     */
    public void setContacts(List<Contacts> list) {
        contacts = list;
        if (list == null || list.size() == 0) {
            throw new IllegalArgumentException(" list 不能为空！");
        }
        studentNames.clear();
        teacherNames.clear();

        // Role 2 goes to the student map and role 1 to the teacher map; contacts with any other
        // role are left out. getMemberId is unboxed here, so a null id throws.
        for (Contacts c : list
                ) {
            if (c.getRole() == 2) /* Student*/ {
                studentNames.put(c.getMemberId().intValue(), c.getMemberName());
            } else if (c.getRole() == 1) /* Teacher */ {
                teacherNames.put(c.getMemberId().intValue(), c.getMemberName());
            }
        }
        surnameLetters = new ArrayList<>();

        for (int i = 0; i < studentNames.size(); i++) {
            String s = PinyinUtil.getSurnameFirstLetter(studentNames.valueAt(i));
            timber.log.Timber.d("------ %s", s);
            surnameLetters.add(s);

        }

        // Student sections appear in the order their letters reach after this sort, because each
        // header is added when its letter first comes up.
        Collections.sort(surnameLetters, new ContactsComparator());

        items = new ArrayList<>();
        indexLetters = new ArrayList<>();

        if (teacherNames != null && teacherNames.size() > 0) {
            items.add(new MultiRvItem("老师", M_ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
            for (int i = 0; i < teacherNames.size(); i++) {
                // Teachers are listed in ascending member-id order, and each row takes the avatar
                // of the last contact with a matching id.
                MultiRvItem item = new MultiRvItem(teacherNames.valueAt(i), (long) teacherNames.keyAt(i), M_ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal(), selectable);
                for (Contacts c : contacts
                        ) {
                    if (c.getMemberId().intValue() == teacherNames.keyAt(i)) {
                        item.setImg(c.getAvatar());
                    }
                }
                items.add(item);
            }

        }

        // When both flags are true the student section is left out and indexLetters stays empty,
        // so findPositionByLetter returns -1 for every letter.
        if (selectable && teachersOnly) {// 如果只显示老师  return
            return;
        }

        if (surnameLetters != null && surnameLetters.size() > 0) {
            items.add(new MultiRvItem("学生", M_ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
        }

        for (int i = 0; i < surnameLetters.size(); i++) {
            String c = surnameLetters.get(i);

            String index;
            if (c != null) {
                // Only the first character is used, upper-cased with an English locale so the
                // result does not depend on the device language.
                index = (c.charAt(0) + "").toUpperCase(Locale.ENGLISH);
            } else {
                index = "#";
            }

            if (!indexLetters.contains(index)) {

                // For a one-character string, hashCode equals the character's code, so this range
                // test keeps A to Z as their own headers; every other character falls under one
                // '#' header, which is added the first time such a character shows up.
                if (index.hashCode() >= "A".hashCode() && index.hashCode() <= "Z".hashCode()) {
                    indexLetters.add(index);
                    items.add(new MultiRvItem(index, M_ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));

                } else if (!indexLetters.contains("#")) {
                    indexLetters.add("#");
                    items.add(new MultiRvItem("#", M_ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                }
            }

            // Rescans every student and recomputes each surname letter for every entry in
            // surnameLetters, so the work grows with students times letters.
            for (int j = 0; j < studentNames.size(); j++) {
                String s = PinyinUtil.getSurnameFirstLetter(studentNames.valueAt(j));

                if (c != null && c.equals(s)) {
                    MultiRvItem item = new MultiRvItem(studentNames.valueAt(j), (long) studentNames.keyAt(j), M_ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal(), selectable);
                    for (Contacts c1 : contacts
                            ) {
                        if (c1.getMemberId().intValue() == studentNames.keyAt(j)) {
                            item.setImg(c1.getAvatar());
                        }
                    }
                    timber.log.Timber.d("------- - -- - - - - student :%s index of %s ", item.toString(), items.indexOf(item));

                    // a letter repeats once per student, so skip students already listed
                    boolean notfound = true;
                    for (int k = 0; k < items.size(); k++) {
                        if (items.get(k).getId() != null && items.get(k).getId().equals(item.getId())) {
                            notfound = false;
                        }
                    }
                    if (notfound)
                        items.add(item);
                }
            }
        }
    }


    /**
     * Only the contact-row layout is matched explicitly; any other layout ID inflates the header
     * layout.
     */
    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int layoutId) {
        if (layoutId == R.layout.contacts_user_item) {
            ContactsUserItemBinding binding =
                    DataBindingUtil
                            .inflate(LayoutInflater.from(parent.getContext()), R.layout.contacts_user_item,
                                    parent, false, bindingComponent);
            return binding;
        }
        ContactsCharacterItemBinding binding =
                DataBindingUtil
                        .inflate(LayoutInflater.from(parent.getContext()), R.layout.contacts_character_item,
                                parent, false, bindingComponent);
        return binding;
    }


    /**
     * Rows count as the same item when their ids are equal, compared null-safely through
     * ObjectsUtil.
     */
    @Override
    protected boolean areItemsTheSame(MultiRvItem oldItem, MultiRvItem newItem) {
        return ObjectsUtil.equals(oldItem.getId(), newItem.getId());
    }

    /**
     * The check flag and select visibility are compared as well, so toggling a check makes the
     * diff redraw that row.
     */
    @Override
    protected boolean areContentsTheSame(MultiRvItem oldItem, MultiRvItem newItem) {
        return ObjectsUtil.equals(oldItem.getName(), newItem.getName())
                && ObjectsUtil.equals(oldItem.isCheck(), newItem.isCheck())
                && ObjectsUtil.equals(oldItem.getName(), newItem.getName())
                && ObjectsUtil.equals(oldItem.getType(), newItem.getType())
                && ObjectsUtil.equals(oldItem.isShowSelect(), newItem.isShowSelect());
    }

    @Override
    protected void bindItem(ViewDataBinding binding, MultiRvItem item) {

        if (binding instanceof ContactsUserItemBinding
                ) {
            ContactsUserItemBinding contactsUserItemBinding = (ContactsUserItemBinding) binding;

            // The badge's selected state mirrors the row's check flag every time the row is
            // rebound.
            contactsUserItemBinding.badgeIcon.setSelected(item.isCheck());

            // Without a listener, or when the adapter is not selectable, the row gets no click
            // handler.
            if (contactsUserItemBinding != null && listener != null && selectable)
                contactsUserItemBinding
                        .getRoot().setOnClickListener(v -> {
                    // Falls back to an empty Contacts when no entry matches the row's id; when
                    // several match, the last one wins.
                    Contacts myContact = new Contacts();
                    if (contacts != null && contacts.size() > 0)

                        for (int i = 0; i < contacts.size(); i++) {

                            if (ObjectsUtil.equals(contacts.get(i).getMemberId(), item.getId())) {
                                myContact = contacts.get(i);
                            }
                        }

                    // The row's own flag is flipped first, and every branch below reads the new
                    // value.
                    if (item.isCheck()) {
                        item.setCheck(false);
                        selectedCount = selectedCount > 0 ? selectedCount - 1 : 0;

                    } else {
                        item.setCheck(true);
                        selectedCount++;
                    }

                    // In this branch the tapped contact is added to or removed from
                    // selectedContacts on its own, so other checked contacts keep their state.
                    if (singleChoice) {

                        if (!selectedContacts.contains(myContact)) {
                            if (item.isCheck()) {
                                selectedContacts.add(myContact);
                            }
                        } else {
                            if (!item.isCheck()) {
                                selectedContacts.remove(myContact);

                            }
                        }
                        // Looks up the row by member id and copies the flag into it, then redraws
                        // that row so its badge matches.
                        int position = findPositionById(myContact.getMemberId());
                        items.get(position).setCheck(item.isCheck());

                        notifyItemChanged(position);

                    } else {

                        // In this branch at most one contact stays selected: the earlier one is
                        // reported as deselected, unchecked, redrawn and dropped from the list
                        // before the tapped one is added.
                        if (selectedContacts != null && selectedContacts.size() > 0) {
                            listener.onContactDeselected(selectedContacts.get(0));
                            int position = findPositionById(selectedContacts.get(0).getMemberId());
                            items.get(position).setCheck(false);
                            notifyItemChanged(position);
                            selectedContacts.clear();
                        }
                        if (item.isCheck()) {
                            selectedContacts.add(myContact);
                        }
                        int position = findPositionById(myContact.getMemberId());
                        items.get(position).setCheck(item.isCheck());
                        notifyItemChanged(position);
                    }


                    // The listener hears about the tapped contact last, after selectedContacts and
                    // the redraws are up to date.
                    if (item.isCheck()) {
                        listener.onContactSelected(myContact);
                    } else {
                        listener.onContactDeselected(myContact);
                    }
                });
        } else if (!(item.getName().equals("老师") || item.getName().equals("学生"))
                && binding instanceof ContactsCharacterItemBinding) {

            // Letter and '#' headers get the transparent10 background; the two section-title
            // headers keep the layout's own styling.
            ContactsCharacterItemBinding contactsCharacterItemBinding = (ContactsCharacterItemBinding) binding;
            if (contactsCharacterItemBinding != null) {
                ContactsCharacterItemBinding contactsCharacterItemBinding1 = (ContactsCharacterItemBinding) binding;
                contactsCharacterItemBinding1
                        .nameText.setBackgroundColor(binding
                        .getRoot().getResources().getColor(R.color.transparent10));
            }
        }
    }

    /**
     * The layout resource ID doubles as the view type: contact rows get the user layout and every
     * other type gets the header layout.
     */
    @Override
    protected int resolveViewType(int position, MultiRvItem data) {
        timber.log.Timber.d("----- getLayoutIdForPosition: %s data : %s", position, data.toString());
        if (data.getType() == M_ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal()) {
            return R.layout.contacts_user_item;
        } else
            return R.layout.contacts_character_item;
    }

    /**
     * Returning no payload means a changed row is rebound in full.
     */
    @Override
    protected Object getChangePayload(MultiRvItem oldItem, MultiRvItem newItem) {
        return null;
    }

    // 根据id确定item下标
    private int findPositionById(Long targetId) {
        if (targetId == null) return -1;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (targetId.equals(items.get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

}
