/*
 * Hosts one of several selection fragments in a single content container and, when the user backs
 * out, turns that fragment's checked-item array into result extras for the caller. setUpContent
 * reads the EXTRA_TYPE int from the launching intent, keeps it in selectedType and shows the
 * matching fragment, seeded with the caller's current value. On back press, saveResult finds the
 * fragment now in the container. It maps each checked index to the same index of the session
 * user's channel-settings list, or of the language list. It then sets RESULT_OK with those values
 * plus the type, before the activity finishes.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.innovate.JapanSocial.R;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.s.SessionManager;
import com.mingle.twine.t.ItemsSelectionBinding;
import com.mingle.twine.utils.LanguageUtils;
import com.mingle.twine.w.CountriesFragment;
import com.mingle.twine.w.DistanceFragment;
import com.mingle.twine.w.EthnicityFragment;
import com.mingle.twine.w.GenderFragment;
import com.mingle.twine.w.LanguagesFragment;
import com.mingle.twine.w.LookingForGenderFragment;
import com.mingle.twine.w.ReligionFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity {
    /**
     * Extra keys are built by joining a fixed prefix, this class's name and a suffix, so callers
     * must use these constants rather than literal strings. EXTRA_TYPE picks the screen (0 gender,
     * 1 religion, 2 looking-for gender, 4 distance, 5 countries, 6 ethnicity, 7 languages) and is
     * echoed back in every result.
     */
    public static final String EXTRA_TYPE = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";

    /**
     * saveResult checks only whether this key is present, not its value. When it is present, the
     * countries list is treated as plain multi-select with no trailing any-country row.
     */
    public static final String EXTRA_ALLOW_SELECT_ALL = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";

    /**
     * The EXTRA_CURRENT_* keys carry the caller's starting values into the fragment factories in
     * setUpContent.
     */
    public static final String EXTRA_CURRENT_GENDER = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";
    public static final String EXTRA_CURRENT_RELIGION = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";
    public static final String EXTRA_CURRENT_RELIGION_SERIOUSNESS = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";
    public static final String EXTRA_CURRENT_LOOKING_FOR_GENDER = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";
    public static final String EXTRA_CURRENT_LOOKING_FOR_DISTANCE = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";
    public static final String EXTRA_CURRENT_LOOKING_FOR_COUNTRIES = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";
    public static final String EXTRA_CURRENT_ETHNICITY = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";
    public static final String EXTRA_CURRENT_USER_SPEAK_LANGUAGES = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";

    /**
     * The EXTRA_NEW_* keys carry the chosen values back in the result intent built by saveResult.
     */
    public static final String EXTRA_NEW_GENDER = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";
    public static final String EXTRA_NEW_RELIGION = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";
    public static final String EXTRA_NEW_RELIGION_SERIOUSNESS = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";
    public static final String EXTRA_NEW_LOOKING_FOR_GENDER = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";
    public static final String EXTRA_NEW_LOOKING_FOR_DISTANCE = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";
    public static final String EXTRA_NEW_LOOKING_FOR_COUNTRIES = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";
    public static final String EXTRA_NEW_ETHNICITY = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";
    public static final String EXTRA_NEW_USER_SPEAK_LANGUAGES = "com.innovate.JapanSocial" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    private ItemsSelectionBinding binding;
    /**
     * Holds the EXTRA_TYPE value from the launching intent, or 0 if there were no extras, and is
     * written into every result.
     */
    private int selectedType;

    // Puts the selection of the currently shown fragment into the activity result.
    private void saveResult() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);

        User user = SessionManager.getInstance().getUser();
        // With no fragment or no channel settings there is nothing to map indexes against, so no
        // result is set and the caller gets the default RESULT_CANCELED.
        if (fragment == null || user == null || user.getChannelSettings() == null) {
            return;
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_TYPE, selectedType);
        ChannelSettings channelSettings = user.getChannelSettings();
        // Single-choice screens stop at the first checked index. Index i is read from the matching
        // channel-settings list, so the fragment's array must follow that list's order. If nothing
        // is checked, setResult is never called in this branch.
        if (fragment instanceof GenderFragment) {
            boolean[] checkedItems = ((GenderFragment) fragment).getCheckedItems();
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i] && channelSettings != null) {
                    resultIntent.putExtra(EXTRA_NEW_GENDER, channelSettings.getGenders().get(i));
                    setResult(RESULT_OK, resultIntent);
                    break;
                }
            }
        } else if (fragment instanceof ReligionFragment) {

            ReligionFragment religionFragment = (ReligionFragment) fragment;

            boolean[] religionChecked = religionFragment.getReligionChecked();
            for (int i = 0; i < religionChecked.length; i++) {
                if (religionChecked[i]) {
                    resultIntent.putExtra(EXTRA_NEW_RELIGION, channelSettings.getReligions().get(i).getValue());
                    setResult(RESULT_OK, resultIntent);
                    break;
                }
            }

            // Seriousness is read separately from religion, and either loop can set RESULT_OK on
            // its own. The result may therefore carry only one of the two keys.
            boolean[] seriousnessChecked = religionFragment.getSeriousnessChecked();
            for (int i = 0; i < seriousnessChecked.length; i++) {
                if (seriousnessChecked[i]) {
                    resultIntent.putExtra(EXTRA_NEW_RELIGION_SERIOUSNESS, channelSettings.getReligionSeriousness().get(i).getValue());
                    setResult(RESULT_OK, resultIntent);
                    break;
                }
            }
        } else if (fragment instanceof LookingForGenderFragment) {
            boolean[] checkedItems = ((LookingForGenderFragment) fragment).getCheckedItems();
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i] && channelSettings != null) {
                    resultIntent.putExtra(EXTRA_NEW_LOOKING_FOR_GENDER, channelSettings.getLookingForGenders().get(i));
                    setResult(RESULT_OK, resultIntent);
                    break;
                }
            }
        } else if (fragment instanceof DistanceFragment) {
            boolean[] checkedItems = ((DistanceFragment) fragment).getCheckedItems();

            // the last item stands for no distance limit
            boolean isAnyDistance = checkedItems[checkedItems.length - 1];
            // Example with four rows: [false, true, false, false] skips the last row and returns
            // getDistances().get(1), while [false, false, false, true] returns a null distance.
            if (!isAnyDistance) {
                for (int i = 0; i < checkedItems.length - 1; i++) {
                    if (checkedItems[i]) {
                        resultIntent.putExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE, channelSettings.getDistances().get(i));
                        setResult(RESULT_OK, resultIntent);
                        break;
                    }
                }

            } else {
                // The cast selects the String overload of putExtra so that null can be stored; the
                // caller sees the key present with a null value.
                resultIntent.putExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE, (String) null);
                setResult(RESULT_OK, resultIntent);
            }
        } else if (fragment instanceof CountriesFragment) {
            CountriesFragment countriesFragment = (CountriesFragment) fragment;

            boolean[] checkedItems = countriesFragment.getCheckedItems();
            ArrayList<String> countries = new ArrayList<>();
            // When the select-all key is present, or there is no intent, every checked row maps to
            // a country. Otherwise the last row is the any-country choice, and when it is checked
            // the list stays empty. The list is put into the result even when empty, so reaching
            // this branch always gives RESULT_OK.
            if (getIntent() == null || getIntent().hasExtra(EXTRA_ALLOW_SELECT_ALL)) {
                if (checkedItems.length > 0) {
                    for (int i = 0; i < checkedItems.length; i++) {
                        if (checkedItems[i]) {
                            countries.add(channelSettings.getCountries().get(i));
                        }
                    }

                }

            } else {
                boolean isAnyCountry = checkedItems[checkedItems.length - 1];
                if (!isAnyCountry) {
                    for (int i = 0; i < checkedItems.length - 1; i++) {
                        if (checkedItems[i]) {
                            countries.add(channelSettings.getCountries().get(i));
                        }
                    }
                }
            }
            resultIntent.putExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES, countries);
            setResult(RESULT_OK, resultIntent);
        } else if (fragment instanceof EthnicityFragment) {
            EthnicityFragment ethnicityFragment = (EthnicityFragment) fragment;
            boolean[] checkedItems = ethnicityFragment.getCheckedItems();

            // Ethnicities are AvailableItem entries, so the stored value is getValue() of the
            // first checked one, as for religion.
            List<AvailableItem> ethnicityList = channelSettings.getEthnicities();
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i]) {
                    resultIntent.putExtra(EXTRA_NEW_ETHNICITY, ethnicityList.get(i).getValue());
                    setResult(RESULT_OK, resultIntent);
                    break;
                }
            }
        } else if (fragment instanceof LanguagesFragment) {
            LanguagesFragment languagesFragment = (LanguagesFragment) fragment;
            boolean[] checkedItems = languagesFragment.getCheckedItems();

            // Languages come from LanguageUtils rather than channel settings, so the fragment's
            // array must follow LanguageUtils.getLanguages() order. As with countries, the
            // possibly empty list is always returned with RESULT_OK.
            String[] languages = LanguageUtils.getLanguages();
            ArrayList<String> speakLanguages = new ArrayList<>();
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i]) {
                    speakLanguages.add(languages[i]);
                }
            }

            resultIntent.putExtra(EXTRA_NEW_USER_SPEAK_LANGUAGES, speakLanguages);
            setResult(RESULT_OK, resultIntent);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void enableEnterTransition() {
        // Slide transitions exist only from API 21; on older devices the window opens without this
        // one-second slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setDuration(1000);
            getWindow().setEnterTransition(slide);
        }
    }

    public void showEthnicityFragment(String selectedEthnicity) {
        EthnicityFragment ethnicityFragment = EthnicityFragment.newInstance(selectedEthnicity);

        // Each show method replaces whatever is in layoutContent, and that fragment is what
        // saveResult inspects. commitAllowingStateLoss lets the swap run even after state has been
        // saved, but the swap can then be lost if the activity is restored from that state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, ethnicityFragment)
                .commitAllowingStateLoss();
    }

    public void showLanguagesFragment(ArrayList<String> selectedLanguages) {
        LanguagesFragment languagesFragment = LanguagesFragment.newInstance(selectedLanguages);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, languagesFragment)
                .commitAllowingStateLoss();
    }

    public void showCountriesFragment(ArrayList<String> selectedCountries) {
        CountriesFragment countriesFragment = CountriesFragment.newInstance(selectedCountries);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, countriesFragment)
                .commitAllowingStateLoss();
    }

    public void showDistanceFragment(Integer currentDistance) {
        DistanceFragment distanceFragment = DistanceFragment.newInstance(currentDistance);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, distanceFragment)
                .commitAllowingStateLoss();
    }

    public void showLookingForGenderFragment(String currentGender) {
        LookingForGenderFragment lookingForGenderFragment = LookingForGenderFragment.newInstance(currentGender);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, lookingForGenderFragment)
                .commitAllowingStateLoss();
    }

    public void showGenderFragment(String currentGender) {
        GenderFragment genderFragment = GenderFragment.newInstance(currentGender);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, genderFragment)
                .commitAllowingStateLoss();
    }

    public void showReligionFragment(String currentReligion, String currentReligionSeriousness) {
        ReligionFragment religionFragment = ReligionFragment.newInstance(currentReligion, currentReligionSeriousness);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, religionFragment)
                .commitAllowingStateLoss();
    }


    public void setTitleText(String title) {
        // Writes into the layout's own title view, because setupToolbar turns off the action bar's
        // title.
        binding.toolbarLayout.tvTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity, or the caller would not
        // receive it.
        saveResult();
        super.onBackPressed();
    }

    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);
        setupToolbar();
        enableEnterTransition();

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // Bundle.getInt returns 0 for a missing key, so extras without EXTRA_TYPE show the gender
        // screen. A type with no branch here leaves the container empty, and saveResult then sets
        // no result.
        selectedType = extras.getInt(EXTRA_TYPE);
        if (selectedType == 0) {
            showGenderFragment(extras.getString(EXTRA_CURRENT_GENDER));
        } else if (selectedType == 1) {
            showReligionFragment(extras.getString(EXTRA_CURRENT_RELIGION), extras.getString(EXTRA_CURRENT_RELIGION_SERIOUSNESS));
        } else if (selectedType == 2) {
            showLookingForGenderFragment(extras.getString(EXTRA_CURRENT_LOOKING_FOR_GENDER));
        } else if (selectedType == 4) {
            // The distance is read with getInt, so a missing key reaches the fragment as 0 rather
            // than null.
            showDistanceFragment(extras.getInt(EXTRA_CURRENT_LOOKING_FOR_DISTANCE));
        } else if (selectedType == 5) {
            showCountriesFragment(extras.getStringArrayList(EXTRA_CURRENT_LOOKING_FOR_COUNTRIES));
        } else if (selectedType == 6) {
            showEthnicityFragment(extras.getString(EXTRA_CURRENT_ETHNICITY));
        } else if (selectedType == 7) {
            showLanguagesFragment(extras.getStringArrayList(EXTRA_CURRENT_USER_SPEAK_LANGUAGES));
        }
    }
}
