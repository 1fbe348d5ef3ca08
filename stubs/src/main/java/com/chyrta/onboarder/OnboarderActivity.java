/*
 * Stand-in for the onboarding library's com.chyrta.onboarder.OnboarderActivity (not served by Maven
 * Central): a pager of the given pages over a bar with a skip button, a page indicator and a
 * finish button (shown on the last page), built in code. The background blends between the pages'
 * colours while swiping. Skip and finish call the subclass's onSkipButtonPressed and
 * onFinishButtonPressed.
 */
package com.chyrta.onboarder;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class OnboarderActivity extends AppCompatActivity {

    /** A fixed id, so that the pager's fragments find their container again after a restore. */
    private static final int PAGER_ID = 0x0000a001;

    /** One resolved background colour per page, in page order. */
    public Integer[] colors;
    public CircleIndicatorView circleIndicatorView;
    public ViewPager vpOnboarderPager;
    public OnboarderAdapter onboarderAdapter;
    public Button btnSkip;
    public Button btnFinish;
    private LinearLayout rootLayout;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vpOnboarderPager = new ViewPager(this);
        vpOnboarderPager.setId(PAGER_ID);
        vpOnboarderPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (colors != null && position < colors.length) {
                    int next = Math.min(position + 1, colors.length - 1);
                    rootLayout.setBackgroundColor((Integer) evaluator.evaluate(positionOffset, colors[position], colors[next]));
                }
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        vpOnboarderPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                showPage(viewPager.getCurrentItem());
            }
        });

        circleIndicatorView = new CircleIndicatorView(this);
        btnSkip = new Button(this);
        btnSkip.setText("Skip");
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSkipButtonPressed();
            }
        });
        btnFinish = new Button(this);
        btnFinish.setText("Finish");
        btnFinish.setVisibility(View.GONE);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinishButtonPressed();
            }
        });

        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout bar = new FrameLayout(this);
        bar.addView(btnSkip, new FrameLayout.LayoutParams(wrap, wrap, Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(circleIndicatorView, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
        bar.addView(btnFinish, new FrameLayout.LayoutParams(wrap, wrap, Gravity.END | Gravity.CENTER_VERTICAL));

        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(vpOnboarderPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        rootLayout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap));
        setContentView(rootLayout);
    }

    /** Shows the pages in the pager, with their background colours and one indicator dot each. */
    public void setOnboardPagesReady(List<OnboarderPage> pages) {
        onboarderAdapter = new OnboarderAdapter(getSupportFragmentManager());
        onboarderAdapter.pages = pages;
        vpOnboarderPager.setAdapter(onboarderAdapter);
        colors = new Integer[pages.size()];
        for (int i = 0; i < colors.length; i++) {
            int colorRes = pages.get(i).backgroundColor;
            colors[i] = colorRes == 0 ? Color.TRANSPARENT : ContextCompat.getColor(this, colorRes);
        }
        circleIndicatorView.setPageIndicators(pages.size());
    }

    private void showPage(int position) {
        boolean lastPage = position >= vpOnboarderPager.getAdapter().getCount() - 1;
        circleIndicatorView.setCurrentPage(position);
        btnSkip.setVisibility(lastPage ? View.GONE : View.VISIBLE);
        btnFinish.setVisibility(lastPage ? View.VISIBLE : View.GONE);
    }

    public abstract void onSkipButtonPressed();

    public abstract void onFinishButtonPressed();
}
