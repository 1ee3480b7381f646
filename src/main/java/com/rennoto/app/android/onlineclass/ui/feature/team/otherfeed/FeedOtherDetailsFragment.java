/*
 * Shows a detail view by inflating feed_other_details_fragment without attaching it to the
 * container, and does nothing else.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;

public class FeedOtherDetailsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_other_details_fragment,container,false);
    }
}
