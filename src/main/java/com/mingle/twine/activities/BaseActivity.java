/*
 * Base for the app's screens: onCreate hands layout and setup to the subclass's setUpContent. The
 * class also offers a loading dialog built on first use, a short general error toast, and a
 * toolbar home button that acts as Back.
 */
package com.mingle.twine.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.innovate.JapanSocial.R;

public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    protected abstract void setUpContent(Bundle savedInstanceState);

    protected boolean hasStartedFrom() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContent(savedInstanceState);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            // Built once and then reused, so repeated calls to show loading always work on the
            // same dialog.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.loading));
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showError() {
        Toast.makeText(this, R.string.error_general, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so a subclass that reacts to Back reacts to
        // the arrow in the same way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
