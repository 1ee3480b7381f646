/*
 * RecyclerView adapter that shows a flat list of MultiRvItem rows as either letter headers or
 * contact names, picking the layout from each item's type and binding only the item's name into a
 * TextView.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.vo.MultiRvItem;

import java.util.List;

@Deprecated
public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<MultiRvItem> items;

    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (position == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            return new CharacterHolder(inflater.inflate(R.layout.contacts_character_item, parent, false));
        } else {
            return new ContactHolder(inflater.inflate(R.layout.contacts_user_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding chooses by holder class, so the name goes to whichever TextView the created
        // holder looked up.
        if (holder instanceof CharacterHolder) {
            CharacterHolder characterHolder = (CharacterHolder) holder;
            characterHolder.characterText.setText(items.get(position).getName());
        } else if (holder instanceof ContactHolder) {
            ContactHolder contactHolder = (ContactHolder) holder;
            contactHolder.nameText.setText(items.get(position).getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // MultiRvItem.getType must return ITEM_TYPE ordinals; for example, type 0 gives a header
        // and 1 gives a contact row.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        ContactHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.contact_name);
        }
    }

    public class CharacterHolder extends RecyclerView.ViewHolder {
        TextView characterText;

        CharacterHolder(View view) {
            super(view);
            characterText = view.findViewById(R.id.tv_character);
        }
    }
}
