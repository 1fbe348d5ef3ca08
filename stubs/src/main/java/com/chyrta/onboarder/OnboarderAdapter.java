/*
 * Stand-in for the onboarding library's com.chyrta.onboarder.OnboarderAdapter (not served by Maven
 * Central): one OnboarderFragment per page of the list set in pages.
 */
package com.chyrta.onboarder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnboarderAdapter extends FragmentStatePagerAdapter {

    public List<OnboarderPage> pages = new ArrayList<>();

    public OnboarderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return OnboarderFragment.newInstance(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
