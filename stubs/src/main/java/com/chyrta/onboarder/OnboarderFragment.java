/*
 * Stand-in for the onboarding library's page fragment (com.chyrta.onboarder, not served by Maven
 * Central): the image, title and description of one page, built in code.
 */
package com.chyrta.onboarder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Builds a page in code: an image filling the spare height (left empty for id 0), a bold title and
 * a description. The page's fields travel in the arguments bundle, so a recreated fragment
 * rebuilds the same page.
 */
public class OnboarderFragment extends Fragment {

    static OnboarderFragment newInstance(OnboarderPage page) {
        Bundle args = new Bundle();
        args.putString("title", page.title);
        args.putString("description", page.description);
        args.putInt("imageResourceId", page.imageResourceId);
        OnboarderFragment fragment = new OnboarderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int padding = Math.round(24 * inflater.getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (args.getInt("imageResourceId") != 0) {
            image.setImageResource(args.getInt("imageResourceId"));
        }
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(22);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(0, padding, 0, padding / 2);
        title.setText(args.getString("title"));
        layout.addView(title);

        TextView description = new TextView(inflater.getContext());
        description.setGravity(Gravity.CENTER);
        description.setTextSize(16);
        description.setText(args.getString("description"));
        layout.addView(description);
        return layout;
    }
}
