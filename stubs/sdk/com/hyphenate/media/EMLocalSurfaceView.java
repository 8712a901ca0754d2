// Stand-in for the Hyphenate SDK's EMLocalSurfaceView: the plain surface for the local camera picture.
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;

import com.superrtc.sdk.VideoView;

public class EMLocalSurfaceView extends VideoView {

    public EMLocalSurfaceView(Context context) {
        super(context);
    }

    public EMLocalSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
