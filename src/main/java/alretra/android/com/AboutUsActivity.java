/*
 * Screen that, once in onCreate, puts the about_us_text string into aboutUsTextView of the
 * activity_about_us layout's binding and passes the about_us string to g().a().
 */
package alretra.android.com;

import android.os.Bundle;
import android.support.v7.app.e;

import alretra.android.com.databinding.AboutUsBinding;

/**
 * Shows the about text of the app.
 */
public class AboutUsActivity extends e {
    private AboutUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = android.a.e.a(this, R.layout.activity_about_us);
        binding.aboutUsTextView.setText(R.string.about_us_text);
        g().a(getString(R.string.about_us));
    }
}
