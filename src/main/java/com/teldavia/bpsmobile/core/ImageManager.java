/*
 * Loads bitmaps in the background for ImageViews or listener callbacks, from app resources, a disk
 * cache directory or over HTTP, with an in-memory LRU cache of small bitmaps in front. Every
 * public loadImageAsync or getImageAsync overload builds an ImageDetail and passes it to the
 * synchronized addToImageLoadList. That method serves a memory hit at once; otherwise it queues
 * the request by priority and submits a QueueLoaderRunnable to the pool when the queue goes from
 * empty to one entry. The drainer hands each entry to its own ImageLoader, which decodes,
 * optionally shrinks, writes back to disk and memory, and delivers through
 * ImageDetail.setBitmapSafely. All state is static and shared: initializeImageManager should run
 * first so the base URL and size limits are set, and every reset replaces the cache, pool, queue
 * and view map.
 */
package com.teldavia.bpsmobile.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.teldavia.bpsmobile.R;
import com.teldavia.bpsmobile.utilities.BataUtilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageManager {
	/**
	 * Directory name appended under the cache directory; each category gets its own subdirectory
	 * beneath it.
	 */
	private static final String BASE_DIRECTORY = "Image Manager";
	/**
	 * One pool runs both the queue drainer and every ImageLoader it submits.
	 */
	private static ExecutorService executorService;
	/**
	 * Ordered by idComparator; entries are added and polled while holding the ImageManager.class
	 * lock.
	 */
	private static Queue<ImageDetail> queueImageDetail;
	private static QueueLoaderRunnable queueLoaderRunnable;
	/**
	 * Keyed by ImageDetail.getMemoryCacheKey, so one URL in two categories is cached twice.
	 */
	private static LruCache<String, Bitmap> mMemoryCache;
	/**
	 * Requests in this category skip both the memory lookup and the disk lookup, and their results
	 * are never put in the memory cache.
	 */
	public static final String IMAGE_CATEGORY_NOCACHE = "NoCache";
	public static final String IMAGE_CATEGORY_GENERAL = "General";
	public static final String IMAGE_CATEGORY_THUMBNAIL = "Thumbnail";
	public static final String IMAGE_CATEGORY_GALLERY = "Gallery";
	/**
	 * Joins the category to the resource id or URL in memory cache keys.
	 */
	private static final String VALUE_SEPERATOR = "$";
	private static final String LOG_TAG = "ImageManager";
	/**
	 * Prefixed to every URL whose request is not marked absolute.
	 */
	private static String baseUrl = "";
	private static int memoryCacheSize;
	/**
	 * Bitmaps wider or taller than this are not kept in memory; resetImageManager(Context) sets it
	 * to 500 on tablets and 300 otherwise, and 250 holds only until then.
	 */
	private static int maxPixelSizeToMemoryCache = 250;
	/**
	 * Returned as both width and height for Thumbnail requests, which are always scaled.
	 */
	private static int thumbNailSize = 148;
	private static boolean disableMemoryCaching;
	/**
	 * Computed once on first use and then reused, even if the external storage state changes
	 * later.
	 */
	private static String mCacheDirectoryPath;

	/**
	 * Images larger than this on either side are shrunk unless the request asks for scaling on its
	 * own terms.
	 */
	private static final int MAX_IMAGE_SIZE_ALLOWED = 1024;
	/**
	 * Puts higher priority values first; equal priorities, and any null, compare as 0, so a
	 * PriorityQueue gives no first-in-first-out order among them.
	 */
	public static Comparator<ImageDetail> idComparator;
	/**
	 * Maps each view to the key of its latest request, so a load that finishes after the view was
	 * given another image can see the mismatch and drop its result. Weak keys let views be
	 * collected while still mapped.
	 */
	private static Map<ImageView, String> imageViews;

	static {
		// Defaults of 25 MB and 5 threads, in effect until a Context-based reset replaces them.
		resetImageManager(25, 5);

		idComparator = new Comparator<ImageDetail>() {
			public int compare(ImageDetail o1, ImageDetail o2) {
				if (o1 != null && o2 != null) {
					// Example: priorities 5 and -1 give -1 here, so the entry with 5 is polled
					// first.
					if(o1.highPriority > o2.highPriority){
						return -1;
					}else if(o1.highPriority == o2.highPriority){
						return 0;
					}else {
						return 1;
					}
				}
				return 0;
			}
		};
	}

	/**
	 * Base URL is stored before the reset, and the reset does not touch it, so it survives later
	 * resets.
	 */
	public static void initializeImageManager(Context context, String baseUrl) {
		ImageManager.baseUrl = baseUrl;
		resetImageManager(context);
	}

	/**
	 * Sizes the cache from the per-app memory class in MB and picks the pixel limits by device
	 * type.
	 */
	public static void resetImageManager(Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = activityManager.getMemoryClass();
		// Example: a memory class of 64 gives (int) 12.8 = 12 MB.
		int maxCacheSize = (int) (memClass * 0.2f);
		if (BataUtilities.isTablet()) {
			maxPixelSizeToMemoryCache = 500;
			thumbNailSize = 198;
		} else {
			maxPixelSizeToMemoryCache = 300;
			thumbNailSize = 148;
		}
		resetImageManager(maxCacheSize, 4);
	}

	/**
	 * Replaces all shared structures, so earlier cached bitmaps and queued requests are no longer
	 * reachable through the static fields.
	 */
	private static void resetImageManager(int maxCacheSizeMb,
			int maxThreadsCount) {
		// Example: 12 MB becomes 12 * 1024 * 1024 = 12,582,912 bytes, the unit sizeOf reports in.
		memoryCacheSize = maxCacheSizeMb * 1024 * 1024;
		disableMemoryCaching = false;
		mMemoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The budget is in bytes, so each entry counts its bitmap's bytes.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		executorService = Executors.newFixedThreadPool(maxThreadsCount);
		queueImageDetail = new PriorityQueue<ImageDetail>(10, idComparator);
		queueLoaderRunnable = new QueueLoaderRunnable();
		// Synchronized because the map is read from loader threads and written from callers.
		imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	}
	
	/**
	 * Returns the head's priority, or -1 when the queue is empty; -1 is also the default priority,
	 * so the two cases look alike.
	 */
	public static int getTopPriority() {

		if (queueImageDetail != null && queueImageDetail.size() > 0) {
			ImageDetail detail = null;
			try {
				detail = queueImageDetail.peek();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (detail != null) {
				return detail.getHighPriority();
			}
		}
		return -1;
	}

	/**
	 * Removes the whole base directory with every category in it. Gallery files are kept under the
	 * external storage root when storage is mounted, so this reaches them only when it is not.
	 */
	public static void clearAllCategoryCache(Context context) {
		if (context != null) {
			// Clear all category cache
			String mDirectoryPath = getCacheDirectoryBasePath(context);
			deleteRecursive(new File(mDirectoryPath));
		} else {
			Log.e(LOG_TAG, "clearAllCategoryCache : Context is null!!");
		}
	}

	/**
	 * Only the named category's subdirectory is removed; the memory cache is left as it is.
	 */
	public static void clearCategoryCache(Context context, String category) {
		if (context != null) {
			String mDirectoryPath = getCacheDirectoryBasePath(context);
			// Clear cache for a category
			String categoryPath = mDirectoryPath + File.separator + category;
			deleteRecursive(new File(categoryPath));
		} else {
			Log.e(LOG_TAG, "clearCategoryCache : Context is null!!");
		}
	}

	/**
	 * Checked only when a loaded bitmap is about to be cached; entries already in memory are still
	 * served.
	 */
	public static void setDisableMemoryCaching(boolean disableMemoryCaching) {
		ImageManager.disableMemoryCaching = disableMemoryCaching;
	}

	/**
	 * Children are deleted before their directory because File.delete does not remove a directory
	 * that still has entries.
	 */
	private static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	/**
	 * Uses the external cache directory when storage is mounted, otherwise the internal one.
	 */
	private static String getCacheDirectoryBasePath(Context context) {
		if (mCacheDirectoryPath == null || mCacheDirectoryPath.equals("")) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){  
			    mCacheDirectoryPath = context.getExternalCacheDir() + File.separator + BASE_DIRECTORY;
			}else { 
				mCacheDirectoryPath = context.getCacheDir() + File.separator + BASE_DIRECTORY;	
			} 
		}
		return mCacheDirectoryPath;
	}

	/**
	 * External storage root when mounted; otherwise falls back to the cache base path.
	 */
	private static String getSDCardBasePath(Context context) {
		String imageDirPath;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){  
			imageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}else { 
			imageDirPath = getCacheDirectoryBasePath(context);
		} 		
		return imageDirPath;
	}

	/**
	 * Resource load in the General category with no fallback image and no scaling.
	 */
	public static void loadImageAsync(int resId, ImageView imageView) {
		addToImageLoadList(resId, IMAGE_CATEGORY_GENERAL, imageView, false);
	}

	public static void loadImageAsync(String imgUrl, ImageView imgView,
			boolean shouldScaleImage) {
		loadImageAsync(imgUrl, imgView, IMAGE_CATEGORY_GENERAL, shouldScaleImage);
	}
	
	public static void loadImageAsync(String imgUrl, ImageView imgView) {
		loadImageAsync(imgUrl, imgView, IMAGE_CATEGORY_GENERAL);
	}
	
	public static void loadImageAsync(String imgUrl, ImageView imgView, String imgCategory) {
		loadImageAsync(imgUrl, imgView, imgCategory, false);
	}

	/**
	 * Fallback id 0 and a relative URL resolved against baseUrl.
	 */
	public static void loadImageAsync(String imgUrl, ImageView imgView,
			String imgCategory, boolean shouldScaleImage) {
		loadImageAsync(imgUrl, imgView, imgCategory, 0, shouldScaleImage);
	}
	
	public static void loadImageAsync(String imgUrl, ImageView imgView, int fallBackImageId) {
		loadImageAsync(imgUrl, imgView, IMAGE_CATEGORY_GENERAL, fallBackImageId, false);
	}

	public static void loadImageAsync(String imgUrl, ImageView imgView, String imgCategory,
			int fallBackImageId) {
		loadImageAsync(imgUrl, imgView, imgCategory, fallBackImageId, false);
	}
	
	public static void loadImageAsync(String imgUrl, ImageView imgView,
			int fallBackImageId, boolean isAbsoluteUrl) {
		loadImageAsync(imgUrl, imgView, IMAGE_CATEGORY_GENERAL, fallBackImageId,
				isAbsoluteUrl);
	}

	public static void loadImageAsync(String imgUrl, ImageView imgView, String imgCategory,
			int fallBackImageId, boolean isAbsoluteUrl) {
		loadImageAsync(imgUrl, imgView, imgCategory, fallBackImageId,
				isAbsoluteUrl, false);
	}

	public static void loadImageAsync(String imgUrl, ImageView imgView,
			String imgCategory, int fallBackImageId, boolean isAbsoluteUrl,
			boolean shouldScaleImage) {
		addToImageLoadList(imgUrl, imgView, imgCategory, fallBackImageId,
				isAbsoluteUrl, shouldScaleImage);
	}
	
	public static void loadImageAsync(String imgUrl, ImageView imgView,
			String imgCategory, int fallBackImageId, boolean isAbsoluteUrl,
			boolean shouldScaleImage, int highPriority) {
		addToImageLoadList(imgUrl, imgView, imgCategory, fallBackImageId,
				isAbsoluteUrl, shouldScaleImage, highPriority);
	}

	public static void loadImageAsync(ImageDetail imageDetail) {
		addToImageLoadList(imageDetail);
	}

	/**
	 * Listener requests carry no view; priority -1 means the default.
	 */
	public static void getImageAsync(String imgUrl,
			ImageGetListener imageGetListener) {
		getImageAsync(imgUrl, imageGetListener, IMAGE_CATEGORY_GENERAL, false, -1);
	}

	public static void getImageAsync(String imgUrl,
			ImageGetListener imageGetListener, boolean isAbsoluteUrl) {
		getImageAsync(imgUrl, imageGetListener, IMAGE_CATEGORY_GENERAL,
				isAbsoluteUrl, -1);
	}
	
	public static void getImageAsync(String imgUrl,
			ImageGetListener imageGetListener, boolean isAbsoluteUrl,int priority) {
		getImageAsync(imgUrl, imageGetListener, IMAGE_CATEGORY_GENERAL,
				isAbsoluteUrl, priority);
	}

	public static void getImageAsync(String imgUrl,
			ImageGetListener imageGetListener, String imgCategory,
			boolean isAbsoluteUrl) {
		addToImageLoadList(imgUrl, imageGetListener, imgCategory,
				isAbsoluteUrl, false, -1);
	}
	
	public static void getImageAsync(String imgUrl,
			ImageGetListener imageGetListener, String imgCategory,
			boolean isAbsoluteUrl,int priority) {
		addToImageLoadList(imgUrl, imageGetListener, imgCategory,
				isAbsoluteUrl, false, priority);
	}

	public static void getImageAsync(ImageDetail imageDetail) {
		addToImageLoadList(imageDetail);
	}

	private static void addToImageLoadList(String imgUrl, ImageView imgView,
			String imgCategory, int fallBackImageId, boolean isAbsoluteUrl,
			boolean shouldScaleImage) {
		addToImageLoadList(new ImageDetail(imgUrl, imgView, imgCategory,
				fallBackImageId, isAbsoluteUrl, shouldScaleImage));
	}
	
	private static void addToImageLoadList(String imgUrl, ImageView imgView,
			String imgCategory, int fallBackImageId, boolean isAbsoluteUrl,
			boolean shouldScaleImage,int priority) {
		addToImageLoadList(new ImageDetail(imgUrl, imgView, imgCategory,
				fallBackImageId, isAbsoluteUrl, shouldScaleImage,priority));
	}

	/**
	 * Width and height start as -1, and with no view the getters return them unchanged except for
	 * Thumbnail requests.
	 */
	private static void addToImageLoadList(String imgUrl,
			ImageGetListener imageGetListener, String imgCategory,
			boolean isAbsoluteUrl, boolean shouldScaleImage,int priority) {
		addToImageLoadList(new ImageDetail(imgUrl, imageGetListener,
				imgCategory, -1, -1, isAbsoluteUrl, shouldScaleImage,priority));
	}

	private static void addToImageLoadList(int resId, String imgCategory,
			ImageView imgView, boolean shouldScaleImage) {
		addToImageLoadList(new ImageDetail(resId, imgCategory, imgView,
				shouldScaleImage));
	}

	/**
	 * Holds the class lock so adding to the queue and the empty-to-one check cannot interleave
	 * with a drainer's poll.
	 */
	private static synchronized void addToImageLoadList(ImageDetail imageDetail) {
		
		// Recorded before any lookup so an older load still running for the same view sees a
		// changed key and discards its result.
		if(imageDetail.getImgView() != null){
			imageViews.put(imageDetail.getImgView(), imageDetail.getMemoryCacheKey());
		}

		if (!imageDetail.getImgCategory().equals(IMAGE_CATEGORY_NOCACHE)) {
			// A hit is delivered on the calling thread through setBitmap and never queued.
			Bitmap bitmap = mMemoryCache.get(imageDetail.getMemoryCacheKey());
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					imageDetail.setBitmap(bitmap);
					return;
				} else {
					// A recycled bitmap cannot be drawn, so it is evicted and the request falls
					// through to a fresh load.
					mMemoryCache.remove(imageDetail.getMemoryCacheKey());
				}
			} else {
				if (imageDetail.getImgView() != null) {
					// On a miss the view shows the fallback while the load runs.
					imageDetail.getImgView().setImageResource(
							imageDetail.getFallBackImageId());
				}
			}
		}

		queueImageDetail.add(imageDetail);

		// Start thread if it's not started yet
		if (queueImageDetail.size() == 1) {
			startImageLoading();
		}

	}

	private static void startImageLoading() {
		executorService.execute(queueLoaderRunnable);
	}

	/**
	 * Callback used when there is no view or in addition to one; getImageCompleted may receive
	 * null, and getCurrentContext supplies the Context for paths and resources.
	 */
	public static interface ImageGetListener {
		public void getImageCompleted(ImageDetail imageDetail, Bitmap bitmap);

		public Context getCurrentContext();
	}

	/**
	 * Describes one request and is also the object that delivers its result to the view or
	 * listener.
	 */
	public static class ImageDetail {

		private String imgUrl;
		private Context context;
		private Object tag;
		private ImageGetListener imageGetListener;
		private ImageView imgView;
		private String imgCategory;
		private int fallBackImageId;
		private int resourceId;
		/**
		 * Overwritten from the view each time its getter runs, so a value set on a view request
		 * does not last.
		 */
		private int imgHeight;
		private int imgWidth;
		private boolean isAbsoluteUrl;
		private boolean shouldScaleImage;
		/**
		 * When false, oversized images are re-created at their own size rather than shrunk to
		 * MAX_IMAGE_SIZE_ALLOWED.
		 */
		private boolean allowMaxSizeTrim = true;
		/**
		 * Larger values are polled sooner; -1 marks no priority given.
		 */
		private int highPriority = -1;

		public ImageDetail(String imgUrl, ImageView imgView,
				boolean shouldScaleImage) {
			this(imgUrl, imgView, IMAGE_CATEGORY_GENERAL, 0, false,
					shouldScaleImage);
		}

		public ImageDetail(String imgUrl, ImageGetListener imageGetListener) {
			this(imgUrl, imageGetListener, IMAGE_CATEGORY_GENERAL, -1, -1,
					false, false);
		}

		/**
		 * Resource request: imgUrl stays null and the fallback id stays 0.
		 */
		public ImageDetail(int resId, String imgCategory, ImageView imgView,
				boolean shouldScaleImage) {
			this.resourceId = resId;
			this.imgView = imgView;
			this.imgCategory = imgCategory;
			this.shouldScaleImage = shouldScaleImage;
		}

		public ImageDetail(String imgUrl, ImageView imgView,
				String imgCategory, int fallBackImageId, boolean isAbsoluteUrl,
				boolean shouldScaleImage) {
			this.imgUrl = imgUrl;
			this.imgView = imgView;
			this.imgCategory = imgCategory;
			this.fallBackImageId = fallBackImageId;
			this.isAbsoluteUrl = isAbsoluteUrl;
			this.shouldScaleImage = shouldScaleImage;
		}
		
		public ImageDetail(String imgUrl, ImageView imgView,
				String imgCategory, int fallBackImageId, boolean isAbsoluteUrl,
				boolean shouldScaleImage,int priority) {
			this.imgUrl = imgUrl;
			this.imgView = imgView;
			this.imgCategory = imgCategory;
			this.fallBackImageId = fallBackImageId;
			this.isAbsoluteUrl = isAbsoluteUrl;
			this.shouldScaleImage = shouldScaleImage;
			setHighPriority(priority);
		}

		public ImageDetail(String imgUrl,
				ImageGetListener imageGetListener, String imgCategory,
				int imgWidth, int imgHeight, boolean isAbsoluteUrl,
				boolean shouldScaleImage) {
			this.imgUrl = imgUrl;
			this.imageGetListener = imageGetListener;
			this.imgCategory = imgCategory;
			this.imgWidth = imgWidth;
			this.imgHeight = imgHeight;
			this.isAbsoluteUrl = isAbsoluteUrl;
			this.shouldScaleImage = shouldScaleImage;
		}
		
		public ImageDetail(String imgUrl,
				ImageGetListener imageGetListener, String imgCategory,
				int imgWidth, int imgHeight, boolean isAbsoluteUrl,
				boolean shouldScaleImage,int priority) {
			this.imgUrl = imgUrl;
			this.imageGetListener = imageGetListener;
			this.imgCategory = imgCategory;
			this.imgWidth = imgWidth;
			this.imgHeight = imgHeight;
			this.isAbsoluteUrl = isAbsoluteUrl;
			this.shouldScaleImage = shouldScaleImage;
			setHighPriority(priority);
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public ImageGetListener getImageGetListener() {
			return imageGetListener;
		}

		public void setImageGetListener(ImageGetListener imageGetListener) {
			this.imageGetListener = imageGetListener;
		}

		public ImageView getImgView() {
			return imgView;
		}

		public void setImgView(ImageView imgView) {
			this.imgView = imgView;
		}

		public String getImgCategory() {
			return imgCategory;
		}

		public void setImgCategory(String imgCategory) {
			this.imgCategory = imgCategory;
		}

		public int getFallBackImageId() {
			return fallBackImageId;
		}

		public void setFallBackImageId(int fallBackImageId) {
			this.fallBackImageId = fallBackImageId;
		}

		public int getImgHeight() {
			// View height is 0 before layout, so unlaid views report 0.
			if (imgView != null) {
				imgHeight = imgView.getHeight();
			}
			if (getImgCategory().equalsIgnoreCase(IMAGE_CATEGORY_THUMBNAIL)) {
				return thumbNailSize;
			} else {
				return imgHeight;
			}
		}

		public boolean isAllowMaxSizeTrim() {
			return allowMaxSizeTrim;
		}
		public void setAllowMaxSizeTrim(boolean allowMaxSizeTrim) {
			this.allowMaxSizeTrim = allowMaxSizeTrim;
		}

		public void setImgHeight(int imgHeight) {
			this.imgHeight = imgHeight;
		}

		public int getImgWidth() {
			if (imgView != null) {
				imgWidth = imgView.getWidth();
			}
			if (getImgCategory().equalsIgnoreCase(IMAGE_CATEGORY_THUMBNAIL)) {
				return thumbNailSize;
			} else {
				return imgWidth;
			}
		}

		public void setImgWidth(int imgWidth) {
			this.imgWidth = imgWidth;
		}

		public boolean isAbsoluteUrl() {
			return isAbsoluteUrl;
		}

		public void setAbsoluteUrl(boolean isAbsoluteUrl) {
			this.isAbsoluteUrl = isAbsoluteUrl;
		}

		public int getResourceId() {
			return resourceId;
		}

		public void setResourceId(int resourceId) {
			this.resourceId = resourceId;
		}

		public Object getTag() {
			return tag;
		}

		public void setTag(Object tag) {
			this.tag = tag;
		}

		/**
		 * getContext throws when there is neither a view nor a listener, so null comes back only
		 * if the listener's getCurrentContext returns null.
		 */
		public Resources getResource() {
			Context context = getContext();
			if (context != null) {
				return context.getResources();
			} else {
				return null;
			}
		}

		/**
		 * Example: category General and URL "/img/a.png" give "General$/img/a.png"; any non-zero
		 * resource id is used in place of the URL.
		 */
		public String getMemoryCacheKey() {
			String key;
			if (resourceId != 0) {
				key = imgCategory + VALUE_SEPERATOR + resourceId;
			} else {
				key = imgCategory + VALUE_SEPERATOR + imgUrl;
			}
			return key;
		}

		public String getDiskCacheFilePath() {
			String dirPath = "";
			String fileName = "";
			Context context = getContext();
			if (context != null) {
				if (imgUrl.contains("=")) {
					fileName = imgUrl.substring(imgUrl.indexOf("=") + 1);
				} else {
					fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
				}
				fileName = toCacheFileName(fileName);
				if (getImgCategory().equalsIgnoreCase(IMAGE_CATEGORY_GALLERY)) {
					dirPath = getSDCardBasePath(getContext()) + File.separator
							+ getContext().getString(R.string.app_name);
				} else {
					dirPath = getCacheDirectoryBasePath(getContext())
							+ File.separator + imgCategory;
				}
				File dirFile = new File(dirPath);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
			}
			return dirPath + File.separator + fileName;
		}

		/**
		 * Always uses the app-named folder under the storage root, whatever the category, matching
		 * where Gallery requests are stored.
		 */
		public static String getDiskCacheFilePath(Context context, String url) {
			String dirPath = "";
			String fileName = "";
			if (context != null) {
				if (url.contains("=")) {
					fileName = url.substring(url.indexOf("=") + 1);
				} else {
					fileName = url.substring(url.lastIndexOf("/") + 1);
				}
				fileName = toCacheFileName(fileName);
				dirPath = getSDCardBasePath(context) + File.separator
						+ context.getString(R.string.app_name);
				File dirFile = new File(dirPath);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
			}
			return dirPath + File.separator + fileName;
		}

		/**
		 * Separators become underscores so a name stays within its directory, and "." or ".."
		 * become "_" or "__" so they cannot name the directory itself or its parent.
		 */
		private static String toCacheFileName(String name) {
			String result = name.replace('/', '_').replace('\\', '_');
			if (result.equals(".") || result.equals("..")) {
				result = result.replace('.', '_');
			}
			return result;
		}

		/**
		 * Resolved lazily and kept: the view's context first, then the listener's; with neither it
		 * throws.
		 */
		public Context getContext() {
			if (context == null) {
				if (imgView != null) {
					context = imgView.getContext();
				} else if (imageGetListener != null) {
					context = imageGetListener.getCurrentContext();
				} else {
					throw new NullPointerException("Context cannot be null!!");
				}
			}
			return context;
		}

		/**
		 * Calls ImageView methods, so it must run on the UI thread when there is a view. A reused
		 * view returns early, which also skips the listener.
		 */
		public void setBitmap(final Bitmap bitmap) {
			if (imgView != null) {
				if(imageViewReused()){
					return;
				}
				if (bitmap != null) {
					if (bitmap.isRecycled()) {
						// Eviction happens before re-adding; otherwise addToImageLoadList would
						// find the same recycled bitmap again.
						mMemoryCache.remove(getMemoryCacheKey());
						// Load Image again ...
						addToImageLoadList(this);
					} else {
						imgView.setImageBitmap(bitmap);
					}
				} else {
					imgView.setImageResource(fallBackImageId);
				}
			}
			// Called with null as well when loading failed.
			if (imageGetListener != null) {
				imageGetListener.getImageCompleted(this, bitmap);
			}
		}

		/**
		 * An Activity context posts setBitmap to the UI thread; any other context skips the view
		 * entirely and calls only the listener on the current thread.
		 */
		public void setBitmapSafely(final Bitmap bitmap) {
			Context c = getContext();
			if (c != null && c instanceof Activity) {
				((Activity) c).runOnUiThread(new Runnable() {
					public void run() {
						ImageDetail.this.setBitmap(bitmap);
					}
				});
			} else {
				if (imageGetListener != null) {
					imageGetListener.getImageCompleted(this, bitmap);
				}
			}
		}
		
		/**
		 * True when the view now maps to another key, or to none after a reset replaced the map;
		 * requests without a view are never treated as reused.
		 */
		public boolean imageViewReused(){
			if(getImgView() != null){
				String cacheKey = imageViews.get(getImgView());
	            if(cacheKey == null || !cacheKey.equals(getMemoryCacheKey())){
	            	return true;
	            }else {
	            	return false;
	            }   
			}
			return false;
		}

		/**
		 * Thumbnail requests are always scaled, to thumbNailSize.
		 */
		public boolean getShouldScaleImage() {
			return shouldScaleImage
					|| getImgCategory().equalsIgnoreCase(IMAGE_CATEGORY_THUMBNAIL);
		}

		public void setShouldScaleImage(boolean shouldScaleImage) {
			this.shouldScaleImage = shouldScaleImage;
		}

		public int getHighPriority() {
			return highPriority;
		}

		public void setHighPriority(int highPriority) {
			this.highPriority = highPriority;
		}
	}

	/**
	 * Drains the queue, submitting one ImageLoader per entry; priority decides only the order of
	 * submission, after which the pool runs tasks in the order received.
	 */
	static class QueueLoaderRunnable implements Runnable {

		public void run() {
			ImageDetail imgDetail = getNextImagedetail();
			while (imgDetail != null) {
				executorService.execute(new ImageLoader(imgDetail));
				imgDetail = getNextImagedetail();
			}
		}

		private ImageDetail getNextImagedetail() {
			ImageDetail imageDetail = null;
			try {
				// Polled under the same lock that addToImageLoadList adds under.
				synchronized (ImageManager.class) {
					imageDetail = queueImageDetail.poll();
				}
				// Logs only entries that were given an explicit priority.
				if(imageDetail != null && imageDetail.getHighPriority() != -1){
					Log.i("priority", imageDetail.getImgUrl() + " " + imageDetail.getHighPriority());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imageDetail;
		}
	}

	static class ImageLoader implements Runnable {

		private ImageDetail imgDetail;
		/**
		 * Counts out-of-memory retries in writeToDisk; at most one retry is made before it goes
		 * back to 0.
		 */
		private int retryCount;

		public ImageLoader(ImageDetail imageDetail) {
			imgDetail = imageDetail;
			retryCount = 0;
		}
		
		/**
		 * Picks the source by request type: resource, network only, or disk then network. Whatever
		 * it ends with, null included, goes to setBitmapSafely unless the view was reused first,
		 * in which case nothing is delivered.
		 */
		public void run() {

			Bitmap bitmap;
			
			if(imgDetail.imageViewReused()){
				return;
			}
			
			if (imgDetail.getResourceId() != 0) {
				int insampleSize = 1;
				if (imgDetail.getShouldScaleImage()) {
					// Bounds-only decode compares the resource size with the target size.
					insampleSize = getInSampleSize(imgDetail);
				}
				bitmap = getBitmapSafelyFromResource(imgDetail, null, insampleSize);
				if (bitmap != null) {
					checkAndAddToCache(bitmap);
				}
			} else if (imgDetail.getImgCategory().equals(IMAGE_CATEGORY_NOCACHE)) {
				// Network result is not memory cached, though getImageFromUrl still writes it to
				// this category's disk file.
				bitmap = getImageFromUrl(imgDetail);
			} else {
				String filePath = imgDetail.getDiskCacheFilePath();
				// A missing or undecodable file decodes to null, which sends the request to the
				// network.
				bitmap = getBitmapSafely(filePath, null, 1);
				if (bitmap == null) {
					String imgUrl = imgDetail.getImgUrl();
					if (BataUtilities.isValidString(imgUrl)){
						// These two exact URLs, compared trimmed and ignoring case, yield null
						// without any request, so the view gets its fallback.
						if(imgUrl.trim().equalsIgnoreCase("/fileServer?image=") || imgUrl.trim().equalsIgnoreCase("/fileServer?image=null")){
							bitmap = null;
						}else{
							bitmap = getImageFromUrl(imgDetail);
						}
					} 
				}
				if (bitmap != null) {
					checkAndAddToCache(bitmap);
				} 
			}

			imgDetail.setBitmapSafely(bitmap);

		}

		/**
		 * Example with a 300-pixel limit: 280x200 is cached, 320x200 is not.
		 */
		private void checkAndAddToCache(Bitmap bitmap) {
			if (!disableMemoryCaching) {
				// Add to cache only if image width and height do not exceed
				// maxPixelSizeToMemoryCache
				if (bitmap.getWidth() <= maxPixelSizeToMemoryCache
						&& bitmap.getHeight() <= maxPixelSizeToMemoryCache) {
					mMemoryCache.put(imgDetail.getMemoryCacheKey(), bitmap);
				}
			}
		}

		/**
		 * Recycles the source only when a result exists and differs from it; when resizing
		 * returned the source unchanged, sameAs is true and nothing is recycled.
		 */
		private void checkAndRecycle(Bitmap scaledBitmap, Bitmap sourceBitmap) {
			if (scaledBitmap != null && !sourceBitmap.sameAs(scaledBitmap)
					&& !sourceBitmap.isRecycled()) {
				sourceBitmap.recycle();
			}
		}

		/**
		 * Any failure, from a malformed URL to a network or decode error, is logged and gives
		 * null.
		 */
		private Bitmap getImageFromUrl(ImageDetail imageDetail) {
			Bitmap bm = null;
			HttpClient httpClient = null;
			InputStream inputStream = null;
			try {
				URL url = null;
				if (imageDetail.isAbsoluteUrl()) {
					url = new URL(imageDetail.getImgUrl());
				} else {
					url = new URL(baseUrl + imageDetail.getImgUrl());
				}
				Log.i("loadurl", "" + url);

				inputStream = url.openStream();

				// HttpClient is used only when openStream returned no stream. Its connection
				// manager is shut down, and the stream closed, in the finally block.
				if (inputStream == null) {
					HttpGet httpGet = null;
					try {
						httpGet = new HttpGet(url.toURI());
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
					httpClient = new DefaultHttpClient();
					HttpResponse response = httpClient.execute(httpGet);
					HttpEntity entity = response.getEntity();
					BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
					inputStream = bufferedEntity.getContent();
				}

				if (inputStream != null) {
					bm = writeToDisk(inputStream,
							imageDetail.getDiskCacheFilePath(), imageDetail);
					if (bm == null) {
						Log.e(LOG_TAG, "Image Loading Failed : Url : " + url);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (httpClient != null
						&& httpClient.getConnectionManager() != null) {
					httpClient.getConnectionManager().shutdown();
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return bm;
		}

		/**
		 * Same URL building as getImageFromUrl; returns null on a malformed URL.
		 */
		private URL getFullUrl(ImageDetail imageDetail) {
			URL url = null;
			try {
				if (imageDetail.isAbsoluteUrl()) {
					url = new URL(imageDetail.getImgUrl());
				} else {
					url = new URL(baseUrl + imageDetail.getImgUrl());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return url;
		}

		/**
		 * First decodes straight from the stream. If that gives null, the URL is opened again and
		 * its raw bytes are copied to fileName in 1024-byte chunks, decoded from the file, and the
		 * file deleted. The result is then shrunk as needed and written back to fileName.
		 */
		private Bitmap writeToDisk(InputStream inputStream, String fileName,
				ImageDetail imageDetail) {
			Bitmap bitmap = null;
			try {
				Bitmap temp = getBitmapSafely(inputStream, null, 1);

				if (temp == null && inputStream != null) {
					URL url = getFullUrl(imageDetail);

					inputStream = url.openStream();
					OutputStream outStream = new FileOutputStream(fileName);

					byte[] buffer = new byte[1024];
					int len;
					while ((len = inputStream.read(buffer)) > 0) {
						outStream.write(buffer, 0, len);
					}

					outStream.close();
					inputStream.close();
					temp = getBitmapSafely(fileName, null, 1);

					File tempFile = new File(fileName);
					if (tempFile.exists()) {
						tempFile.delete();// Delete downloaded temp file
					}
				}

				if (imageDetail.getShouldScaleImage()) {
					if (temp != null) {
						// Example: for a 300x300 view a 900x600 image becomes 300x200.
						bitmap = resizeImage(temp, imageDetail.getImgWidth(),
								imageDetail.getImgHeight());
						checkAndRecycle(bitmap, temp);
					}
				} else if (temp != null
						&& (temp.getWidth() > MAX_IMAGE_SIZE_ALLOWED || temp
								.getHeight() > MAX_IMAGE_SIZE_ALLOWED)) {
					if (imageDetail.isAllowMaxSizeTrim()) {
						// Example: 2048x1536 has ratio 1.33, above the box ratio of 1, so it
						// becomes 1024x768.
						bitmap = resizeImage(temp, MAX_IMAGE_SIZE_ALLOWED,
								MAX_IMAGE_SIZE_ALLOWED);
					} else {
						// Re-creates the image at its own size, keeping its dimensions despite the
						// limit.
						bitmap = resizeImage(temp, temp.getWidth(),
								temp.getHeight());
					}
					checkAndRecycle(bitmap, temp);
				} else {
					bitmap = temp;
				}

				// The scaled result overwrites the disk cache file at quality 100, as a PNG when it
				// has transparency and a JPEG otherwise. That file is what the disk lookup in run
				// reads on the next request.
				if (bitmap != null) {
					OutputStream outStream = new FileOutputStream(fileName);
					bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.close();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			} catch (OutOfMemoryError oe) {
				System.gc();
				// One retry after collecting garbage; a second failure returns whatever bitmap
				// holds, normally null.
				if (retryCount < 1) {
					++retryCount;
					return writeToDisk(inputStream, fileName, imageDetail);
				} else {
					retryCount = 0;
				}
			}
			return bitmap;
		}

		/**
		 * Fits the image inside width by height, keeping its aspect ratio. Example: 800x400 (ratio
		 * 2) into 200x200 (ratio 1) gives 200x100, and 400x800 gives 100x200. A height of 0
		 * returns the source, which avoids dividing by zero.
		 */
		private Bitmap resizeImage(Bitmap myBitmap, int width, int height) {
			Bitmap bitmap = myBitmap;
			if (height != 0) {
				float ratio = (float) myBitmap.getWidth()
						/ (float) myBitmap.getHeight();
				float maxRatio = (float) width / (float) height;
				if (ratio > maxRatio) {
					bitmap = Bitmap.createScaledBitmap(myBitmap, width,
							(int) (width / ratio), false);
				} else {
					bitmap = Bitmap.createScaledBitmap(myBitmap,
							(int) (height * ratio), height, false);
				}
			}
			return bitmap;
		}

		/**
		 * Tries a plain decode, then on each out-of-memory error collects garbage and retries with
		 * ARGB_8888, ARGB_4444 and ALPHA_8 in turn, giving null after four attempts. decodeFile
		 * returns null for a missing file, which is how a disk miss shows up in run.
		 */
		private Bitmap getBitmapSafely(String path,
				Config memoryPreferredConfig, int sampleSize) {
			try {
				Bitmap bitmap = null;
				if (memoryPreferredConfig == null) {
					bitmap = BitmapFactory.decodeFile(path);
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = false;
					options.inPurgeable = true;
					options.inInputShareable = true;
					options.inTempStorage = new byte[32 * 1024];
					options.inPreferredConfig = memoryPreferredConfig;
					options.inSampleSize = sampleSize;
					bitmap = BitmapFactory.decodeFile(path, options);
				}
				return bitmap;
			} catch (OutOfMemoryError oe) {
				System.gc();
				if (memoryPreferredConfig == null) {
					Log.e(LOG_TAG, "Image Load From File : Retry 1");
					return getBitmapSafely(path, Config.ARGB_8888, sampleSize);
				} else if (memoryPreferredConfig == Config.ARGB_8888) {
					Log.e(LOG_TAG, "Image Load From File : Retry 2");
					return getBitmapSafely(path, Config.ARGB_4444, sampleSize);
				} else if (memoryPreferredConfig == Config.ARGB_4444) {
					Log.e(LOG_TAG, "Image Load From File : Retry 3");
					return getBitmapSafely(path, Config.ALPHA_8, sampleSize);
				} else {
					Log.e(LOG_TAG, "Image Load From File : Failed");
					oe.printStackTrace();
					return null;
				}
			}
		}

		/**
		 * Same fallback chain as the file version; only the first, plain attempt wraps the stream
		 * in a BufferedInputStream.
		 */
		private Bitmap getBitmapSafely(InputStream inputStream,
				Config memoryPreferredConfig, int sampleSize) {
			try {
				Bitmap bitmap = null;
				if (memoryPreferredConfig == null) {
					bitmap = BitmapFactory.decodeStream(new BufferedInputStream(
							inputStream));
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = false;
					options.inPurgeable = true;
					options.inInputShareable = true;
					options.inTempStorage = new byte[32 * 1024];
					options.inPreferredConfig = memoryPreferredConfig;
					options.inSampleSize = sampleSize;
					bitmap = BitmapFactory.decodeStream(inputStream, null,
							options);
				}
				return bitmap;
			} catch (OutOfMemoryError oe) {
				System.gc();
				if (memoryPreferredConfig == null) {
					Log.e(LOG_TAG, "Image Load From Stream : Retry 1");
					return getBitmapSafely(inputStream, Config.ARGB_8888,
							sampleSize);
				} else if (memoryPreferredConfig == Config.ARGB_8888) {
					Log.e(LOG_TAG, "Image Load From Stream : Retry 2");
					return getBitmapSafely(inputStream, Config.ARGB_4444,
							sampleSize);
				} else if (memoryPreferredConfig == Config.ARGB_4444) {
					Log.e(LOG_TAG, "Image Load From Stream : Retry 3");
					return getBitmapSafely(inputStream, Config.ALPHA_8,
							sampleSize);
				} else {
					Log.e(LOG_TAG, "Image Load From Stream : Failed");
					oe.printStackTrace();
					return null;
				}
			}
		}

		/**
		 * Same chain for resources, but a null decode is also raised as an out-of-memory error, so
		 * it walks the configs too. sampleSize is applied only on the attempts that use options.
		 */
		private Bitmap getBitmapSafelyFromResource(ImageDetail imageDetail,
				Config memoryPreferredConfig, int sampleSize) {
			try {
				Bitmap bitmap = null;
				if (memoryPreferredConfig == null) {
					bitmap = BitmapFactory.decodeResource(
							imageDetail.getResource(),
							imageDetail.getResourceId());
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = false;
					options.inPurgeable = true;
					options.inInputShareable = true;
					options.inTempStorage = new byte[32 * 1024];
					options.inPreferredConfig = memoryPreferredConfig;
					options.inSampleSize = sampleSize;
					bitmap = BitmapFactory.decodeResource(
							imageDetail.getResource(),
							imageDetail.getResourceId(), options);
				}
				if (bitmap == null) {
					throw new OutOfMemoryError("Decoded image cannot be null!");
				} else {
					return bitmap;
				}
			} catch (OutOfMemoryError oe) {
				System.gc();
				if (memoryPreferredConfig == null) {
					Log.e(LOG_TAG, "Image Load From Resource : Retry 1");
					return getBitmapSafelyFromResource(imageDetail,
							Config.ARGB_8888, sampleSize);
				} else if (memoryPreferredConfig == Config.ARGB_8888) {
					Log.e(LOG_TAG, "Image Load From Resource : Retry 2");
					return getBitmapSafelyFromResource(imageDetail,
							Config.ARGB_4444, sampleSize);
				} else if (memoryPreferredConfig == Config.ARGB_4444) {
					Log.e(LOG_TAG, "Image Load From Resource : Retry 3");
					return getBitmapSafelyFromResource(imageDetail,
							Config.ALPHA_8, sampleSize);
				} else {
					Log.e(LOG_TAG, "Image Load From Resource : Failed");
					oe.printStackTrace();
					return null;
				}
			}
		}

		private int getInSampleSize(String filePath, ImageDetail imgDetail) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			return calculateSampleSize(options, imgDetail);
		}

		/**
		 * inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
		 */
		private int getInSampleSize(ImageDetail imgDetail) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(imgDetail.getResource(),
					imgDetail.getResourceId(), options);
			return calculateSampleSize(options, imgDetail);
		}

		/**
		 * Takes the larger of the two rounded-up ratios so both sides fit the target. Example:
		 * 1000x600 against 300x300 gives ceil(2.0) = 2 and ceil(3.33) = 4, so 4. A target of 0
		 * makes the division infinite, and the cast gives Integer.MAX_VALUE.
		 */
		private int calculateSampleSize(BitmapFactory.Options options,
				ImageDetail imgDetail) {
			int inHeight = (int) Math.ceil((float) options.outHeight
					/ imgDetail.getImgHeight());
			int inWidth = (int) Math.ceil((float) options.outWidth
					/ imgDetail.getImgWidth());
			int inSample = 1;
			if (inHeight > 1 || inWidth > 1) {
				inSample = inHeight > inWidth ? inHeight : inWidth;
			}
			return inSample;
		}
	}

}
