/*
 * Builds the rating dialog in code, with no layout file: a vertical layout holding the message,
 * then Rate Now, then Later. Each button's listener is an inner ShareActivity object given the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norbedor.norbedor.ShareActivity;

/** Shows the rating prompt: Rate now / Later. */
public class RatingPromptRunnable implements Runnable {
    public final ShareActivity activity;

    public RatingPromptRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A dialog cannot be shown for an activity that is finishing, so a delayed run after the
        // screen closes does nothing.
        if (activity.isFinishing()) return;
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Rate us");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so the gap varies with screen density.
        layout.setPadding(32, 32, 32, 32);
        TextView message = new TextView(activity);
        message.setText("Do you like this app? Please rate it.");
        Button rateNow = new Button(activity);
        rateNow.setText("Rate Now");
        rateNow.setOnClickListener(activity.new RateNowListener(dialog));
        Button later = new Button(activity);
        later.setText("Later");
        later.setOnClickListener(activity.new RateLaterListener(dialog));
        layout.addView(message);
        layout.addView(rateNow);
        layout.addView(later);
        dialog.setContentView(layout);
        dialog.show();
    }
}
