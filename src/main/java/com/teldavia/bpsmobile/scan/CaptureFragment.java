/*
 * The camera is opened in onResume and released in onPause. The preview starts once both the
 * camera and the preview surface exist, from whichever of onResume or surfaceCreated comes second.
 * Each preview frame goes to a background DecodeTask unless one is still running, and the decoding
 * flag guards this. The task's result comes back on the main thread to onDecoded. A decoded code
 * launches the detail view with its text and finishes the host activity; a frame with no code just
 * clears the flag so the next frame is tried.
 */
package com.teldavia.bpsmobile.scan;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.core.BaseFragment;
import com.teldavia.bpsmobile.scan.camera.exposure.DefaultExposureInterface;
import com.teldavia.bpsmobile.scan.camera.exposure.ExposureInterface;
import com.teldavia.bpsmobile.scan.camera.open.OpenCameraManager;
import com.teldavia.bpsmobile.scan.common.executor.AsyncTaskExecInterface;
import com.teldavia.bpsmobile.scan.common.executor.HoneycombAsyncTaskExecInterface;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.utilities.BataAlert;

import java.io.IOException;

/**
 * Shows the back camera's preview and decodes its frames, one at a time, until a barcode is read;
 * then opens that code's detail view and closes the scanner.
 */
public class CaptureFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private final ExposureInterface exposureInterface = new DefaultExposureInterface();
	private final AsyncTaskExecInterface taskExecInterface = new HoneycombAsyncTaskExecInterface();
	/**
	 * One reader is shared by every DecodeTask. The decoding flag allows only one task at a time,
	 * and each decode resets the reader afterwards.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so that onResume knows whether it can
	 * start the preview at once or must wait for the surface.
	 */
	private boolean hasSurface;
	/**
	 * True from the moment a frame is handed to a DecodeTask until onDecoded runs. Frames that
	 * arrive in between are dropped.
	 */
	private boolean decoding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.capture_layout, null);
		surfaceHolder = ((SurfaceView) view.findViewById(R.id.preview_view)).getHolder();
		return getCompleteView(view, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		camera = new OpenCameraManager().build().open();
		// If no camera opens, an alert is shown and the method stops. The camera stays null, so
		// onPause and surfaceCreated skip it.
		if (camera == null) {
			BataAlert.showStatusDialog(mContext, getString(R.string.camera));
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		exposureInterface.setExposure(parameters, false);
		camera.setParameters(parameters);
		if (hasSurface) {
			startPreview();
		} else {
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	public void onPause() {
		if (camera != null) {
			// The frame callback is removed first, so no frame reaches onPreviewFrame for a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation after a destroy starts the preview, and only when onResume has
		// already opened a camera.
		if (!hasSurface) {
			hasSurface = true;
			if (camera != null) {
				startPreview();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decoding) {
			return;
		}
		decoding = true;
		// The preview size is read for each frame, so the task's width and height match the frame
		// buffer it decodes.
		Camera.Size size = camera.getParameters().getPreviewSize();
		taskExecInterface.execute(new DecodeTask(size.width, size.height), data);
	}

	private void onDecoded(Result result) {
		decoding = false;
		// A null result, meaning no code was found, is ignored. A result that arrives after the
		// fragment has left its activity is also ignored, so finish is never called on a detached
		// host.
		if (result != null && isAdded()) {
			DetailViewActivity.launchDetailView(mContext, DetailViewActivity.CAMERA_LAUNCH, result.getText());
			mContext.finish();
		}
	}

	/**
	 * Reads a barcode from the luminance of one preview frame.
	 */
	private class DecodeTask extends AsyncTask<byte[], Void, Result> {

		private final int width, height;

		DecodeTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected Result doInBackground(byte[]... frames) {
			// The whole frame is the scan area, from (0, 0) at full size and not mirrored. The
			// source reads the leading luminance plane of the YUV frame; for a 640 by 480 preview
			// that is the first 307,200 bytes.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frames[0], width, height, 0, 0, width, height, false);
			try {
				// A ReaderException, thrown when the frame holds no readable code, becomes null.
				// The reset in finally clears the reader either way before the next frame.
				return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				return null;
			} finally {
				reader.reset();
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			onDecoded(result);
		}
	}

	@Override
	public int getActionBarIconResource() {
		return 0;
	}

	@Override
	public int getActionBarTitleStringResource() {
		return 0;
	}
}
