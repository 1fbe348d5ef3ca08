package onboarding;

import com.chyrta.onboarder.OnboarderPage;

/**
 * One tutorial page: title, description and image; backgroundColor (a colour resource id) comes
 * from OnboarderPage.
 */
public class OnboardingPage extends OnboarderPage {

    public OnboardingPage(String title, String description, int drawable) {
        super(title, description, drawable);
    }
}
