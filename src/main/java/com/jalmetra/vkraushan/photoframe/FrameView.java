/*
 * Builds a photo-frame editor screen. The chosen frame drawable is scaled to screen width over a
 * photo that the user can pinch, rotate and drag, and image and text stickers can be laid onto a
 * shared canvas. Touch events on the photo feed three gesture detectors whose listeners accumulate
 * scale, angle and focus fields, and onTouch rebuilds the image matrix from those fields after
 * each event. Saving hides sticker controls, renders the canvas drawing cache to a PNG in a DCIM
 * subfolder, registers it with the media scanner and opens a share screen. A background task
 * parses a JSON promotion string held by MainActivity and, when it parses, fills and shows an
 * in-layout promotion panel.
 */
package com.jalmetra.vkraushan.photoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.jalmetra.vkraushan.photoframe.util.PaletteBar;
import com.vkraushan.photoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameView extends Activity implements View.OnTouchListener {
	/**
	 * Fixed-size slot arrays where a null entry is a free slot. The add paths fill the lowest free
	 * index and pass that index to the new sticker, so at most five of each kind exist at once.
	 */
	public StickerImageView[] iv_sticker;
	public StickerTextView[] tv_sticker;
	private MoveGestureDetector mMoveDetector;
	public RelativeLayout rl_emoji, rl_text;
	private HorizontalEmojiAdapter horizontalAdapter;
	RecyclerView horizontal_recycler_view_emoji;
	public FrameLayout canvas;
	/**
	 * Static handle to the most recently created instance, assigned in onCreate; ClickOnEmoji and
	 * the text button reach the sticker arrays and canvas through it rather than through this.
	 */
	public static FrameView frameview;

	private ImageView img_scale;
	private ScaleGestureDetector mScaleDetector;
	private RotateGestureDetector mRotateDetector;
	/**
	 * Photo transform state written by the gesture listeners and read by onTouch. Scale starts at
	 * half size and ScaleListener keeps it within 0.1 to 2.0; rotation is in degrees; the focus
	 * pair is where the photo's centre is placed, starting at the view's top-left corner.
	 */
	private float mScaleFactor = .5f;
	private float mRotationDegree = 0.f;
	private float mFocusX = 0.f;
	private float mFocusY = 0.f;
	/**
	 * Intrinsic size of the portrait bitmap decoded in onCreate; onTouch uses it to find the
	 * scaled centre for rotating and centring.
	 */
	private int mImageWidth;
	private int mImageHeight;
	private int mScreenHeight;
	private int mScreenWidth;
	private Matrix matrix = new Matrix();
	/**
	 * Open/closed flags for the emoji and text panels; the two click handlers close one panel
	 * whenever they touch the other.
	 */
	private boolean viewEmoji = false, viewText = false;
	private ProgressDialog dg;

	/**
	 * Request code tying the gallery pick started in onClick to the branch taken in
	 * onActivityResult.
	 */
	private static int LOAD_IMAGE_RESULTS = 1;
	private ImageView image;
	private Button button;

	private TextView previewTv;
	private EditText textTitleEd;
	private Button colorEnterBt;
	/**
	 * Font applied to the next text sticker; it stays null until a font button is pressed, while
	 * the colour below defaults to gray.
	 */
	private Typeface mPickedFace;
	private int mPickedColor = Color.GRAY;

	RelativeLayout finalImageRL;
	private AdView mAdView, mAdView2;

	/**
	 * Requires an int extra named id holding the frame's drawable resource id, and getExtras() is
	 * dereferenced directly, so the activity must be started with extras. The frame is scaled and
	 * its container sized first, then the portrait photo and its initial matrix, then the
	 * detectors, emoji list, frameview and text tools.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_select);
		dg = new ProgressDialog(this);
		dg.setMessage("loading");

		// Five slots each for image and text stickers; these must exist before any add path runs.
		iv_sticker = new StickerImageView[5];
		tv_sticker = new StickerTextView[5];
		image = (ImageView) findViewById(R.id.mainImage);
		int frameId = getIntent().getExtras().getInt("id");

		ImageView iv = (ImageView) findViewById(R.id.image);
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
				frameId);

		finalImageRL = (RelativeLayout) findViewById(R.id.finalImage);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		// The target width is one pixel narrower than the display; the frame is scaled by width
		// and its height follows the same ratio. Example: a 1080-pixel display gives 1079, so an
		// 800x1200 frame gets ratio 1.34875 and height (int)1618.5 = 1618.
		int width = outMetrics.widthPixels - 1;
		Log.e("Height and width", width + "==");

		Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(),
				frameId);
		int newWidth = width;
		float scaleNumber = (float) newWidth / bitmapOrg.getWidth();

		int newHeight = (int) (bitmapOrg.getHeight() * scaleNumber);
		iv.setImageBitmap(Bitmap
				.createScaledBitmap(bitmapOrg, newWidth, newHeight, true));
		// The container holding photo, frame and stickers is given exactly the scaled frame size,
		// so the saved canvas matches the frame's proportions.
		finalImageRL.getLayoutParams().height = newHeight;
		finalImageRL.getLayoutParams().width = newWidth;

		img_scale = (ImageView) findViewById(R.id.mainImage);
		img_scale.setOnTouchListener(this);

		DisplayMetrics dispMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMetrics);
		mScreenHeight = dispMetrics.heightPixels;
		mScreenWidth = dispMetrics.widthPixels;

		// The placeholder's dimensions are recorded here because onTouch centres and rotates the
		// photo about them.
		Bitmap bImage = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.portrait);
		mImageHeight = bImage.getHeight();
		mImageWidth = bImage.getWidth();

		img_scale.setImageBitmap(bImage);

		// Applies the initial half scale before any touch, so the photo first appears at 0.5 with
		// its top-left at the view origin.
		matrix.postScale(mScaleFactor, mScaleFactor);
		img_scale.setImageMatrix(matrix);
		mScaleDetector = new ScaleGestureDetector(getApplicationContext(),
				new ScaleListener());
		mRotateDetector = new RotateGestureDetector(getApplication(),
				new RotateListener());
		mMoveDetector = new MoveGestureDetector(getApplication(),
				new MoveListener());
		rl_emoji = (RelativeLayout) findViewById(R.id.rl_emoji);
		rl_text = (RelativeLayout) findViewById(R.id.rl_text);
		horizontal_recycler_view_emoji = (RecyclerView) findViewById(R.id.horizontal_recycler_view_emoji);
		horizontalAdapter = new HorizontalEmojiAdapter();
		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(
				FrameView.this, LinearLayoutManager.HORIZONTAL, false);
		horizontal_recycler_view_emoji
				.setLayoutManager(horizontalLayoutManager);
		horizontal_recycler_view_emoji.setAdapter(horizontalAdapter);
		// Assigned after the sticker arrays exist and before any listener that reads frameview can
		// fire.
		frameview = this;
		canvas = (FrameLayout) findViewById(R.id.vg_canvas);

		textTitleEd = (EditText) findViewById(R.id.edit_text);

		LinearLayout ll = (LinearLayout) findViewById(R.id.Selficolorpicker);
		PaletteBar myBar = new PaletteBar(this);
		ll.addView(myBar);
		// A picked colour tints the editor text as a preview and is stored for the next text
		// sticker.
		myBar.setListener(new PaletteBar.PaletteBarListener() {
			@Override
			public void onColorSelected(int pickedColor) {
				textTitleEd.setTextColor(pickedColor);
				mPickedColor = pickedColor;
			}
		});

		Button font_Anton_Regular = (Button) findViewById(R.id.Anton_Regular);
		Button font_Chewy = (Button) findViewById(R.id.Chewy);
		Button font_Comfortaa_Bold = (Button) findViewById(R.id.Comfortaa_Bold);
		Button font_Courgette_Regular = (Button) findViewById(R.id.Courgette_Regular);
		Button font_DancingScript_Bold = (Button) findViewById(R.id.DancingScript_Bold);
		Button font_OpenSans_ExtraBold = (Button) findViewById(R.id.OpenSans_ExtraBold);
		Button font_Orbitron_Black = (Button) findViewById(R.id.Orbitron_Black);
		Button font_Pacifico_Regular = (Button) findViewById(R.id.Pacifico_Regular);
		Button font_PermanentMarker = (Button) findViewById(R.id.PermanentMarker);
		Button font_ShadowsIntoLight = (Button) findViewById(R.id.ShadowsIntoLight);
		Button font_aileron_thin = (Button) findViewById(R.id.aileron_thin);
		Button font_CormorantInfant_Regular = (Button) findViewById(R.id.CormorantInfant_Regular);
		Button font_DidactGothic_Regular = (Button) findViewById(R.id.DidactGothic_Regular);
		Button font_Quicksand_Regular = (Button) findViewById(R.id.Quicksand_Regular);

		// Each font button is drawn in its own typeface so it previews the font; fontFaceBtnClick
		// maps the same ids to the same asset paths.
		font_Anton_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Anton_Regular.ttf"));
		font_Chewy.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Chewy.ttf"));
		font_Comfortaa_Bold.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Comfortaa_Bold.ttf"));
		font_Courgette_Regular.setTypeface(Typeface.createFromAsset(
				getAssets(), "fonts/Courgette_Regular.ttf"));
		font_DancingScript_Bold.setTypeface(Typeface.createFromAsset(
				getAssets(), "fonts/DancingScript_Bold.ttf"));
		font_OpenSans_ExtraBold.setTypeface(Typeface.createFromAsset(
				getAssets(), "fonts/OpenSans_ExtraBold.ttf"));
		font_Orbitron_Black.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Orbitron_Black.ttf"));
		font_Pacifico_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/Pacifico_Regular.ttf"));
		font_PermanentMarker.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/PermanentMarker.ttf"));
		font_ShadowsIntoLight.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/ShadowsIntoLight.ttf"));
		font_aileron_thin.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/aileron_thin.otf"));
		font_CormorantInfant_Regular.setTypeface(Typeface.createFromAsset(
				getAssets(), "fonts/CormorantInfant_Regular.ttf"));
		font_DidactGothic_Regular.setTypeface(Typeface.createFromAsset(
				getAssets(), "fonts/DidactGothic_Regular.ttf"));
		font_Quicksand_Regular.setTypeface(Typeface.createFromAsset(
				getAssets(), "fonts/Quicksand_Regular.ttf"));

		RelativeLayout rll = (RelativeLayout) findViewById(R.id.rl);
		Button textEnterBt = (Button) findViewById(R.id.textEnter);
		textEnterBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Whitespace-only input is ignored and leaves the panel open. Otherwise the first
				// null slot gets a new text sticker with the typed text, picked colour and face.
				// When all five slots are full no sticker is added, but the panel still closes and
				// the field is cleared.
				if (textTitleEd.getText().toString().trim().length() > 0) {

					int i = 0;
					while (i < 5) {
						if (frameview.tv_sticker[i] == null) {
							frameview.tv_sticker[i] = new StickerTextView(
									frameview, i);
							frameview.tv_sticker[i].setText(""
									+ textTitleEd.getText());
							frameview.tv_sticker[i]
									.setTextColor(mPickedColor);
							frameview.tv_sticker[i].Typeface(mPickedFace);

							frameview.canvas.addView(frameview.tv_sticker[i]);
							break;
						} else {
							i++;
						}
					}
					rl_text.setVisibility(View.GONE);
					viewText = false;
					textTitleEd.setText("");
				}
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();

		// The promotion panel is filled asynchronously, while the banner is loaded with its view
		// kept hidden.
		new ADSAsyncTask().execute();
		mAdView2 = (AdView) findViewById(R.id.adView2);
		mAdView2.setVisibility(View.GONE);
		mAdView2.loadAd(adRequest);
		mAdView2.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mAdView2.getVisibility();
			}
		});

	}

	/**
	 * Returns the default display size in pixels, read through frameview's window manager, so it
	 * needs onCreate to have set frameview first.
	 */
	private Point getScreenSize() {
		WindowManager wm = (WindowManager) frameview
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		return screenSize;
	}

	/**
	 * Looks up the platform dimen named status_bar_height; an identifier of 0 means no such
	 * resource, and the method then returns 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Acts only on the gallery pick with RESULT_OK and non-null data. The picked content URI is
	 * queried for its file-path column; when the cursor has a first row and the column exists,
	 * that file is decoded into the main image, otherwise the image is left as it was. The cursor
	 * is closed on both branches.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK
				&& null != data) {
			Uri pickedImage = data.getData();
			String[] filePath = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(pickedImage,
					filePath, null, null, null);
			int columnIndex = cursor.getColumnIndex(filePath[0]);
			if (cursor.moveToFirst() && columnIndex >= 0) {
				String imagePath = cursor.getString(columnIndex);
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				image.setImageBitmap(bitmap);
			}
			cursor.close();
		}
	}

	/**
	 * Launches the system picker over external images; the result returns to onActivityResult
	 * under LOAD_IMAGE_RESULTS.
	 */
	public void onClick(View arg0) {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(galleryIntent, LOAD_IMAGE_RESULTS);
	}

	/**
	 * Averages the coordinates of every pixel whose alpha byte is zero and maps that mean from
	 * bitmap space to the given size. Example: a 100x50 bitmap whose transparent pixels average
	 * (50, 25), mapped to 400x200, gives (400*50/100, 200*25/50) = (200, 100). With no transparent
	 * pixels the list is empty and the float divisions by zero give NaN.
	 */
	public static PointF getTransparentCenter(Bitmap bmp, Point size) {
		List<Point> transPoints = new ArrayList<Point>();

		for (int x = 0; x < bmp.getWidth(); x++) {
			for (int y = 0; y < bmp.getHeight(); y++) {
				if ((bmp.getPixel(x, y) & 0xFF000000) == 0) {
					transPoints.add(new Point(x, y));
				}
			}
		}

		int totalX = 0, totalY = 0;
		for (Point p : transPoints) {
			totalX += p.x;
			totalY += p.y;
		}

		float centreX = ((float) totalX / transPoints.size());
		float centreY = ((float) totalY / transPoints.size());

		float browserX = size.x * centreX / bmp.getWidth();
		float browserY = size.y * centreY / bmp.getHeight();

		return new PointF(browserX, browserY);
	}

	/**
	 * Divides by the density relative to the 160 dpi baseline. Example: at densityDpi 480 the
	 * divisor is 3, so 90 px becomes 30 dp.
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	/**
	 * Sticker controls are hidden first so their handles are not captured in the drawing cache.
	 * The output folder is created only when missing; if creation fails, nothing is written and a
	 * storage toast is shown.
	 */
	public void onClickSaveImage(View view) {
		MainActivity main = new MainActivity();
		main.showInterstitial(this);
		dg.show();
		dg.setCancelable(false);
		for (int i = 0; i < 5; i++) {
			if (frameview.iv_sticker[i] != null) {
				iv_sticker[i].setControlsVisibility(false);
			}
			if (frameview.tv_sticker[i] != null) {
				tv_sticker[i].setControlsVisibility(false);
			}
		}
		boolean success = true;
		File outputImagesFolder = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
						+ File.separator
						+ getResources().getString(R.string.app_folder));
		if (!outputImagesFolder.exists()) {
			success = outputImagesFolder.mkdirs();
		}

		if (success) {
			// The file name is the current epoch time in milliseconds plus .png, so saves made in
			// different milliseconds get distinct files.
			String newName = new Date().getTime() + ".png";
			String newPath = outputImagesFolder + "/" + newName;

			// The canvas is rendered through its drawing cache, which the finally block destroys
			// after the write, whether or not it succeeded.
			canvas.setDrawingCacheEnabled(true);
			canvas.buildDrawingCache();
			Bitmap bm = canvas.getDrawingCache();

			try {
				FileOutputStream fos = new FileOutputStream(newPath);
				try {
					// PNG is lossless and ignores the quality argument; the inner finally closes
					// the stream even when compress or flush throws.
					bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				// Registers the new file with the media scanner so gallery apps can list it; the
				// completion callback does nothing.
				MediaScannerConnection.scanFile(this, new String[] { newPath },
						null, new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
							}
						});

				dg.dismiss();
				Toast.makeText(frameview, "Image saved!", Toast.LENGTH_SHORT)
						.show();
				// The share screen receives only the bare file name, not the folder, along with a
				// redirect tag of home.
				Intent i = new Intent(this,SharePhotoActivity.class);
				i.putExtra("fileName",newName);
				i.putExtra("redirectPage","home");
				startActivity(i);

			} catch (Exception e) {
				// Any exception from opening, compressing, writing or the steps after it lands
				// here, showing the storage toast and dismissing the dialog.
				Toast.makeText(frameview, "Check your storage!",
						Toast.LENGTH_SHORT).show();
				dg.dismiss();
			} finally {
				canvas.destroyDrawingCache();

			}
		} else {
			Toast.makeText(frameview, "Check your storage!", Toast.LENGTH_SHORT)
					.show();
			dg.dismiss();
		}
	}

	/**
	 * Maps the tapped button's id to its font asset, setting it on the editor field as a preview
	 * and storing it for the next text sticker; an id not listed changes nothing.
	 */
	public void fontFaceBtnClick(View view) {
		switch (view.getId()) {
		case R.id.Anton_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Anton_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Anton_Regular.ttf");
			break;
		case R.id.Chewy:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Chewy.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Chewy.ttf");
			break;
		case R.id.Comfortaa_Bold:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Comfortaa_Bold.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Comfortaa_Bold.ttf");
			break;
		case R.id.Courgette_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Courgette_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Courgette_Regular.ttf");
			break;
		case R.id.DancingScript_Bold:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/DancingScript_Bold.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/DancingScript_Bold.ttf");
			break;
		case R.id.OpenSans_ExtraBold:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/OpenSans_ExtraBold.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/OpenSans_ExtraBold.ttf");
			break;
		case R.id.Orbitron_Black:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Orbitron_Black.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Orbitron_Black.ttf");
			break;
		case R.id.Pacifico_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Pacifico_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Pacifico_Regular.ttf");
			break;
		case R.id.PermanentMarker:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/PermanentMarker.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/PermanentMarker.ttf");
			break;
		case R.id.ShadowsIntoLight:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/ShadowsIntoLight.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/ShadowsIntoLight.ttf");
			break;
		case R.id.aileron_thin:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/aileron_thin.otf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/aileron_thin.otf");
			break;
		case R.id.CormorantInfant_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/CormorantInfant_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/CormorantInfant_Regular.ttf");
			break;
		case R.id.DidactGothic_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/DidactGothic_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/DidactGothic_Regular.ttf");
			break;
		case R.id.Quicksand_Regular:
			textTitleEd.setTypeface(Typeface.createFromAsset(getAssets(),
					"fonts/Quicksand_Regular.ttf"));
			mPickedFace = Typeface.createFromAsset(getAssets(),
					"fonts/Quicksand_Regular.ttf");
			break;

		}
	}

	/**
	 * Opens the frame category screen without finishing this activity, so it remains on the back
	 * stack.
	 */
	public void onClickFrame(View view) {
		Intent in = new Intent(this, CategoryActivity.class);
		startActivity(in);
	}

	/**
	 * Closes the emoji panel and toggles the text panel; onClickEmoji mirrors this, so these two
	 * handlers never leave both panels open.
	 */
	public void onClickText(View view) {

		rl_emoji.setVisibility(View.GONE);
		viewEmoji = false;
		if (!viewText) {
			rl_text.setVisibility(View.VISIBLE);
			viewText = true;
		} else {
			rl_text.setVisibility(View.GONE);
			viewText = false;
		}

	}

	public void onClickEmoji(View view) {
		rl_text.setVisibility(View.GONE);
		viewText = false;
		if (!viewEmoji) {
			rl_emoji.setVisibility(View.VISIBLE);
			viewEmoji = true;
		} else {
			rl_emoji.setVisibility(View.GONE);
			viewEmoji = false;
		}
	}

	/**
	 * Puts the emoji at index arraysequence of the adapter's list into the first free image slot,
	 * with controls hidden, then closes the panel. When all five slots are full nothing is added
	 * and the panel stays open. A fresh adapter is created only to read that list.
	 */
	public void ClickOnEmoji(Integer arraysequence) {
		int i = 0;
		while (i < 5) {
			if (frameview.iv_sticker[i] == null) {
				frameview.iv_sticker[i] = new StickerImageView(frameview, i);
				frameview.iv_sticker[i].setControlsVisibility(false);
				frameview.iv_sticker[i].removeEmoji();
				frameview.iv_sticker[i].setImageResource(new HorizontalEmojiAdapter().horizontalList[arraysequence]);
				frameview.canvas.addView(frameview.iv_sticker[i]);
				frameview.rl_emoji.setVisibility(View.GONE);
				frameview.viewEmoji = false;
				break;
			} else {
				i++;
			}
		}
	}

	public void onClickTextColor(View view) {
	}

	/**
	 * Each touch goes to all three detectors first, so their listeners have updated scale, angle
	 * and focus before the matrix is rebuilt. Returning true keeps the rest of the gesture's
	 * events coming to this listener.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mRotateDetector.onTouchEvent(event);
		mMoveDetector.onTouchEvent(event);

		// Centre of the photo after scaling, used as the rotation pivot. Example: a 600x800 bitmap
		// at scale 0.5 has centre (150, 200).
		float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
		float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

		// The matrix is rebuilt from scratch each event rather than composed with the previous
		// one, so the accumulated fields alone define the transform. The order is scale, rotate
		// about the scaled centre, then translate so that centre lands on the focus point; with
		// focus (0, 0) and the example above, the shift is (-150, -200).
		matrix.reset();
		matrix.postScale(mScaleFactor, mScaleFactor);
		matrix.postRotate(mRotationDegree, scaledImageCenterX,
				scaledImageCenterY);
		matrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY
				- scaledImageCenterY);

		((ImageView) view).setImageMatrix(matrix);

		return true;
	}

	/**
	 * Multiplies the running scale by each step's ratio, then clamps it. Example: a scale of 1.5
	 * followed by a 1.5 step gives 2.25, which is clamped to 2.0.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mScaleFactor *= detector.getScaleFactor();
			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 2.0f));
			return true;
		}
	}

	/**
	 * Subtracts each reported angle delta from the running rotation, so the photo turns opposite
	 * to the sign the detector reports.
	 */
	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {

		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			mRotationDegree -= detector.getRotationDegreesDelta();
			return true;
		}
	}

	/**
	 * Adds each focus delta to the running focus, moving the photo's centre by the same pixel
	 * offset as the fingers.
	 */
	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			PointF d = detector.getFocusDelta();
			mFocusX += d.x;
			mFocusY += d.y;

			return true;
		}
	}

	/**
	 * Parses the promotion text stored on MainActivity in the background and builds the panel on
	 * the UI thread. Its fields start as empty strings and are set only by a parse that succeeds.
	 */
	private class ADSAsyncTask extends AsyncTask<String, Void, Boolean> {
		private String adType = "", appTitle = "", appDesc = "",
				appIcon = "", btnColor = "", bg_color = "",
				text_color = "", btn_text_color = "",
				installPackageName = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The stored text is a JSON object whose data member is itself a JSON string that is
			// parsed a second time. All nine keys must be present; any missing key throws and the
			// task reports false, and a null store also yields false.
			if (MainActivity.myadsData != null) {
				try {
					JSONObject reader = new JSONObject(MainActivity.myadsData);
					String data = reader.getString("data");

					JSONObject json = new JSONObject(data);

					adType = json.getString("type");
					appTitle = json.getString("title");
					appDesc = json.getString("description");
					appIcon = json.getString("app_icon");
					btnColor = json.getString("button_color");
					bg_color = json.getString("bg_color");
					text_color = json.getString("text_color");
					btn_text_color = json.getString("btn_text_color");
					installPackageName = json.getString("package_to");
					return true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return false;

		}

		/**
		 * The panel is shown only when parsing succeeded and the named package has no launch
		 * intent on this device. Colour fields are hex digits without a leading hash, which is
		 * prepended here before parsing. A type of app or video sets the button label; any other
		 * type keeps the layout's label.
		 */
		@Override
		protected void onPostExecute(Boolean parsed) {
			final Intent launchIntent = getPackageManager()
					.getLaunchIntentForPackage(installPackageName);
			if (parsed && launchIntent == null) {
				LinearLayout myadbg = (LinearLayout) findViewById(R.id.myadbg);
				myadbg.setBackgroundColor(Color.parseColor("#" + bg_color));
				Button install = (Button) findViewById(R.id.install);
				install.setBackgroundColor(Color.parseColor("#" + btnColor));
				install.setTextColor(Color.parseColor("#" + btn_text_color));
				if (adType.equals("app"))
					install.setText("Install");
				else if (adType.equals("video"))
					install.setText("Watch");

				TextView title = (TextView) findViewById(R.id.app_title);
				title.setText(appTitle);
				title.setTextColor(Color.parseColor("#" + text_color));

				TextView description = (TextView) findViewById(R.id.app_description);
				description.setText(appDesc);
				description.setTextColor(Color.parseColor("#" + text_color));

				ImageView icon = (ImageView) findViewById(R.id.app_icon);
				Picasso.with(getBaseContext()).load(appIcon).into(icon);
				// For app, opens the store listing for the package through the market scheme,
				// falling back to the web store page if no activity handles that scheme. For
				// video, the same field is used as a video id, opened in the installed video app
				// when it has a launch intent, or else as a web URL.
				install.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (adType.equals("app")) {
							Uri uri = Uri.parse("market://details?id="
									+ installPackageName);
							Intent goToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							goToMarket
									.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
											| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
											| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							try {
								startActivity(goToMarket);
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ installPackageName)));
							}
						} else if (adType.equals("video")) {
							Intent youtubeLaunch = getPackageManager()
									.getLaunchIntentForPackage(
											"com.google.android.youtube");
							if (youtubeLaunch != null) {
								Intent appIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("vnd.youtube:"
												+ installPackageName));
								appIntent.putExtra("VIDEO_ID",
										installPackageName);
								appIntent.putExtra("force_fullscreen",
										true);
								startActivity(appIntent);
							} else {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.youtube.com/watch?v="
												+ installPackageName)));
							}
						}
					}

				});

				// The panel is made visible only after all its views have been filled.
				LinearLayout ad = (LinearLayout) findViewById(R.id.myads);
				ad.setVisibility(View.VISIBLE);
			}
		}
	}
}
