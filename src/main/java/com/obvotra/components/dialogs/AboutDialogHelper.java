/*
 * Builds an about box from localized labels and a fixed list of linked tool and library names,
 * then shows it in an AppCustomDialog. The caller's labels are spliced into one HTML string, which
 * is rendered in a TextView inside a centered vertical LinearLayout. That layout becomes the
 * dialog body. A DismissDialogRunnable is attached as the first listener so the dialog can close
 * itself.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotra.components.utils.AppUtils;

public class AboutDialogHelper {

    public void showAboutDialog(Activity context, String title, String appName,
                                String privacyLabel, String usedLabel, String themesLabel,
                                String helpLabel) {

        // Only the label arguments vary per call; every anchor target and link text is fixed, so
        // adding or removing a credited tool means editing this concatenation.
        String messageText = appName+" <a href="+ "http://company.example/privacy.html" +">"+ privacyLabel +"</a> "+ usedLabel +" <a href=http://www.imagemagick.org/script/index.php>Imagemagick</a>, "
                +"<a href=http://www.gimp.org/>GIMP</a>, <a href=http://gmic.sourceforge.net/>G'MIC</a>. "
                + themesLabel +" <a href=https://www.ffmpeg.org/>ffmpeg</a>, <a href=http://opencv.org/>OpenCV</a>, "
                +"<a href=http://vidar.botfu.org/gimpressionist/>GIMPressionist</a>, <a href=http://github.com/bumptech/glide>Glide</a>, "
                + "<a href=http://android.googlesource.com/platform/frameworks/volley>Volley</a>, <a href=http://square.github.io/okhttp/>Okhttp</a>, "
                + "<a href=http://github.com/square/leakcanary>Leakcanary</a>." ;

        LinearLayout ll = new LinearLayout (context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(params);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView (context);
        // Html.fromHtml turns each anchor into a clickable URL span inside the styled text.
        textView.setText(Html.fromHtml(messageText));
        textView.setTextSize(16.0f);
        // Horizontal padding is 4dp and vertical padding is 5dp, each converted to pixels for the
        // current screen density.
        textView.setPadding(AppUtils.dpToPx(context, 4), AppUtils.dpToPx(context, 5),
                AppUtils.dpToPx(context, 4),AppUtils.dpToPx(context, 5));

        // Without a LinkMovementMethod the spans render as links but taps on them do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        ll.addView(textView);

        // helpLabel goes in the slot where ServerSelectionDialogs passes its OK label, and both
        // later label slots are empty.
        AppCustomDialog customDialog = new AppCustomDialog(context, title, ll, helpLabel, "", "", 1, null, 0);
        // The runnable holds the dialog itself, so the first listener dismisses this same
        // instance.
        customDialog.setFirstListener(new DismissDialogRunnable(this, customDialog));

        customDialog.show();

    }
}
