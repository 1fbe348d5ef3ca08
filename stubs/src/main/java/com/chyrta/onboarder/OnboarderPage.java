/*
 * Stand-in for the onboarding library's com.chyrta.onboarder.OnboarderPage (not served by Maven
 * Central): one page's title, description, image resource and background colour resource.
 */
package com.chyrta.onboarder;

public class OnboarderPage {

    String title;
    String description;
    int imageResourceId;
    /** A colour resource id; 0 leaves the page transparent. */
    public int backgroundColor;

    public OnboarderPage(String title, String description, int imageResourceId) {
        this.title = title;
        this.description = description;
        this.imageResourceId = imageResourceId;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
