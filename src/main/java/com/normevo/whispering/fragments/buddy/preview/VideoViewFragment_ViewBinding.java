/*
 * Binds and releases the two views VideoViewFragment plays video in. The constructor looks up each
 * id in the inflated source view and fills the fragment's package-private fields, failing if an id
 * is missing or has the wrong type. unbind nulls them and may run once only, because a second call
 * finds target cleared and throws.
 */
package com.normevo.whispering.fragments.buddy.preview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class VideoViewFragment_ViewBinding implements Unbinder {
  private VideoViewFragment target;

  public VideoViewFragment_ViewBinding(VideoViewFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.videoViewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.videoViewPlaceHolder, "field 'videoViewPlaceHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VideoViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.videoViewPlaceHolder = null;
  }
}
