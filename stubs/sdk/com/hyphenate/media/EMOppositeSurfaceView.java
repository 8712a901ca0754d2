// Stand-in for the Hyphenate SDK's EMOppositeSurfaceView: the plain surface for the other side's picture.
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;

import com.superrtc.sdk.VideoView;

public class EMOppositeSurfaceView extends VideoView {

    public EMOppositeSurfaceView(Context context) {
        super(context);
    }

    public EMOppositeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
