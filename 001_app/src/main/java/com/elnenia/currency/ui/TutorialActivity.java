/*
 * Shows a four-page onboarding pager on top of OnboarderActivity. onCreate builds the pages,
 * taking one set of images when the device country contains "CN" and another otherwise, then hands
 * them to the inherited pager, color array and indicator. Finish, Skip and Back all end in
 * finishTutorial, which on a first run clears the "first_tutorial" flag and opens MainActivity
 * with a fade, and otherwise only closes the screen.
 */
package com.elnenia.currency.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.LocaleList;

import androidx.core.content.ContextCompat;

import com.chyrta.onboarder.OnboarderActivity;
import com.chyrta.onboarder.OnboarderAdapter;
import com.elnenia.currency.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import onboarding.OnboardingPage;

import app.window.WindowHelper;

import app.flags2.AppUtils;

public class TutorialActivity extends OnboarderActivity {
    /**
     * A raw list of OnboardingPage objects. The adapter, the colors and the indicator count are
     * all derived from it, so it must be complete before they are built.
     */
    public ArrayList pages;
    public boolean firstTutorial;

    @Override
    public final void onFinishButtonPressed() {
        finishTutorial();
    }

    @Override
    public final void onSkipButtonPressed() {
        finishTutorial();
    }

    public final void finishTutorial() {
        // firstTutorial is read once in onCreate, so a change to the flag while this screen is
        // open is not seen here.
        if (firstTutorial) {
            AppUtils.putPrefFlag(this, "first_tutorial", false);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            // Called after startActivity and finish, so the fade replaces the default transition
            // between the two screens.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed runs first and finishTutorial still follows, so on a first run Back
        // also clears the flag and opens MainActivity.
        super.onBackPressed();
        finishTutorial();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setup(this);

        pages = new ArrayList();

        firstTutorial = AppUtils.getPrefFlag(this, "first_tutorial");

        OnboardingPage page1, page2, page3, page4;
        LocaleList locales = LocaleList.getDefault();
        Locale defLocale = locales.get(0);
        String country= defLocale.getCountry();
        // Only the drawables differ between the branches; the titles and texts are the same, shown
        // in both in the string order 1, 3, 2, 0.
        if(country.contains("CN")){
            page1 = new OnboardingPage(getString(R.string.onboarding1_title), getString(R.string.onboarding1_desc), R.drawable.onboarding_2);
            page2 = new OnboardingPage(getString(R.string.onboarding3_title), getString(R.string.onboarding3_desc), R.drawable.onboarding_6);
            page3 = new OnboardingPage(getString(R.string.onboarding2_title), getString(R.string.onboarding2_desc), R.drawable.onboarding_4);
            page4 = new OnboardingPage(getString(R.string.onboarding0_title), getString(R.string.onboarding0_desc), R.drawable.onboarding_0);
        }else{
            page1 = new OnboardingPage(getString(R.string.onboarding1_title), getString(R.string.onboarding1_desc), R.drawable.onboarding_1);
            page2 = new OnboardingPage(getString(R.string.onboarding3_title), getString(R.string.onboarding3_desc), R.drawable.onboarding_5);
            page3 = new OnboardingPage(getString(R.string.onboarding2_title), getString(R.string.onboarding2_desc), R.drawable.onboarding_3);
            page4 = new OnboardingPage(getString(R.string.onboarding0_title), getString(R.string.onboarding0_desc), R.drawable.onboarding_8);
        }

        page1.backgroundColor = R.color.colorPages;
        page2.backgroundColor = R.color.colorPages;
        page3.backgroundColor = R.color.colorPages;
        page4.backgroundColor = R.color.colorPages;

        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        pages.add(page4);

        // Hand the pages to the onboarder's pager
        OnboarderAdapter adapter = new OnboarderAdapter(getSupportFragmentManager());
        adapter.pages = pages;
        this.onboarderAdapter = adapter;
        this.vpOnboarderPager.setAdapter(adapter);

        ArrayList colorList = new ArrayList();
        Iterator iterator = pages.iterator();

        while (iterator.hasNext()) {
            OnboardingPage page = (OnboardingPage) iterator.next();
            // ContextCompat.getColor turns each page's color resource into an ARGB int, so
            // colors[i] belongs to page i; with four pages the array has four entries.
            colorList.add(ContextCompat.getColor(this, page.backgroundColor));
        }

        this.colors = (Integer[]) colorList.toArray(new Integer[pages.size()]);
        this.circleIndicatorView.setPageIndicators(pages.size());
    }
}
