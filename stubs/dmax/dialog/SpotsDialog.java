// Stand-in for dmax.dialog.SpotsDialog with its Builder (no served version has the Builder).
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A plain progress dialog: a spinning progress bar beside the message. */
public class SpotsDialog extends AlertDialog {

    private SpotsDialog(Context context, CharSequence message, boolean cancelable) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        // This stub shows a plain spinning ProgressBar beside the text, unlike the library's
        // dialog, which animates a row of spots.
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        text.setText(message);
        content.addView(text);
        setView(content);
        setCancelable(cancelable);
    }

    public static class Builder {
        private Context context;
        private CharSequence message;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context, message, cancelable);
        }
    }
}
