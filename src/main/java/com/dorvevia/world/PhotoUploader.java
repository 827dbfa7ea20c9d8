/*
 * Keeps a disk cache of photos and paints them into fixed-width 1440-pixel grids on a Canvas. Each
 * photo's local path is built under the app cache directory, either in the per-instance folderName
 * directory or in one of three shared directories (slotClasses, menuItems, visitPlaces). Each
 * local path has a matching reference derived from imagesRef. Each draw method pairs with a
 * measure method that returns {height, count}, which callers use to size the canvas before
 * drawing. The fileCache map is shared by the cache methods and used as their lock, while uploads,
 * downloads and deletes run on worker threads started by the background methods.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.tour.Tour;
import com.dorvevia.world.tour.TourSchedule;
import com.dorvevia.world.tour.TourStop;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.FeeList;
import com.dorvevia.world.view.SortableList;
import com.dorvevia.world.view.TagList;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class PhotoUploader {
	private Context 					context;
	
	/**
	 * Per-instance cache directory; ensureRootDir reassigns it and recreates the directory on
	 * every call, so a directory deleted at runtime comes back before the next path is built.
	 */
	private File 						rootDir;
	private String 						folderName;
	private File 						slotClassesDir;
	private String 						slotClassesName;
	private File 						menuItemsDir;
	private String 						menuItemsName;
	private File 						visitPlacesDir;
	private String 						visitPlacesName;
	/**
	 * Serves as the text size in drawOutlinedText, as the lowest height any measure method
	 * returns, and as the height returned when there is nothing to draw.
	 */
	private final int					minSize = 36;
	private SimpleDateFormat 			dateFormat;
	
	/**
	 * The references below are built once in the constructor and are not reassigned. Draw methods
	 * derive a per-photo reference from folderRef or one of the three shared refs, using the same
	 * file name the local path uses.
	 */
	private com.google.firebase.a.e 	storage;
	private com.google.firebase.a.k 	storageRoot;
	private com.google.firebase.a.k 	imagesRef;
	com.google.firebase.a.k 			folderRef;
	private com.google.firebase.a.k 	slotClassesRef;
	private com.google.firebase.a.k 	menuItemsRef;
	private com.google.firebase.a.k 	visitPlacesRef;
	
	/**
	 * Maps a path (or a url used as a key) to its File. This map is also the monitor that
	 * postImageLoad, loadThumbnail, removeCachedFile, storeDownload and clearCache synchronize on,
	 * so all access to it must hold the lock.
	 */
	private HashMap<String, File> 		fileCache;
	double 								progress;
	
	/**
	 * ARGB colour whose alpha byte is 0x7f, giving a semi-transparent outline behind the opaque
	 * white fill in textColor.
	 */
	private final int 					strokeColor = 0x7f00007f;
	private final int 					textColor = 0xffffffff;
	/**
	 * Used both as the outline stroke width and as the horizontal inset added to every text x
	 * position.
	 */
	private final int 					strokeWidth = 9;
	
	/**
	 * The directories are created before the references are built, and the date format's time zone
	 * is set before any date is formatted or parsed.
	 */
	public PhotoUploader(String folderName) {
		context = AppUtils.getApplication();
		slotClassesName = "slotClasses";
		menuItemsName = "menuItems";
		visitPlacesName = "visitPlaces";
		dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		fileCache = new HashMap<String, File>();
		progress = 0;

		this.folderName = folderName;
        //ensure the cache directories exist
		ensureRootDir();
		ensureSlotClassesDir();
		ensureMenuItemsDir();
		ensureVisitPlacesDir();

		// The pattern is the HTTP-date style; fixing the zone to GMT keeps formatted modification
		// times and parsed Last-Modified values in the same zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		// folderRef and the three shared refs are derived from imagesRef using the same names as
		// the local directories, so a local path and its remote counterpart end in the same
		// segments.
		storage = com.google.firebase.a.e.a();
		storageRoot = storage.e();
		imagesRef = storageRoot.a("images");
		folderRef = imagesRef.a(folderName);
		slotClassesRef = imagesRef.a(slotClassesName);
		menuItemsRef = imagesRef.a(menuItemsName);
		visitPlacesRef = imagesRef.a(visitPlacesName);
	}

	/**
	 * A null bitmap is skipped, so a failed load leaves that cell blank instead of throwing.
	 * Passing a null source rect draws the whole bitmap stretched into the destination rect
	 * without keeping its aspect ratio.
	 */
	private void drawScaledBitmap(Bitmap bitmap, int x, int y, int width, int height, Canvas canvas) {
		if (bitmap != null) {
			Paint paint = new Paint();
			Rect destRect = new Rect(x, y, x + width, y + height);
			canvas.drawBitmap(bitmap, null, destRect, paint);
		}
	}

	/**
	 * Reuses a cached File for the path, or caches a new one. Delivery is then posted to the main
	 * looper of the callback's context, so LocalFileDeliveryTask runs on the UI thread even when
	 * this is called from a worker.
	 */
	void postImageLoad(final ApiCallback callback, String path) {
		synchronized (fileCache) {
			File file = fileCache.get(path);
			if (file == null) {
				file = new File(path);
				fileCache.put(path, file);
			}
			new Handler(callback.context.getMainLooper()).post(new LocalFileDeliveryTask(this, file, callback));
		}
	}

	/**
	 * Sends the file's modification time, formatted in GMT, plus any saved etag to
	 * NetworkUtils.uploadFile. If the file does not exist, lastModified() returns 0, so the date
	 * sent is the epoch.
	 */
	void fetchWithEtag(ApiCallback callback, String imagePath, String url) {
		File file = new File(imagePath);

		Date modifiedAt = new Date(file.lastModified());
		String dateStr = dateFormat.format(modifiedAt);

		String etag = null;

		// The etag is read from a sidecar file named after the image plus ".etag", the same name
		// storeDownload writes. Only the first line is used, and a read error falls back to
		// sending no etag.
		File etagFile = new File(imagePath + ".etag");
		if (etagFile.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(etagFile));
				etag = reader.readLine();
				reader.close();
			}
			catch (IOException e1) {
				etag = null;
			}
		}

		NetworkUtils.uploadFile(callback, url, dateStr , etag, file);
	}

	/**
	 * Always draws with the outline; titles call drawOutlinedText directly with filled false to
	 * get fill only.
	 */
	private void drawText(String text, int x, int y, Canvas canvas) {
		drawOutlinedText(text, x, y, true, canvas);
	}

	/**
	 * Draws the outline pass first so the white fill lands on top of it. The text is shifted right
	 * by strokeWidth and down by 40 so that y marks the top of a cell, not the baseline. Example:
	 * x=0, y=100 draws at baseline (9, 140).
	 */
	private void drawOutlinedText(String text, int x, int y, boolean filled, Canvas canvas) {
        Paint paint = new Paint();
		paint.setAntiAlias(true);
        paint.setTextSize(minSize);
		int newX = x + strokeWidth;
		int newY = y + 40;

        if (filled) {
			paint.setColor(strokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			canvas.drawText(text, newX, newY, paint);
		}

		paint.setColor(textColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(text, newX, newY, paint);
	}

	/**
	 * Called from the constructor and again from getImagePath, so the directory is recreated if it
	 * has been removed.
	 */
	private void ensureRootDir() {
		rootDir = new File(AppUtils.getCacheDirectory(context), folderName);
		rootDir.mkdirs();
	}
	
	/**
	 * Joins rootDir and the given name with '/'. The name may contain subfolders: "x/y.jpg" yields
	 * rootDir/x/y.jpg, and rootDir/x is created here so the caller can write the file directly.
	 */
	final String getImagePath(String favicon) {
		ensureRootDir();
		StringBuffer buffer = new StringBuffer(rootDir.getAbsolutePath());
		buffer.append('/');
		buffer.append(favicon);
		String imagePath = buffer.toString();

		//create the directory structure if it does not exist
		String parentPath = imagePath.substring(0, imagePath.lastIndexOf('/'));
		File parentDir = new File(parentPath);
		parentDir.mkdirs();
		return imagePath;
	}

	private void ensureSlotClassesDir() {
		slotClassesDir = new File(AppUtils.getCacheDirectory(context), slotClassesName);
		slotClassesDir.mkdirs();
	}

	/**
	 * Same construction as getImagePath but under slotClassesDir; draw methods pass names of the
	 * form "<slotClassId>.<index>.jpg".
	 */
	private String getSlotClassPath(String favicon) {
		ensureSlotClassesDir();
		StringBuffer buffer = new StringBuffer(slotClassesDir.getAbsolutePath());
		buffer.append('/');
		buffer.append(favicon);
		String imagePath = buffer.toString();

		//create the directory structure if it does not exist
		String parentPath = imagePath.substring(0, imagePath.lastIndexOf('/'));
		File parentDir = new File(parentPath);
		parentDir.mkdirs();
		return imagePath;
	}

	private void ensureMenuItemsDir() {
		menuItemsDir = new File(AppUtils.getCacheDirectory(context), menuItemsName);
		menuItemsDir.mkdirs();
	}

	/**
	 * Same construction as getImagePath but under menuItemsDir; used for item-type photos named
	 * "<assetItemClassId>.<index>.jpg".
	 */
	private String getMenuItemPath(String favicon) {
		ensureMenuItemsDir();
		StringBuffer buffer = new StringBuffer(menuItemsDir.getAbsolutePath());
		buffer.append('/');
		buffer.append(favicon);
		String imagePath = buffer.toString();

		//create the directory structure if it does not exist
		String parentPath = imagePath.substring(0, imagePath.lastIndexOf('/'));
		File parentDir = new File(parentPath);
		parentDir.mkdirs();
		return imagePath;
	}

	private void ensureVisitPlacesDir() {
		visitPlacesDir = new File(AppUtils.getCacheDirectory(context), visitPlacesName);
		visitPlacesDir.mkdirs();
	}

	/**
	 * Same construction as getImagePath but under visitPlacesDir; used for tour stop photos,
	 * keeping their own file names.
	 */
	private String getVisitPlacePath(String favicon) {
		ensureVisitPlacesDir();
		StringBuffer buffer = new StringBuffer(visitPlacesDir.getAbsolutePath());
		buffer.append('/');
		buffer.append(favicon);
		String imagePath = buffer.toString();

		//create the directory structure if it does not exist
		String parentPath = imagePath.substring(0, imagePath.lastIndexOf('/'));
		File parentDir = new File(parentPath);
		parentDir.mkdirs();
		return imagePath;
	}

	/**
	 * Draw methods use this to decide whether to draw now from disk or to fetch first; a directory
	 * at the path counts as missing.
	 */
	final boolean isExistingFile(String imagePath) {
		File file = new File(imagePath);
		return file.exists() && file.isFile();
	}

	/**
	 * Allows 54 pixels per title line, the same step the draw methods use when painting titles.
	 * "a\nb" gives 108 and null gives 0. split drops trailing empty strings, so "a\n" counts as
	 * one line.
	 */
	private int measureTextHeight(String title) {
		boolean useNoTitle = (title == null);
		String[] titleLines = useNoTitle ? null : title.split("\n");
		int titleTop = useNoTitle ? 0 : titleLines.length;
		return useNoTitle ? 0 : titleTop * 54;
	}

	/**
	 * Builds a content Uri through the FileProvider registered as "<package>.fileprovider" and
	 * decodes it with AppUtils.loadBitmap. The fileCache lock is held for the whole decode, so
	 * concurrent cache calls wait until it finishes.
	 */
	private Bitmap loadThumbnail(String imagePath) {
		synchronized (fileCache) {
			File file = fileCache.get(imagePath);
			if (file == null) {
				file = new File(imagePath);
				fileCache.put(imagePath, file);
			}
			Context context = AppUtils.getApplication();
			String authority = context.getPackageName() + ".fileprovider";
			Uri uri = FileProvider.getUriForFile(context, authority, file);
			return AppUtils.loadBitmap(context, uri, 360);
		}
	}

	/**
	 * Drops the key and then deletes the file at the same string, so callers must pass a file
	 * path. Deletion runs outside the lock, and a directory at that path is left alone.
	 */
	final void removeCachedFile(String url) {
		synchronized (fileCache) {
			if (fileCache.containsKey(url)) {
				fileCache.remove(url);
			}
		}
		//cleanup the file that is a image cache, if any one
		File existing = new File(url);
		if (existing.exists() && existing.isFile()) {
			existing.delete();
		}
	}

	/**
	 * Builds the path through getImagePath, so the parent directories exist even if the file
	 * itself does not yet.
	 */
	public File getFile(String url) {
		String imagePath = getImagePath(url);
		return new File(imagePath);
	}
	
	/**
	 * Caches result.file under url before applying metadata. If the Last-Modified header is
	 * present, it becomes the file's modification time. If an etag is present, it is written to
	 * url + ".etag" for fetchWithEtag to read back. Returns the file only when every step
	 * succeeds. A parse or write error returns null, but the file stays cached.
	 */
	public File storeDownload(String url, HttpResult result) {
		File resultFile = null;
		File rawFile = result.file;
		if (rawFile != null) {
			synchronized (fileCache) {
				fileCache.put(url, rawFile);
			}
			try {
				//if the last modified date is received, use it
				if (result.lastModified != null) {
					Date lastModified = dateFormat.parse(result.lastModified);
					rawFile.setLastModified(lastModified.getTime());
				}
				//if the etag is received, save it
				if (result.etag != null) {
					File etagFile = new File(url + ".etag");
					FileOutputStream output = new FileOutputStream(etagFile);
					output.write(result.etag.getBytes());
					output.flush();
					output.close();
				}
				resultFile = rawFile;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultFile;
	}
	
	/**
	 * url must contain a '/'. Otherwise substring throws before the try block, so that error
	 * reaches the caller instead of being caught.
	 */
	public File writeBytes(String url, byte[] bytes) {
		//ensure the directory for the image exists
		String parentDir = url.substring(0, url.lastIndexOf('/'));
		new File(parentDir).mkdirs();
		
		File imageFile = new File(url);
		File resultFile = null;
		
		//write the file bytes to a file
		try {
			FileOutputStream output = new FileOutputStream(imageFile);
			ByteArrayInputStream input = new ByteArrayInputStream(bytes);
			// Copies in 8 KB chunks. The read loop stops when ByteArrayInputStream returns -1 at
			// the end, and an empty array writes an empty file.
			byte[] buffer = new byte[8192];
			for (int bytesRead = 0; (bytesRead = input.read(buffer)) != -1; ) {
				output.write(buffer, 0, bytesRead);
			}
			output.flush();
			output.close();
			input.close();
			resultFile = imageFile;
			
			// The result carries only the file, so storeDownload just registers it in fileCache
			// and skips both the date and etag steps. resultFile was set before this call, so
			// storeDownload's return value does not change what is returned.
			HttpResult result = new HttpResult();
			result.file = imageFile;
			storeDownload(url, result);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return resultFile;
	}

	/**
	 * Only forgets the in-memory entries; files and etag sidecars on disk stay in place.
	 */
	public void clearCache() {
		synchronized (fileCache) {
			fileCache.clear();
		}
	}
	
	/**
	 * Each background method starts a new thread per call and returns at once; results arrive
	 * through the callback, and nothing here waits for or cancels the thread.
	 */
	public void loadSlotsInBackground(
			Activity activity,
			ApiCallback callback, int slotClassId, ArrayList<PhotoSlot> photos) {
		Thread worker = new PhotoUploadThread2(this, photos, slotClassId, callback, activity);
		worker.start();
	}

	public void loadMenuInBackground(Activity activity,
			ApiCallback callback, String menuLink) {
		Thread worker = new DownloadThread(this, menuLink, callback, activity);
		worker.start();
	}
	
	public void downloadToFile(ApiCallback callback, String url, File file) {
		Thread worker = new PhotoUploadThread(this, url, callback, file);
		worker.start();
	}

	/**
	 * Removes a photo from the local cache and from this folder in storage, on its own thread.
	 */
	public void deleteFile(String fileName) {
		// The local path is computed on the calling thread, so its directories already exist
		// before CacheDeleteThread starts.
		new CacheDeleteThread(this, getImagePath(fileName), fileName).start();
	}

	/**
	 * The path is resolved under this instance's folder before the thread starts; the thread
	 * receives both the local path and the bare name.
	 */
	public void fetchImageInBackground(String favicon) {
		String imagePath = getImagePath(favicon);
		new ImageFetchThread(this, imagePath, favicon).start();
	}
	
	//*** BEGIN drawing methods ***//
	
	public void drawMenuGrid(
			Activity activity,
			SortableList<Asset> menu,
			int top, String title,
			Canvas canvas) {
		// Paints the title lines, then one row per asset with a photo list. Each row's photos
		// share the full 1440-pixel width, and the next row begins where this one ends. Assets
		// with no photos take no space.
		if (menu != null && menu.size() != 0) {
			int cellHeight = 54;
			boolean useNoTitle = (title == null);
			String[] titleLines = useNoTitle ? null : title.split("\n");
			int titleTop = useNoTitle ? 0 : titleLines.length;
			
			int y = 0;
			// Title lines are drawn without the outline and advance y by 54 each, matching
			// measureTextHeight.
			for (int i = 0; i < titleTop; i++) {
				drawOutlinedText(titleLines[i], 0, top + y, false, canvas);
				y += cellHeight;
			}

			for (int i = 0; i < menu.size(); i++) {
				Asset vehicle = menu.get(i);
				TagList photos = vehicle.photos;

				if (photos == null || photos.size() == 0) {
					continue;
				}

				// Example: 3 photos give 1440/3 = 480 wide and 480*3/4 = 360 tall per cell, so
				// this row adds 360 to y.
				int imageWidth = 1440 / photos.size();
				int imageHeight = imageWidth * 3 / 4;
				int imageX = 0;
				final int imageY = top + y;

				for (int j = 0; j < photos.size(); j ++) {
					PhotoKey vehiclePhoto = photos.get(j);
					String favicon = vehiclePhoto.getFileName();
					String imagePath = getImagePath(favicon);
					boolean existing = isExistingFile(imagePath);
					com.google.firebase.a.k favRef = folderRef.a(favicon);
					// A cached file is drawn at once. The per-photo reference is then called with
					// a PhotoUriCallbackI wrapping a PhotoLoadCallbackG for the same path, and
					// that callback handles the later result.
					if (existing) {
						drawScaledBitmap(loadThumbnail(imagePath), imageX, imageY, imageWidth, imageHeight, canvas);
						PhotoLoadCallbackG callback = new PhotoLoadCallbackG(this, activity, imagePath);
						favRef.f().a(new PhotoUriCallbackI(this, callback, imagePath));
					}
					else {
						// With no local file, the reference is called with the target File before
						// the thumbnail is drawn. If that throws, the cell stays blank but imageX
						// still advances, so later photos keep their columns.
						File imageFile = new File(imagePath);
						try {
							com.google.android.gms.c.i.a(favRef.a(imageFile));
							drawScaledBitmap(loadThumbnail(imagePath), imageX, imageY, imageWidth, imageHeight, canvas);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					imageX += imageWidth;
				}

				// Vehicles are captioned with getFullName and other assets with toString. The
				// caption sits at the row's top, and drawOutlinedText's +40 offset puts it inside
				// the first image.
				String caption = vehicle instanceof Vehicle? ((Vehicle) vehicle).getFullName() : vehicle.toString();
				drawText(caption, 0, imageY, canvas);
				y += imageHeight;
			}
		}
	}
	
	/**
	 * Lays out every asset's photos in one row from dailyX. Each photo's width is 1440 /
	 * slotsToShow, and slotsToShow comes from the count returned by measureSlotGrid.
	 */
	public void drawSlotGrid(
			Activity activity,
			SortableList<Asset> bookables,
			int dailyX, int dailyY,
			int slotsToShow, String title,
			Canvas canvas) {
		if (bookables == null || bookables.size() == 0 || slotsToShow == 0) {
			return;
		}

		// Example: slotsToShow 6 gives cells of 240 by 180. A zero slotsToShow returns early
		// above, which avoids dividing by zero here.
		int slotWidth = 1440 / slotsToShow;
		int slotHeight = slotWidth * 3 / 4;
		boolean useNoTitle = (title == null);
		String[] titleLines = useNoTitle ? null : title.split("\n");
		int titleTop = useNoTitle ? 0 : titleLines.length;
		for (int i = 0; i < titleTop; i++) {
			drawOutlinedText(titleLines[i], dailyX, dailyY, false, canvas);
			dailyY += 54;
		}
		//all photos go in one row; each caption starts where its asset's photos start
		int captionX = dailyX;
		for (int i = 0; i < bookables.size(); i++) {
			Asset bookable = bookables.get(i);
			TagList photos = bookable.photos;
			if (photos == null || photos.size() == 0) {
				continue;
			}
			
			for (int j = 0; j < photos.size(); j++) {
				PhotoKey vehiclePhoto = photos.get(j);
				String favicon = vehiclePhoto.getFileName();
				String imagePath = getImagePath(favicon);
				boolean existing = isExistingFile(imagePath);
				com.google.firebase.a.k favRef = folderRef.a(favicon);
				if (existing) {
					drawScaledBitmap(loadThumbnail(imagePath), dailyX, dailyY, slotWidth, slotHeight, canvas);
					PhotoLoadCallbackH callback = new PhotoLoadCallbackH(this, activity, imagePath);
					favRef.f().a(new PhotoUriCallbackH(this, callback, imagePath));
				}
				else {
					File imageFile = new File(imagePath);
					try {
						com.google.android.gms.c.i.a(favRef.a(imageFile));
						drawScaledBitmap(loadThumbnail(imagePath), dailyX, dailyY, slotWidth, slotHeight, canvas);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				dailyX += slotWidth;
			}
			// The caption is drawn at the x where this asset's photos began. captionX then jumps
			// to dailyX, past the photos just drawn, so the next caption starts under the next
			// asset's first photo.
			String caption = bookable instanceof Vehicle? ((Vehicle) bookable).getFullName() : bookable.toString();
			drawText(caption, captionX, dailyY, canvas);
			captionX = dailyX;
		}
	}
	
	/**
	 * Returns {height, photo count}. Height is the sum of one row per asset whose photo list is
	 * non-empty, each row's height derived from 1440 divided by that asset's photo count, plus the
	 * title height, with minSize as the floor.
	 */
	public int[] measureSlotGrid(
			SortableList<Asset> dailySlots, String title) {
		int availableHeight = minSize;
		int titleHeight = measureTextHeight(title);
		int slots = 0;
		int dailyHeight = 0;

		if (dailySlots != null) {
			for (int i = 0; i < dailySlots.size(); i++) {
				Asset dailySlot = dailySlots.get(i);
				TagList photos = dailySlot.photos;
				// Every asset must have a non-null photo list here, since size() is called
				// directly; an empty list adds neither slots nor height.
				if (photos.size() != 0) {
					slots += photos.size();
					int slotWidth = 1440 / photos.size();
					// Example: assets with 3 and 2 photos give 480*3/4 = 360 and 720*3/4 = 540, so
					// dailyHeight is 900 before the title is added.
					dailyHeight += slotWidth * 3 / 4;
				}
			}
			// When no asset has photos, the title is not counted and the result is {minSize, 0}.
			if (dailyHeight == 0) {
				return new int[] { minSize, 0 };
			}
			dailyHeight += titleHeight;
			availableHeight = Math.max(minSize, dailyHeight);
		}

		return new int[] {availableHeight, slots};
	}
	
	/**
	 * Gives each accommodation a block 4 cells wide. The top row holds up to four of its own
	 * photos and the caption. Below it are up to four room-class rows, each showing up to four
	 * slot-class photos with a price label.
	 */
	public void drawItemGrid(
			Activity activity,
			SortableList<Asset> accommodations,
			int roomsX, int roomsY,
			int roomsToShow, String title,
			Canvas canvas) {
		if (accommodations == null || accommodations.size() == 0 || roomsToShow == 0) {
			return;
		}

		// Example: roomsToShow 8 gives cells of 180 by 135, so each accommodation block is 720
		// wide, and two blocks fill the 1440 width.
		int roomWidth = 1440 / roomsToShow;
		int roomHeight = roomWidth * 3 / 4;
		boolean useNoTitle = (title == null);
		String[] titleLines = useNoTitle ? null : title.split("\n");
		int titleTop = useNoTitle ? 0 : titleLines.length;
		for (int i = 0; i < titleTop; i++) {
			drawOutlinedText(titleLines[i], roomsX, roomsY, false, canvas);
			roomsY += 54;
		}
		for (int i = 0; i < accommodations.size(); i++) {
			Accommodation bookable = (Accommodation) accommodations.get(i);
			TagList photos = bookable.photos;
			// Only the first four photos are painted, and photos must be non-null, since size() is
			// called directly.
			int roomsToPaint = Math.min(4, photos.size());
			int roomX = roomsX;

			for (int j = 0; j < roomsToPaint; j++) {
				String favicon = photos.get(j).getFileName();
				String imagePath = getImagePath(favicon);
				boolean existing = isExistingFile(imagePath);
				com.google.firebase.a.k favRef = folderRef.a(favicon);
				if (existing) {
					drawScaledBitmap(loadThumbnail(imagePath), roomX, roomsY, roomWidth, roomHeight, canvas);
					PhotoLoadCallbackI callback = new PhotoLoadCallbackI(this, activity, imagePath);
					favRef.f().a(new UploadUrlListener(this, callback, imagePath));
				}
				else {
					File imageFile = new File(imagePath);
					try {
						com.google.android.gms.c.i.a(favRef.a(imageFile));
						drawScaledBitmap(loadThumbnail(imagePath), roomX, roomsY, roomWidth, roomHeight, canvas);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				roomX += roomWidth;
			}

			drawText(bookable.toString(), roomsX, roomsY, canvas);
			int roomsTop = roomsY + roomHeight;
			FeeList rooms = bookable.roomClasses;
			roomsToPaint = Math.min(4, rooms.size());
			for (int j = 0; j < roomsToPaint; j++) {
				SlotClass room = rooms.get(j);
				int slotClassId = room.slotClassId;
				TagList slots = room.photos;
				if (slots == null || slots.size() == 0) {
					continue;
				}
				int slotsToPaint = Math.min(4, slots.size());
				// The row position comes from the room's index j, so a room class skipped for
				// having no photos still leaves its row empty instead of closing the gap.
				final int slotY = roomsTop + roomHeight * j;
				int slotX = roomsX;

				for (int k = 0; k < slotsToPaint; k++) {
					PhotoKey slot = slots.get(k);
					// Slot-class photos are keyed by class id and photo index, not by getFileName.
					// Example: class 12, index 3 gives "12.3.jpg" in both the slotClasses cache
					// and slotClassesRef.
					String favicon = slotClassId + "." + slot.index + ".jpg";
					String imagePath = getSlotClassPath(favicon);
					boolean existing = isExistingFile(imagePath);
					com.google.firebase.a.k favRef = slotClassesRef.a(favicon);
					if (existing) {
						drawScaledBitmap(loadThumbnail(imagePath), slotX, slotY, roomWidth, roomHeight, canvas);
						PhotoSavedCallback callback = new PhotoSavedCallback(this, activity, imagePath);
						favRef.f().a(new PhotoUriCallbackA(this, callback, imagePath));
					}
					else {
						File imageFile = new File(imagePath);
						try {
							com.google.android.gms.c.i.a(favRef.a(imageFile));
							drawScaledBitmap(loadThumbnail(imagePath), slotX, slotY, roomWidth, roomHeight, canvas);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					slotX += roomWidth;
				}

				// Shows the room class name with its daily fare formatted by
				// AppUtils.formatAmount, placed at the top of that row.
				String price = room.toString() + ": $" + AppUtils.formatAmount(room.fareDaily) + "/day";
				drawText(price, roomsX, slotY, canvas);
			}
			// Moves to the next accommodation's column, always 4 cells across, even when it had
			// fewer photos.
			roomsX += (roomWidth * 4);
		}
	}
	
	/**
	 * Returns {height, photo count}. The count sums every asset's photos, and the height is one
	 * row of cells sized from that total, plus the title height and 4 pixels.
	 */
	public int[] measureItemGrid(
			SortableList<Asset> dailySlots, String title) {
		int availableHeight = minSize;
		int titleHeight = measureTextHeight(title);
		int slots = 0;
		int dailyHeight = 0;

		if (dailySlots != null) {
			for (int i = 0; i < dailySlots.size(); i++) {
				Asset dailySlot = dailySlots.get(i);
				TagList photos = dailySlot.photos;
				slots += photos.size();
			}
			if (slots == 0) {
				return new int[] { minSize, 0 };
			}
			// Example: 6 photos in total give cells 240 wide and 180 tall, so the height is 180 +
			// title + 4. A total of 0 returns {minSize, 0} before dividing.
			int roomWidth = 1440 / slots;
			int roomHeight = roomWidth * 3 / 4;
			dailyHeight += roomHeight + titleHeight + 4;
			availableHeight = Math.max(availableHeight, dailyHeight);
		}

		return new int[] {availableHeight, slots};
	}
	
	/**
	 * Follows the same block layout as drawItemGrid but for facilities: their review cards are the
	 * lower rows, and card photos come from the menuItems cache and menuItemsRef.
	 */
	public void drawPlaceGrid(
			Activity activity,
			SortableList<Asset> facilities,
			int roomsX, int roomsY,
			int roomsToShow, String title,
			Canvas canvas) {
		if (facilities == null || facilities.size() == 0 || roomsToShow == 0) {
			return;
		}

		int roomWidth = 1440 / roomsToShow;
		int roomHeight = roomWidth * 3 / 4;
		boolean useNoTitle = (title == null);
		String[] titleLines = useNoTitle ? null : title.split("\n");
		int titleTop = useNoTitle ? 0 : titleLines.length;
		for (int i = 0; i < titleTop; i++) {
			drawOutlinedText(titleLines[i], roomsX, roomsY, false, canvas);
			roomsY += 54;
		}
		for (int i = 0; i < facilities.size(); i++) {
			Asset bookable = facilities.get(i);
			TagList photos = bookable.photos;
			int roomsToPaint = Math.min(4, photos.size());
			int roomX = roomsX;

			for (int j = 0; j < roomsToPaint; j++) {
				String favicon = photos.get(j).getFileName();
				String imagePath = getImagePath(favicon);
				boolean existing = isExistingFile(imagePath);
				com.google.firebase.a.k favRef = folderRef.a(favicon);
				if (existing) {
					drawScaledBitmap(loadThumbnail(imagePath), roomX, roomsY, roomWidth, roomHeight, canvas);
					PhotoLoadCallbackA callback = new PhotoLoadCallbackA(this, activity, imagePath);
					favRef.f().a(new PhotoUriCallbackB(this, callback, imagePath));
				}
				else {
					File imageFile = new File(imagePath);
					try {
						com.google.android.gms.c.i.a(favRef.a(imageFile));
						drawScaledBitmap(loadThumbnail(imagePath), roomX, roomsY, roomWidth, roomHeight, canvas);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				roomX += roomWidth;
			}

			drawText(((Facility) bookable).toString(), roomsX, roomsY, canvas);
			int roomsTop = roomsY + roomHeight;
			// At most four cards are drawn per facility, and each card's row is offset by its
			// index in the list.
			CardList rooms = ((Facility) bookable).reviews;
			roomsToPaint = Math.min(4, rooms.size());
			for (int j = 0; j < roomsToPaint; j++) {
				ItemType room = rooms.get(j);
				int paidServiceId = room.assetItemClassId;
				TagList slots = room.photos;
				if (slots == null || slots.size() == 0) {
					continue;
				}
				int slotsToPaint = Math.min(4, slots.size());
				final int slotY = roomsTop + roomHeight * j;
				int slotX = roomsX;

				for (int k = 0; k < slotsToPaint; k++) {
					PhotoKey slot = slots.get(k);
					// Card photos are named "<assetItemClassId>.<index>.jpg", the same scheme
					// drawDetailGrid uses, so both share cached files.
					String favicon = paidServiceId + "." + slot.index + ".jpg";
					String imagePath = getMenuItemPath(favicon);
					boolean existing = isExistingFile(imagePath);
					com.google.firebase.a.k favRef = menuItemsRef.a(favicon);
					if (existing) {
						drawScaledBitmap(loadThumbnail(imagePath), slotX, slotY, roomWidth, roomHeight, canvas);
						PhotoLoadCallbackB callback = new PhotoLoadCallbackB(this, activity, imagePath);
						favRef.f().a(new PhotoUriCallbackC(this, callback, imagePath));
					}
					else {
						File imageFile = new File(imagePath);
						try {
							com.google.android.gms.c.i.a(favRef.a(imageFile));
							drawScaledBitmap(loadThumbnail(imagePath), slotX, slotY, roomWidth, roomHeight, canvas);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					slotX += roomWidth;
				}

				// The label shows the card's item price plus its service fare as one formatted
				// amount.
				String price = room.toString() + ": $" + AppUtils.formatAmount(room.itemPrice + room.serviceFare);
				drawText(price, roomsX, slotY, canvas);
			}
			roomsX += (roomWidth * 4);
		}
	}

	/**
	 * Returns {height, cell count}. Every asset is counted as 4 cells wide. The height covers the
	 * photo row plus one row for each of up to four room classes of the asset with the most, plus
	 * the title and 4 pixels.
	 */
	public int[] measurePlaceGrid(
			SortableList<Asset> dailySlots, String title) {
		int availableHeight = minSize;
		int titleHeight = measureTextHeight(title);
		int slots = 0;
		int dailyHeight = 0;

		if (dailySlots != null && dailySlots.size() != 0) {
			// Example: 2 assets give 8 cells of 180 by 135. If the largest room-class list has 3
			// entries, the height is (1+3)*135 + title + 4 = 544 + title.
			slots += dailySlots.size() * 4;
			int roomWidth = 1440 / slots;
			int roomHeight = roomWidth * 3 / 4;

			int maxRooms = 0;
			for (int i = 0; i < dailySlots.size(); i++) {
				Asset dailySlot = dailySlots.get(i);
				maxRooms = Math.max(maxRooms, Math.min(4, dailySlot.roomClasses.size()));
			}
			dailyHeight += (1 + maxRooms) * roomHeight + titleHeight + 4;
			availableHeight = Math.max(availableHeight, dailyHeight);
		}
		else {
			return new int[] { minSize, 0 };
		}

		return new int[] {availableHeight, slots};
	}
	
	/**
	 * Each tour gets a 4-cell-wide block with its photos and caption on top. Below them are up to
	 * four stop rows from one schedule, each with up to four stop photos from the visitPlaces
	 * cache and a subtotal label.
	 */
	public void drawVisitGrid(
			Activity activity,
			SortableList<Asset> tours,
			int stopsX, int stopsY,
			int roomsToShow, String title,
			Canvas canvas) {
		if (tours == null || tours.size() == 0 || roomsToShow == 0) {
			return;
		}

		int roomWidth = 1440 / roomsToShow;
		int roomHeight = roomWidth * 3 / 4;
		boolean useNoTitle = (title == null);
		String[] titleLines = useNoTitle ? null : title.split("\n");
		int titleTop = useNoTitle ? 0 : titleLines.length;
		for (int i = 0; i < titleTop; i++) {
			drawOutlinedText(titleLines[i], stopsX, stopsY, false, canvas);
			stopsY += 54;
		}
		for (int i = 0; i < tours.size(); i++) {
			Asset bookable = tours.get(i);
			TagList photos = bookable.photos;
			int roomsToPaint = Math.min(4, photos.size());
			int roomX = stopsX;

			for (int j = 0; j < roomsToPaint; j++) {
				PhotoKey slot = photos.get(j);
				String favicon = slot.getFileName();
				String imagePath = getImagePath(favicon);
				boolean existing = isExistingFile(imagePath);
				com.google.firebase.a.k favRef = folderRef.a(favicon);
				if (existing) {
					drawScaledBitmap(loadThumbnail(imagePath), roomX, stopsY, roomWidth, roomHeight, canvas);
					PhotoLoadCallbackC callback = new PhotoLoadCallbackC(this, activity, imagePath);
					favRef.f().a(new PhotoUriCallbackD(this, callback, imagePath));
				}
				else {
					File imageFile = new File(imagePath);
					try {
						com.google.android.gms.c.i.a(favRef.a(imageFile));
						drawScaledBitmap(loadThumbnail(imagePath), roomX, stopsY, roomWidth, roomHeight, canvas);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				roomX += roomWidth;
			}

			Tour tour = (Tour) bookable;
			drawText(tour.toString(), stopsX, stopsY, canvas);
			int stopsTop = stopsY + roomHeight;

			//only the first schedule that is still open and has stops is drawn
			for (int j = 0; j < tour.allSchedules.size(); j++) {
				TourSchedule schedule = tour.allSchedules.get(j);
				// Schedules with status 2 or above are passed over, and so are schedules with no
				// stops.
				if (schedule.scheduleStatus >= 2)
					continue;

				if (schedule.stops.size() <= 0)
					continue;

				int stopsToSee = Math.min(4, schedule.stops.size());

				for (int k = 0; k < stopsToSee; k++) {
					TourStop stop = schedule.stops.get(k);
					TagList stopPhotos = stop.photos;
					// Stop rows step down by one cell height per stop. A stop without photos still
					// gets its label at its row.
					int stopY = stopsTop + roomHeight * k;
					if (stopPhotos.size() > 0) {
						int stopPhotosToShow = Math.min(4, stopPhotos.size());
						int stopX = stopsX;
						for (int l = 0; l < stopPhotosToShow; l++) {
							String favicon = stopPhotos.get(l).getFileName();
							// Stop photos keep their own file names but live in the visitPlaces
							// cache and under visitPlacesRef, apart from the tour's own photos.
							String imagePath = getVisitPlacePath(favicon);
							boolean existing = isExistingFile(imagePath);
							com.google.firebase.a.k favRef = visitPlacesRef.a(favicon);
							if (existing) {
								drawScaledBitmap(loadThumbnail(imagePath), stopX, stopY, roomWidth, roomHeight, canvas);
								PhotoLoadCallbackD callback = new PhotoLoadCallbackD(this, activity, imagePath);
								favRef.f().a(new PhotoUriCallbackE(this, callback, imagePath));
							}
							else {
								File imageFile = new File(imagePath);
								try {
									com.google.android.gms.c.i.a(favRef.a(imageFile));
									drawScaledBitmap(loadThumbnail(imagePath), stopX, stopY, roomWidth, roomHeight, canvas);
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}

							stopX += roomWidth;
						}
					}

					// The label pairs the stop's text with its subtotal formatted by
					// AppUtils.formatAmount.
					String stopStr = stop.toString() + ": $" + AppUtils.formatAmount(stop.subTotal);
					drawText(stopStr, stopsX, stopY, canvas);
				}
				// Ends the schedule loop after the first schedule that passed both checks, so
				// later open schedules are not drawn.
				break;
			}
			stopsX += (roomWidth * 4);
		}
	}
	
	/**
	 * Uses the same formula as measurePlaceGrid, but the extra rows come from each asset's review
	 * count, capped at four.
	 */
	public int[] measureVisitGrid(
			SortableList<Asset> dailySlots, String title) {
		int availableHeight = minSize;
		int titleHeight = measureTextHeight(title);
		int slots = 0;
		int dailyHeight = 0;

		if (dailySlots != null && dailySlots.size() != 0) {
			slots += dailySlots.size() * 4;
			int roomWidth = 1440 / slots;
			int roomHeight = roomWidth * 3 / 4;

			int maxRooms = 0;
			for (int i = 0; i < dailySlots.size(); i++) {
				Asset dailySlot = dailySlots.get(i);
				maxRooms = Math.max(maxRooms, Math.min(4, dailySlot.reviews.size()));
			}
			dailyHeight += (1 + maxRooms) * roomHeight + titleHeight + 4;
			availableHeight = Math.max(availableHeight, dailyHeight);
		}
		else {
			return new int[] { minSize, 0 };
		}

		return new int[] {availableHeight, slots};
	}
		
	/**
	 * Repeats the drawPlaceGrid layout for stores: the store's photos and caption on top, then up
	 * to four review cards with their menuItems photos and price labels.
	 */
	public void drawDetailGrid(
			Activity activity,
			SortableList<Asset> stores,
			int roomsX, int roomsY,
			int roomsToShow, String title,
			Canvas canvas) {
		if (stores == null || stores.size() == 0 || roomsToShow == 0) {
			return;
		}

		int roomWidth = 1440 / roomsToShow;
		int roomHeight = roomWidth * 3 / 4;
		boolean useNoTitle = (title == null);
		String[] titleLines = useNoTitle ? null : title.split("\n");
		int titleTop = useNoTitle ? 0 : titleLines.length;
		for (int i = 0; i < titleTop; i++) {
			drawOutlinedText(titleLines[i], roomsX, roomsY, false, canvas);
			roomsY += 54;
		}
		for (int i = 0; i < stores.size(); i++) {
			Store bookable = (Store) stores.get(i);
			TagList photos = bookable.photos;
			int roomsToPaint = Math.min(4, photos.size());
			int roomX = roomsX;

			for (int j = 0; j < roomsToPaint; j++) {
				String favicon = photos.get(j).getFileName();
				String imagePath = getImagePath(favicon);
				boolean existing = isExistingFile(imagePath);
				com.google.firebase.a.k favRef = folderRef.a(favicon);
				if (existing) {
					drawScaledBitmap(loadThumbnail(imagePath), roomX, roomsY, roomWidth, roomHeight, canvas);
					PhotoLoadCallbackE callback = new PhotoLoadCallbackE(this, activity, imagePath);
					favRef.f().a(new PhotoUriCallbackF(this, callback, imagePath));
				}
				else {
					File imageFile = new File(imagePath);
					try {
						com.google.android.gms.c.i.a(favRef.a(imageFile));
						drawScaledBitmap(loadThumbnail(imagePath), roomX, roomsY, roomWidth, roomHeight, canvas);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				roomX += roomWidth;
			}

			drawText(bookable.toString(), roomsX, roomsY, canvas);
			int roomsTop = roomsY + roomHeight;
			CardList rooms = bookable.reviews;
			roomsToPaint = Math.min(4, rooms.size());
			for (int j = 0; j < roomsToPaint; j++) {
				ItemType room = rooms.get(j);
				int paidServiceId = room.assetItemClassId;
				TagList slots = room.photos;
				if (slots == null || slots.size() == 0) {
					continue;
				}
				int slotsToPaint = Math.min(4, slots.size());
				final int slotY = roomsTop + roomHeight * j;
				int slotX = roomsX;

				for (int k = 0; k < slotsToPaint; k++) {
					PhotoKey slot = slots.get(k);
					String favicon = paidServiceId + "." + slot.index + ".jpg";
					String imagePath = getMenuItemPath(favicon);
					boolean existing = isExistingFile(imagePath);
					com.google.firebase.a.k favRef = menuItemsRef.a(favicon);
					if (existing) {
						drawScaledBitmap(loadThumbnail(imagePath), slotX, slotY, roomWidth, roomHeight, canvas);
						PhotoLoadCallbackF callback = new PhotoLoadCallbackF(this, activity, imagePath);
						favRef.f().a(new PhotoUriCallbackG(this, callback, imagePath));
					}
					else {
						File imageFile = new File(imagePath);
						try {
							com.google.android.gms.c.i.a(favRef.a(imageFile));
							drawScaledBitmap(loadThumbnail(imagePath), slotX, slotY, roomWidth, roomHeight, canvas);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					slotX += roomWidth;
				}

				String price = room.toString() + ": $" + AppUtils.formatAmount(room.itemPrice + room.serviceFare);
				drawText(price, roomsX, slotY, canvas);
			}
			roomsX += (roomWidth * 4);
		}
	}
	
	/**
	 * Sizes rows from tours. Every asset must be a Tour or the cast throws. The row count is the
	 * most stops, capped at four, found in any schedule with status below 2 and at least one stop.
	 */
	public int[] measureDetailGrid(
			SortableList<Asset> dailySlots, String title) {
		int availableHeight = minSize;
		int titleHeight = measureTextHeight(title);
		int slots = 0;
		int dailyHeight = 0;

		if (dailySlots != null && dailySlots.size() != 0) {
			slots += dailySlots.size() * 4;
			int roomWidth = 1440 / slots;
			int roomHeight = roomWidth * 3 / 4;

			int maxRooms = 0;
			for (int i = 0; i < dailySlots.size(); i++) {
				Tour tour = (Tour) dailySlots.get(i);

				// Unlike drawVisitGrid, every qualifying schedule is checked here. Example: open
				// schedules with 2 and 5 stops give maxRooms 4.
				for (int j = 0; j < tour.allSchedules.size(); j++) {
					TourSchedule schedule = tour.allSchedules.get(j);
					if (schedule.scheduleStatus >= 2)
						continue;

					if (schedule.stops.size() <= 0)
						continue;

					maxRooms = Math.max(maxRooms, Math.min(4, schedule.stops.size()));
				}
			}
			dailyHeight += (1 + maxRooms) * roomHeight + titleHeight + 4;
			availableHeight = Math.max(availableHeight, dailyHeight);
		}
		else {
			return new int[] { minSize, 0 };
		}

		return new int[] {availableHeight, slots};
	}
	
	/**
	 * Uses the same formula as measureVisitGrid: 4 cells per asset, and rows for the largest
	 * review list capped at four. With 3 assets, cells are 1440/12 = 120 wide and 90 tall.
	 */
	public int[] measureSummaryGrid(
			SortableList<Asset> dailySlots, String title) {
		int availableHeight = minSize;
		int titleHeight = measureTextHeight(title);
		int slots = 0;
		int dailyHeight = 0;

		if (dailySlots != null && dailySlots.size() != 0) {
			slots += dailySlots.size() * 4;
			int roomWidth = 1440 / slots;
			int roomHeight = roomWidth * 3 / 4;

			int maxRooms = 0;
			for (int i = 0; i < dailySlots.size(); i++) {
				Asset dailySlot = dailySlots.get(i);
				maxRooms = Math.max(maxRooms, Math.min(4, dailySlot.reviews.size()));
			}
			dailyHeight += (1 + maxRooms) * roomHeight + titleHeight + 4;
			availableHeight = Math.max(availableHeight, dailyHeight);
		}
		else {
			return new int[] { minSize, 0 };
		}

		return new int[] {availableHeight, slots};
	}
		
	//*** END drawing methods ***//
}
