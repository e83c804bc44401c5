package draletor.videostatuseditor.lovestatus.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view that layouts hold for icons and thumbnails.
 */
public class IView extends AppCompatImageView {
    public IView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
