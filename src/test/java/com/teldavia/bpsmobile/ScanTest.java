/*
 * Robolectric tests of barcode scanning. They build camera preview frames with ZXing's Code 128
 * writer and deliver them through the shadowed camera. Because Robolectric never creates a preview
 * surface on its own, the surface callbacks are fired by hand so the capture fragment can open its
 * camera. The tests also check how the camera answer to the permission request decides whether the
 * scanner starts.
 */
package com.teldavia.bpsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.teldavia.bpsmobile.ui.DetailViewActivity;
import com.teldavia.bpsmobile.ui.HomeActivity;
import com.teldavia.bpsmobile.ui.ScanActivity;
import com.teldavia.bpsmobile.utilities.BataConstants;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public class ScanTest extends AppTestCase {

    /**
     * The frame size that frame() fills, in pixels.
     */
    private static final int WIDTH = 640, HEIGHT = 480;

    /** A preview frame in the camera's NV21 layout, holding the code in Code 128 when given. */
    private static byte[] frame(String code) throws Exception {
        // NV21 holds 640 × 480 = 307200 luma bytes, followed by half as many interleaved chroma
        // bytes, for 460800 in all.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        // Luma 255 makes the frame white, and chroma 128 keeps it without colour.
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
        if (code != null) {
            // The code is drawn as a 480 × 160 block at x 80 and y 160, so 80 + 480 + 80 = 640
            // centres it across and 160 + 160 + 160 = 480 centres it down. Each set bar pixel gets
            // luma 0.
            BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 480, 160);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        nv21[(y + 160) * WIDTH + x + 80] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** Opens the scanner from home and gives its camera once the preview shows. */
    private static Camera startScanner(ScanActivity scan) {
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
        // Firing surfaceCreated on every registered callback stands for the preview surface
        // appearing.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Object capture = scan.getSupportFragmentManager().findFragmentByTag("FragmentTag");
        // The capture fragment's private camera field is read through reflection, so renaming that
        // field breaks these tests.
        return ReflectionHelpers.getField(capture, "camera");
    }

    /** Home's scan button, with the camera permission granted. */
    private static ScanActivity openScanner() {
        HomeActivity home = logIn("buyer2", "Shoes@456");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.scan_btn).performClick();
        return next(home, ScanActivity.class);
    }

    @Test
    public void scannedCodeOpensItsDetailView() throws Exception {
        ScanActivity scan = openScanner();
        Camera camera = startScanner(scan);
        shadowOf(camera).invokePreviewCallback(frame("8901000100201"));
        // Decoding finishes the scanner asynchronously, so the test waits before taking the detail
        // view.
        waitFor(scan::isFinishing);
        DetailViewActivity detail = next(scan, DetailViewActivity.class);
        waitFor(() -> DetailViewTest.actionBarText(detail).contains("821-5002-WHITE"));
    }

    @Test
    public void frameWithoutBarcodeOpensNothing() throws Exception {
        ScanActivity scan = openScanner();
        Camera camera = startScanner(scan);
        shadowOf(camera).invokePreviewCallback(frame(null));
        Object capture = scan.getSupportFragmentManager().findFragmentByTag("FragmentTag");
        // The test waits for the fragment's decoding flag to drop, so the blank frame is fully
        // processed before it checks that nothing started.
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(capture, "decoding"));
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void cameraPermissionAskedThenGrantedOrRefused() {
        HomeActivity home = logIn("buyer2", "Shoes@456");
        home.findViewById(R.id.scan_btn).performClick();
        // The permission list holds the camera at index 2.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[2]);
        // only the permission request starts, not the scanner
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // The request was the only start, so no scanner activity follows it.
        assertNull(shadowOf(home).getNextStartedActivity());

        // the camera's answer decides, whatever the storage's
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // Answers match the list by index, so a granted camera at index 2 opens the scanner even
        // though both earlier entries were refused.
        home.onRequestPermissionsResult(BataConstants.MY_PERMISSIONS_CAMERA, BataConstants.PERMISSIONS,
                new int[] {denied, denied, granted});
        next(home, ScanActivity.class);

        // A refused camera raises the explanation dialog and starts no scanner, even with the
        // other two entries granted.
        home.onRequestPermissionsResult(BataConstants.MY_PERMISSIONS_CAMERA, BataConstants.PERMISSIONS,
                new int[] {granted, granted, denied});
        assertEquals("Camera permission is needed to scan a barcode", waitForDialog());
        assertNull(shadowOf(home).getNextStartedActivity());

        // camera granted before, storage asked: one scanner, once the answer comes
        HomeActivity again = logIn("buyer2", "Shoes@456");
        // With only the camera granted, the request still goes out for storage, and the scanner
        // waits for its answer.
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        again.findViewById(R.id.scan_btn).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(again).getNextStartedActivity().getAction());
        assertNull(shadowOf(again).getNextStartedActivity());
        again.onRequestPermissionsResult(BataConstants.MY_PERMISSIONS_CAMERA, BataConstants.PERMISSIONS,
                new int[] {denied, denied, granted});
        next(again, ScanActivity.class);
        // A single scanner follows that answer, and nothing else is started.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
