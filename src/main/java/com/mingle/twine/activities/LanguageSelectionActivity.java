/*
 * Lets the user pick the app language from a list and applies it when Done is tapped. setUpContent
 * inflates the layout after checking that a splash drawable resource exists. onPostCreate then
 * reads the started_from extra, wires the Done button and builds the list, which opens on the
 * saved language. Taps update selectedIndex and selectedLanguage and redraw the rows so the check
 * mark follows the ListView's checked state. On Done, a signed-in user is updated through
 * UserRepository and the language is stored locally only on success; with no session it is stored
 * at once.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.innovate.JapanSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.s.ChannelRepository;
import com.mingle.twine.s.SessionManager;
import com.mingle.twine.s.UserRepository;
import com.mingle.twine.t.LanguageSelectionBinding;
import com.mingle.twine.utils.AppSettings;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.LanguageUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Notification;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {
    private LanguageSelectionBinding binding;
    private String selectedLanguage;
    private ArrayAdapter<String> adapter;
    private String startedFrom;
    /**
     * Row to check and scroll to; it stays 0 when the saved language is not in the list.
     */
    private int selectedIndex;

    private void setupLanguageList() {
        final String[] languages = LanguageUtils.getLanguages();
        // Rows are recycled through a ViewHolder kept in the view's tag. Only the row the ListView
        // reports as checked shows the check image at full opacity; all other rows are drawn at
        // half opacity.
        adapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);

                    holder = new ViewHolder();
                    holder.checkImage = convertView.findViewById(R.id.imgCheck);
                    holder.label = convertView.findViewById(R.id.tvContent);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String item = getItem(position);
                holder.label.setText(LanguageUtils.getDisplayName(item));

                if (binding.lvLanguages.isItemChecked(position)) {
                    holder.checkImage.setVisibility(View.VISIBLE);
                    holder.label.setAlpha(1.0f);
                } else {
                    holder.checkImage.setVisibility(View.INVISIBLE);
                    holder.label.setAlpha(.5f);
                }

                return convertView;
            }

            class ViewHolder {
                View checkImage;
                TextView label;
            }
        };

        binding.lvLanguages.setAdapter(adapter);
        binding.lvLanguages.setOnItemClickListener((adapterView, view, i, l) -> onLanguageItemSelected(languages, adapterView, view, i, l));

        String savedLanguage = LanguageUtils.getSavedLanguage(this);
        // selectedLanguage starts as the saved language even when no row matches it, so tapping
        // Done without picking a row re-saves that value.
        selectedLanguage = savedLanguage;
        for (int i = 0; i < languages.length; i++) {
            if (languages[i] != null && languages[i].equals(savedLanguage)) {
                selectedIndex = i;
                // Posting runs the check and scroll on a later pass of the UI thread, after the
                // adapter has been attached.
                binding.lvLanguages.post(() -> scrollToSelectedLanguage());
                break;
            }
        }
    }

    private void onLanguageItemSelected(String[] languages, AdapterView<?> adapterView, View view, int i, long l) {
        selectedIndex = i;
        selectedLanguage = languages[i];
        // notifyDataSetChanged reruns getView so the check mark moves to the row the ListView now
        // reports as checked.
        adapter.notifyDataSetChanged();
    }

    private void scrollToSelectedLanguage() {
        binding.lvLanguages.setItemChecked(selectedIndex, true);
        // Leaves the selected row 30dp below the top of the list instead of flush with it.
        binding.lvLanguages.setSelectionFromTop(selectedIndex, DisplayUtils.dpToPx(this, 30));
    }

    private void hideLoading() throws Exception {
        setLoading(false);
    }

    private void onSaveError(Notification<User> notification) throws Exception {
        if (notification.isOnError()) {
            showError();
        }
    }

    private void onSaveSuccess(User user) throws Exception {
        // Runs only after the update succeeded, so a failed save leaves the stored and applied
        // language unchanged.
        LanguageUtils.saveLanguage(this, selectedLanguage);
        TwineApplication.getInstance().setLanguage(selectedLanguage);
        AppSettings.setLanguageSelected(false);
    }

    @Override
    protected boolean hasStartedFrom() {
        // startedFrom is assigned in onPostCreate, so this returns false before that runs or when
        // the extra is absent.
        return startedFrom != null;
    }

    /**
     * Retries after resetting the window callback if the first call throws.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        try {

            return super.getDelegate();
        } catch (Throwable e) {
            // The second attempt runs after this activity is set as the window's callback; if it
            // throws again, the exception propagates.
            getWindow().setCallback(this);

            return super.getDelegate();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnDone) {
            User session = SessionManager.getInstance().getUser();
            if (session != null) {
                // attach the channels and the chosen language to the user and save it
                session.setChannels(ChannelRepository.getInstance().getChannelList(getApplicationContext()));
                session.setLanguage(selectedLanguage);

                // setLoading(true) runs on subscribe and hideLoading runs in doFinally, so loading
                // ends on success, on error and on dispose. Errors are reported in doOnEach, which
                // leaves the subscriber's error callback empty. AutoDispose ends the subscription
                // at ON_DESTROY.
                UserRepository.getInstance().updateUser(session.getId(), session)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .doOnSubscribe(subscription -> setLoading(true))
                        .doOnEach(notification -> onSaveError(notification))
                        .doFinally(() -> hideLoading())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(user -> onSaveSuccess(user), err -> {
                        });
            } else {
                // Without a session nothing is sent; the language is stored and applied right
                // away, with the same steps as onSaveSuccess.
                LanguageUtils.saveLanguage(this, selectedLanguage);
                TwineApplication.getInstance().setLanguage(selectedLanguage);
                AppSettings.setLanguageSelected(false);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        // started_from is read only when the intent has extras; otherwise startedFrom stays null.
        if (intent.getExtras() != null) {
            startedFrom = intent.getStringExtra("started_from");
        }

        binding.btnDone.setOnClickListener(this);
        setupLanguageList();
    }

    @Override
    protected void setUpContent(Bundle savedInstanceState) {
        try {
            // The drawable is loaded only as a probe. If the resource cannot be found, the
            // activity shows a message and finishes without setting its layout.
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException e) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
    }
}
