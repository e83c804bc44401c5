/*
 * Defines a callback for a click on a list item that receives the clicked view and its position.
 */
package draletor.videostatuseditor.lovestatus;

import android.view.View;

public interface ONclick {
    public void click_event(View view, int pos);
}
