/*
 * Builds a rating dialog from a Builder that carries the title, button colours, store URL, star
 * threshold and feedback listener. onCreate reads all of these only when the dialog is first
 * shown, so setter calls made on the Builder before then still take effect. Changes to the rating
 * bar drive the rest of the dialog, and both the submit and the cancel button close it.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * Asks for a star rating. A rating of at least threshold stars opens the store page and stores the app as rated;
 * a lower one shows a feedback form whose text goes to the builder's listener.
 */
public class SwaRatingDialog extends AppCompatDialog {
    public Builder builder;

    public SwaRatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        TextView title = findViewById(R.id.dialog_rating_title);
        RatingBar ratingBar = findViewById(R.id.dialog_rating_rating_bar);
        final LinearLayout feedback = findViewById(R.id.dialog_rating_feedback);
        final EditText feedbackText = findViewById(R.id.dialog_rating_feedback_text);
        Button submit = findViewById(R.id.dialog_rating_button_submit);
        Button cancel = findViewById(R.id.dialog_rating_button_cancel);
        title.setText(builder.title);
        // The colours are resource ids. One left unset stays 0, which ContextCompat.getColor
        // cannot resolve, so both must be set before showing.
        submit.setTextColor(ContextCompat.getColor(getContext(), builder.positiveButtonTextColor));
        cancel.setTextColor(ContextCompat.getColor(getContext(), builder.negativeButtonTextColor));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // With the default threshold of 4, a 4-star rating goes to the store and 3.5 stars
                // shows the form.
                if (rating >= builder.threshold) {
                    // The flag is stored before the store is launched, so it is set even when no
                    // app can open the URL.
                    new SessionManager(getContext()).setBooleanData(SessionManager.PREF_APP_RATED, true);
                    try {
                        // ActivityNotFoundException is caught, so a device with no handler for the
                        // URL still gets the dialog dismissed.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    dismiss();
                } else {
                    // A low rating keeps the dialog open and only reveals the form. Rating again
                    // high enough still goes to the store.
                    feedback.setVisibility(View.VISIBLE);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the typed feedback is dropped and the dialog just closes.
                if (builder.formListener != null) {
                    builder.formListener.onFormSubmitted(feedbackText.getText().toString());
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Keeps the settings in public fields. Each setter returns the same Builder, so calls chain.
     * threshold defaults to 4 stars; the other fields start as null or 0.
     */
    public static class Builder {
        public Context context;
        public String title, playstoreUrl;
        public int positiveButtonTextColor, negativeButtonTextColor;
        public float threshold = 4;
        public RatingDialogFormListener formListener;

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder positiveButtonTextColor(int color) {
            positiveButtonTextColor = color;
            return this;
        }

        public Builder negativeButtonTextColor(int color) {
            negativeButtonTextColor = color;
            return this;
        }

        public Builder playstoreUrl(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        /**
         * Each build makes a new dialog that reads this Builder later, in onCreate, and does not
         * copy it.
         */
        public SwaRatingDialog build() {
            return new SwaRatingDialog(context, this);
        }
    }
}
