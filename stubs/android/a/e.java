// Stand-in for the data binding library's util (DataBindingUtil, shrunk to "e"): inflates a layout,
// or sets it as an activity's content, and returns its binding from the app's own layout table.
package android.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import alretra.android.com.databinding.DataBinderMapper;

public class e {

    @SuppressWarnings("unchecked")
    public static <T extends g> T a(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // With a parent and attachToParent true, inflate returns the parent, and this stub passes
        // that parent to getDataBinder; DataBindingUtil instead binds the child views the
        // inflation added.
        return (T) DataBinderMapper.getDataBinder(null, inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends g> T a(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only child 0 of the content view is bound here.
        return (T) DataBinderMapper.getDataBinder(null, content.getChildAt(0), layoutId);
    }
}
