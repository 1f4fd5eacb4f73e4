/*
 * Plays one video with the standard media controls: initComponent attaches a MediaController,
 * points the VideoView at the "url" extra and starts playback at once.
 */
package com.dalrevex.hardware.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalrevex.hardware.R;
import com.dalrevex.hardware.base.BaseActivity;

/**
 * 视频播放: plays the video at the extra "url".
 */
public class PlayActivity extends BaseActivity {

	private TextView tvTitle;
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateView(R.layout.activity_play);
	}

	@Override
	protected void findWidgets() {
		tvTitle = findView(R.id.tvTitle);
		videoView = findView(R.id.videoView);
	}

	@Override
	protected void initComponent() {
		tvTitle.setText("视频");
		videoView.setMediaController(new MediaController(this));
		// The "url" extra must be present, because Uri.parse does not accept null.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		videoView.start();
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void loadData() {
	}
}
