package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

// Stand-in for razerdp BasePopup's BasePopupWindow: a PopupWindow whose content comes from the
// subclass's onCreateContentView(), already there when the subclass constructor goes on.
public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popup;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    // Centred over the activity's window.
    public void showPopupWindow() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        popup.showAtLocation(((Activity) c).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
