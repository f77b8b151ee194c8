/*
 * Robolectric tests for the wallpaper screen, reached through the settings row with
 * `MainSettingsActivityTest`'s helpers. The grid's first tile adds a picture from the gallery, and
 * saved pictures follow it. A picture is marked as chosen by its visible select view. Its path is
 * stored in `LockerSettings` and its bitmap becomes the background of `pandora_wallpaper`.
 * Recommended tiles download from the address stored under `wallpaper_server` in the
 * `locker_settings` preferences. Deletion, cropping and downloads finish off the main thread, so
 * tests poll with `waitFor`.
 */
package cn.evneto.kaka.locker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.evneto.kaka.locker.R;
import cn.evneto.kaka.locker.settings.config.LockerSettings;
import cn.evneto.kaka.locker.settings.config.StatusBarUtils;
import cn.evneto.kaka.locker.wallpaper.WallpaperLoader;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics gives bitmaps real pixels and PNG encoding. That lets the widths read back from
 * the background (30, 36, 32, 45) identify which picture is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallPaperActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final LockerSettings settings = LockerSettings.getInstance(context);
	/**
	 * Both paths lie in the loader's wallpaper folder. Their files exist only after
	 * `openWithTwoPictures` saves them.
	 */
	private final String first = new File(WallpaperLoader.getWallpaperDir(context), "a.jpg").getPath();
	private final String second = new File(WallpaperLoader.getWallpaperDir(context), "b.jpg").getPath();
	/**
	 * This is set by `open()`; the tests read its `wallpaperGrid` directly from the same package.
	 */
	private WallPaperActivity activity;

	private void open() throws Exception {
		// This keeps the guide from being queued, so `open()` pops the wallpaper screen's intent.
		settings.setGuideShown(true);
		activity = (WallPaperActivity) MainSettingsActivityTest.open(MainSettingsActivityTest.start(), R.id.setting_wallpaper);
	}

	private void openWithTwoPictures() throws Exception {
		// The two widths differ (30 and 36), so `backgroundWidth()` tells which picture is
		// showing.
		WallpaperLoader.save(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), first);
		WallpaperLoader.save(Bitmap.createBitmap(36, 48, Bitmap.Config.ARGB_8888), second);
		// `first` is stored as current before the screen opens, so it starts out marked.
		settings.setWallpaperPath(first);
		open();
	}

	/**
	 * `waitFor` runs at most 100 rounds. Each round sleeps 50 ms of real time so background
	 * threads can progress, then advances the looper 300 ms so their posted results and delayed
	 * tasks run. The final assert fails if the condition never held.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Index 0 is the add tile, so saved pictures start at index 1.
	 */
	private View local(int index) {
		return activity.wallpaperGrid.getChildAt(index);
	}

	private int backgroundWidth() {
		// This assumes the background is a `BitmapDrawable`; its width identifies the picture.
		return ((BitmapDrawable) activity.findViewById(R.id.pandora_wallpaper).getBackground()).getBitmap().getWidth();
	}

	private static boolean marked(View item) {
		return item.findViewById(R.id.pandora_wallpaper_item_select).getVisibility() == View.VISIBLE;
	}

	private ViewGroup recommended() {
		// The recommended tiles are children of the first child of `advice_parent`.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.advice_parent)).getChildAt(0);
	}

	@Test
	public void picksAndDeletesLocalWallpaper() throws Exception {
		openWithTwoPictures();
		// 3 tiles: the add tile plus the two saved pictures.
		assertEquals(3, activity.wallpaperGrid.getChildCount());
		assertTrue(marked(local(1)));
		assertFalse(marked(local(2)));
		assertEquals(30, backgroundWidth());

		// Tapping a picture's image moves the mark, stores its path and switches the background,
		// from 30 wide to 36 wide.
		local(2).findViewById(R.id.pandora_wallpaper_item_iamge).performClick();
		assertTrue(marked(local(2)));
		assertFalse(marked(local(1)));
		assertEquals(second, settings.getWallpaperPath());
		assertEquals(36, backgroundWidth());

		// This deletes the picture that is currently chosen.
		local(2).findViewById(R.id.pandora_wallpaper_item_delete).performClick();
		assertEquals(2, activity.wallpaperGrid.getChildCount());
		assertEquals("", settings.getWallpaperPath());
		// With the stored path cleared, the background falls back to a 90-wide bitmap that is
		// neither saved picture.
		assertEquals(90, backgroundWidth());
		// The picture file and its thumbnail are removed in the background, so the test waits for
		// both to be gone.
		waitFor(() -> !new File(second).exists() && !new File(WallpaperLoader.getThumbnailPath(second)).exists());
	}

	@Test
	public void addsCroppedPictureFromGallery() throws Exception {
		// No pictures are saved, so the grid holds only the add tile.
		open();
		local(0).findViewById(R.id.pandora_wallpaper_item_iamge).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		Intent gallery = started.intent;
		// The gallery pick uses request code 1 and the crop, below, uses 0; each result is routed
		// by its code.
		assertEquals(1, started.requestCode);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The picked uri is what the crop request must carry next.
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));

		started = shadowOf(activity).getNextStartedActivityForResult();
		Intent crop = started.intent;
		assertEquals(0, started.requestCode);
		assertEquals(Uri.parse("content://picked/1"), crop.getData());
		// The crop asks for a 68:100 aspect.
		assertEquals(68, crop.getIntExtra("aspectX", 0));
		assertEquals(100, crop.getIntExtra("aspectY", 0));
		// No crop app runs here, so the test writes the crop's output itself, 32 × 47, where the
		// screen will read it.
		WallpaperLoader.save(Bitmap.createBitmap(32, 47, Bitmap.Config.ARGB_8888), StatusBarUtils.getCropImagePath());
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

		// Copying the crop into the wallpaper folder finishes later. The grid grows from 1 tile to
		// 2 when it is done.
		waitFor(() -> activity.wallpaperGrid.getChildCount() == 2);
		assertTrue(marked(local(1)));
		assertTrue(settings.getWallpaperPath().startsWith(WallpaperLoader.getWallpaperDir(context).getPath()));
		assertEquals(32, backgroundWidth());
	}

	@Test
	public void downloadsRecommendedWallpaperFromServer() throws Exception {
		// Port 0 lets the system pick a free port. Every request gets a 45 × 80 PNG, with status
		// 200 only for `/blue.png` and 404 for any other path.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(45, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/blue.png") ? 200 : 404, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			// `commit()` writes synchronously, so the screen reads this address when it opens.
			context.getSharedPreferences("locker_settings", 0).edit()
					.putString("wallpaper_server", "http://localhost:" + server.getAddress().getPort() + "/").commit();
			open();
			recommended().getChildAt(0).findViewById(R.id.pandora_wallpaper_item_iamge).performClick();
			String blue = new File(WallpaperLoader.getWallpaperDir(context), "blue.png").getPath();
			// The download is saved under its file name in the wallpaper folder and then chosen,
			// so the wait ends when that path is stored.
			waitFor(() -> blue.equals(settings.getWallpaperPath()));
			assertTrue(new File(blue).exists());
			// The downloaded picture also joins the local grid, after the add tile.
			assertEquals(2, activity.wallpaperGrid.getChildCount());
			assertTrue(marked(recommended().getChildAt(0)));
			assertEquals(45, backgroundWidth());
		} finally {
			// Stopping in `finally` frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void failedDownloadShowsDialog() throws Exception {
		// Nothing is expected to listen on localhost port 9, so any download from this address
		// fails.
		context.getSharedPreferences("locker_settings", 0).edit().putString("wallpaper_server", "http://localhost:9/").commit();
		open();
		recommended().getChildAt(1).findViewById(R.id.pandora_wallpaper_item_iamge).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The failed download adds nothing, so only the add tile remains.
		assertEquals(1, activity.wallpaperGrid.getChildCount());
	}
}
