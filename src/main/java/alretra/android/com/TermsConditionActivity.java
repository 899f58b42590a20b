/*
 * Shows a fixed terms-and-conditions text, written as an HTML string, in the text view of the
 * about-us layout. The one anchor in the text is made tappable. The same text appears twice, once
 * per Html.fromHtml variant chosen by API level, so both copies must be edited together.
 */
package alretra.android.com;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.e;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import alretra.android.com.databinding.AboutUsBinding;

public class TermsConditionActivity extends e {
    /**
     * Set once in onCreate and used only there, to reach aboutUsTextView.
     */
    private AboutUsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses activity_about_us through AboutUsBinding instead of a layout of its own, so the
        // terms go into that layout's aboutUsTextView.
        binding = android.a.e.a(this, R.layout.activity_about_us);
        // Html.fromHtml(String, int) exists only from API 24 (N). FROM_HTML_MODE_LEGACY keeps the
        // older conversion, so this branch renders the same as the one-argument call used on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.aboutUsTextView.setText(Html.fromHtml(
                    "Please read these terms and conditions prior to using the products and services offered by Acmeguide.\n" +
                            "By using the product, you agree to be legally bound by the terms and conditions and privacy policy\n" +
                            "and terms of services (including without limitation all disclaimers, exclusion of warranties and\n" +
                            "limitations of liability contained therein). You also agree to bind by <a href=\"https://www.google" +
                            ".com/intl/en/policies/terms/\">Google\u2019s Terms of Service</a>. If you\n" +
                            "do not agree with these terms, please do not use the products and services offered by Acmeguide.\u00a0" +
                            "\n<br/><br/>" +
                            "<b>A Word of caution:</b>\n<br/>" +
                            "Acmeguide is NOT an official publication of Indian Railways or airlines or RTO. Train or flight or bus\n" +
                            "timings may not be matched with actual timings. PNR status and SPOT train service is provided by\n" +
                            "INDIAN RAILWAYS, premium SMS charges (generally Rs.3) are applicable. Acmeguide just acts as an\n" +
                            "interface to this service.\u00a0Acmeguide is not responsible for any damage caused by the information\n" +
                            "shown by this software. Please cross verifies the information.\n<br/><br/>" +
                            "<b>Privacy Policy:</b>\n<br/>" +
                            "Advertisements are accepted when they conform to the ethical standards.Acmeguide does not verify\n" +
                            "authenticity of advertiser or the claims made in Advertisements. Acmeguide shall not be responsible or\n" +
                            "liable for any loss or damage of any kind incurred as the result of your relationship with advertiser.\n" +
                            "Acmeguide may consume bandwidth for showing advertisements which may be image or video\n" +
                            "advertisement. To save the bandwidth it may store the video advertisement on mobile memory so\n" +
                            "that video ad will not be downloaded frequently.\n<br/><br/>" +
                            "You may receive text messages (SMS) or notifications or emails from Acmeguide containing new\n" +
                            "product information, updates, alerts. You agree that messages from Acmeguide, received on your\n" +
                            "registered number will not constitute an unsolicited commercial communication irrespective of their\n" +
                            "having signed up to any Do Not Call Registry.\n<br/><br/>" +
                            "<b>Information security:</b>\n<br/>" +
                            "We take appropriate security measures to protect against unauthorized access to or unauthorized\n" +
                            "alteration, disclosure or destruction of data. These include internal reviews of our data collection,\n" +
                            "storage and processing practices and security measures, including appropriate encryption.\n<br/><br/>" +
                            "Acmeguide shall make no guarantees for the uninterrupted and continuous availability of the Products\n" +
                            "and/or Services or of any specific feature(s) of the Products and/or Services. The Products and/or\n" +
                            "Services are AS IS and are subject to the disclaimers of warranty and the limitations of liability as\n" +
                            "found in this agreement and which are subject to testing by the Users before entering into this\n" +
                            "agreement.\n<br/><br/>" +
                            "Acmeguide reserves the right to change or terminate the Products and/or the Services.\n<br/><br/>" +
                            "Acmeguide does not take any responsibility about data or information provided in all sections, it may be correct or incorrect. So, please cross verify before using it.\n<br/>" +
                            "Acmeguide also request to the person, organisation, group, government offices, companies or anyone else whose information is being given by us. If you do not want us to give your information or any other issues regarding information then you can inform us through email or any source of contact on which we are available. <br/>" +
                            "We will follow your instructions related to your informations.\n<br/><br/>" +
                            "<b>Customer Service:</b>\n<br/>" +
                            "Acmeguide does not take the responsibility for providing any customer service related to software.\n<br/>" +
                            "Acmeguide do not take responsibility of services quality, safety and other all concern , Acmeguide only provide services provider information afterwards it all concern between user and actual service provider.\n<br/><br/>" +
                            "<b>Changes to the Terms:</b>\n<br/>" +
                            "Acmeguide may make changes to these Terms from time to time with or without notice. When these\n" +
                            "changes are made. You understand and agree that if you use the product and Services after the date\n" +
                            "on which these Terms have changed; Acmeguide will treat your use as acceptance of the updated\n" +
                            "terms.\n<br/><br/>" +
                            "All the copyrights of this product are reserved with Acmeguide.\n<br/>" +
                            "Jan 2018", Html.FROM_HTML_MODE_LEGACY));
        } else {
            // Holds the same text as the N branch, character for character. A wording change made
            // in only one literal would make devices below API 24 show different terms.
            binding.aboutUsTextView.setText(Html.fromHtml(
                    "Please read these terms and conditions prior to using the products and services offered by Acmeguide.\n" +
                            "By using the product, you agree to be legally bound by the terms and conditions and privacy policy\n" +
                            "and terms of services (including without limitation all disclaimers, exclusion of warranties and\n" +
                            "limitations of liability contained therein). You also agree to bind by <a href=\"https://www.google" +
                            ".com/intl/en/policies/terms/\">Google\u2019s Terms of Service</a>. If you\n" +
                            "do not agree with these terms, please do not use the products and services offered by Acmeguide.\u00a0" +
                            "\n<br/><br/>" +
                            "<b>A Word of caution:</b>\n<br/>" +
                            "Acmeguide is NOT an official publication of Indian Railways or airlines or RTO. Train or flight or bus\n" +
                            "timings may not be matched with actual timings. PNR status and SPOT train service is provided by\n" +
                            "INDIAN RAILWAYS, premium SMS charges (generally Rs.3) are applicable. Acmeguide just acts as an\n" +
                            "interface to this service.\u00a0Acmeguide is not responsible for any damage caused by the information\n" +
                            "shown by this software. Please cross verifies the information.\n<br/><br/>" +
                            "<b>Privacy Policy:</b>\n<br/>" +
                            "Advertisements are accepted when they conform to the ethical standards.Acmeguide does not verify\n" +
                            "authenticity of advertiser or the claims made in Advertisements. Acmeguide shall not be responsible or\n" +
                            "liable for any loss or damage of any kind incurred as the result of your relationship with advertiser.\n" +
                            "Acmeguide may consume bandwidth for showing advertisements which may be image or video\n" +
                            "advertisement. To save the bandwidth it may store the video advertisement on mobile memory so\n" +
                            "that video ad will not be downloaded frequently.\n<br/><br/>" +
                            "You may receive text messages (SMS) or notifications or emails from Acmeguide containing new\n" +
                            "product information, updates, alerts. You agree that messages from Acmeguide, received on your\n" +
                            "registered number will not constitute an unsolicited commercial communication irrespective of their\n" +
                            "having signed up to any Do Not Call Registry.\n<br/><br/>" +
                            "<b>Information security:</b>\n<br/>" +
                            "We take appropriate security measures to protect against unauthorized access to or unauthorized\n" +
                            "alteration, disclosure or destruction of data. These include internal reviews of our data collection,\n" +
                            "storage and processing practices and security measures, including appropriate encryption.\n<br/><br/>" +
                            "Acmeguide shall make no guarantees for the uninterrupted and continuous availability of the Products\n" +
                            "and/or Services or of any specific feature(s) of the Products and/or Services. The Products and/or\n" +
                            "Services are AS IS and are subject to the disclaimers of warranty and the limitations of liability as\n" +
                            "found in this agreement and which are subject to testing by the Users before entering into this\n" +
                            "agreement.\n<br/><br/>" +
                            "Acmeguide reserves the right to change or terminate the Products and/or the Services.\n<br/><br/>" +
                            "Acmeguide does not take any responsibility about data or information provided in all sections, it may be correct or incorrect. So, please cross verify before using it.\n<br/>" +
                            "Acmeguide also request to the person, organisation, group, government offices, companies or anyone else whose information is being given by us. If you do not want us to give your information or any other issues regarding information then you can inform us through email or any source of contact on which we are available. <br/>" +
                            "We will follow your instructions related to your informations.\n<br/><br/>" +
                            "<b>Customer Service:</b>\n<br/>" +
                            "Acmeguide does not take the responsibility for providing any customer service related to software.\n<br/>" +
                            "Acmeguide do not take responsibility of services quality, safety and other all concern , Acmeguide only provide services provider information afterwards it all concern between user and actual service provider.\n<br/><br/>" +
                            "<b>Changes to the Terms:</b>\n<br/>" +
                            "Acmeguide may make changes to these Terms from time to time with or without notice. When these\n" +
                            "changes are made. You understand and agree that if you use the product and Services after the date\n" +
                            "on which these Terms have changed; Acmeguide will treat your use as acceptance of the updated\n" +
                            "terms.\n<br/><br/>" +
                            "All the copyrights of this product are reserved with Acmeguide.\n<br/>" +
                            "Jan 2018"));
        }
        // LinkMovementMethod makes the anchor respond to taps. Without it, the link text would
        // still look styled but do nothing when touched.
        binding.aboutUsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        g().a(getString(R.string.terms_condition));

    }

}
