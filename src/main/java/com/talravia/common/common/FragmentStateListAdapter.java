/*
 * Feeds a ViewPager2 from a list of fragment instances that callers append with addFragment, which
 * also tells the pager about each new page.
 */
package com.talravia.common.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateListAdapter<F extends Fragment> extends FragmentStateAdapter {

    private final List<F> fragments = new ArrayList<>();

    public FragmentStateListAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentStateListAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored instance instead of building a new one; the adapter calls this
        // when it needs the page at that position.
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return this.fragments.size();
    }

    public void addFragment(F fragment) {
        this.fragments.add(fragment);
        // Notifies an insert at the new last index. For example, the third add inserts position 2.
        notifyItemInserted(fragments.size()-1);
    }
}
