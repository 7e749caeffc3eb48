// Stand-in for Google+'s PlusOneButton (play-services-plus, an AAR not served on Maven Central): an empty
// frame that keeps the link it is given as its description.
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
    public PlusOneButton(Context context) {
        super(context);
    }

    public void setSize(int size) {
    }

    public void initialize(String url, int activityRequestCode) {
        setContentDescription("+1 " + url);
    }
}
