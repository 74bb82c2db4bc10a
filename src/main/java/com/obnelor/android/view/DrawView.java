/*
 * Lets the user draw strokes and shapes over a scaled image and pan or pinch-zoom it. It also
 * mirrors each stroke as JSON through sendToTeacher and replays incoming commands. setBitmap must
 * run first: it sizes the base, the committed layer (drawBitmap) and the preview layer
 * (tempBitmap), and sets drawMatrix, the screen transform shared by onDraw and handleTouch.
 * Touches flow handleTouch → dispatchShapeAction, which builds the current Shape, commits it to
 * shapeCanvas on release and feeds recordPoint/sendPoints. Queued commands flow playNext →
 * playRunnable → dispatchShapeAction, while undo, redo and clear rebuild the committed layer from
 * the shapes and redoShapes lists.
 */
package com.obnelor.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnelor.android.view.shape.CircleShape;
import com.obnelor.android.view.shape.DiagonalRectShape;
import com.obnelor.android.view.shape.LineShape;
import com.obnelor.android.view.shape.OvalShape;
import com.obnelor.android.view.shape.PenShape;
import com.obnelor.android.view.shape.RectShape;
import com.obnelor.android.view.shape.Shape;
import com.obnelor.comm.MessageHandler;
import com.almevel.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class DrawView extends ViewGroup implements PenSettings {
	/**
	 * Negative codes share the JSON "type" field with stroke types (0 and up), so playNext can
	 * tell an undo, redo or clear apart from a stroke.
	 */
	private static int CODE_UNDO = -1;
	private static int CODE_REDO = -2;
	private static int CODE_CLEAR = -3;
	/**
	 * By the code paths: 0 ignores drawing, 1 draws shap with a preview layer, 2 draws freehand
	 * straight into the committed layer, 5 pans and 6 pinch-zooms.
	 */
	protected int model = 1;// 模式
	/**
	 * 1 pen, 2 line, 3 circle, 4 diagonal rect, 5 rect, 6 oval; also sent as the stroke type in
	 * mode 1.
	 */
	private int shap = 1;// 形状
	protected float penWidth = 5;
	protected int penColor = Color.RED;
	/**
	 * Preview layer, erased and redrawn with the in-progress shape on every onDraw outside modes
	 * 2, 5 and 6.
	 */
	private Bitmap tempBitmap;
	protected Bitmap baseBitmap;
	/**
	 * Committed strokes; resetCanvas refills it with baseBitmap, and shapeCanvas draws into it.
	 */
	private Bitmap drawBitmap;
	protected Canvas shapeCanvas;
	protected Canvas tempCanvas;
	private Bitmap backgroundBitmap;
	private Shape currentShape;
	private Shape previewShape;
	private boolean paused;
	private ArrayList<Shape> shapes;
	private ArrayList<Shape> redoShapes;
	private Paint paint;
	private Matrix inverseMatrix;
	private int offsetX;
	private int offsetY;
	private float lastDistance = 1f;
	private int lastX;
	private int lastY;
	private PointF touchStart;
	private int viewWidth;
	private int viewHeight;
	private PointF midPoint = new PointF();
	/**
	 * Points waiting to be sent, each [x, y, ms since previous action] with x and y on a 0..1000
	 * grid.
	 */
	private JSONArray pendingPoints = new JSONArray();
	private ArrayList<String> pendingCommands = new ArrayList<String>();
	private long startTime;
	private JSONArray playbackPoints = new JSONArray();
	private Handler handler = new Handler();
	private boolean playing = false;
	/**
	 * Action type for the next replayed point, matching dispatchShapeAction: 1 press, 2 move, 3
	 * release.
	 */
	private int playState = 3;
	public boolean onlyPenInput;
	/**
	 * 3 records and sends strokes; 2 and 4 make handleTouch ignore touches.
	 */
	private int operateModel = 2;
	/**
	 * Set by setBitmap; multiplied into sent brush sizes and divided out of received ones.
	 */
	private int operateScale = 1;
	/**
	 * Factor from the source image to baseBitmap; sizes and exports divide by it to return to
	 * source units.
	 */
	private float baseScale;
	private int brushSize;
	TextView debugView;

	private Runnable playRunnable = new Runnable() {

		@Override
		public void run() {
			try {

				// Consumes the front point; any failure here, such as a missing entry, ends this
				// stroke through the catch.
				JSONArray jsonArray = (JSONArray) playbackPoints.remove(0);
				int x = jsonArray.getInt(0);
				int y = jsonArray.getInt(1);
				// Maps the 0..1000 grid back to pixels: x = 500 on an 800-wide base gives 400.
				x = baseBitmap.getWidth() * x / 1000;
				y = baseBitmap.getHeight() * y / 1000;
				// Halving the recorded interval replays the stroke at double speed.
				int delay = jsonArray.getInt(2) / 2;
				if (playState == 1) {
					// The press point becomes the anchor that every later move passes to
					// setPoints.
					lastX = x;
					lastY = y;
				}
				dispatchShapeAction(x, y, playState, false);
				// Two or more left means a move comes next; exactly one left makes the next run
				// the release; none left hands over to playNext.
				if (playbackPoints.length() > 1) {
					playState = 2;
					handler.postDelayed(playRunnable, (long) (delay));
				} else if (playbackPoints.length() == 1) {
					playState = 3;
					handler.postDelayed(playRunnable, (long) (delay));
				} else {
					playing = false;
					playNext();
				}

			} catch (Exception e) {
				playing = false;
				playNext();
			}
		}
	};

	/**
	 * The file is named by the current time in milliseconds; saveBitmap gets false, so it does not
	 * recycle the composed bitmap.
	 */
	public String exportImage(boolean small) {
		return saveBitmap("" + System.currentTimeMillis(), composeBitmap(
				drawBitmap, baseBitmap, small), false, small);
	}

	private Bitmap composeBitmap(Bitmap shapeBitmap,
			Bitmap shapeBackgroundBitmap, boolean small) {
		// Dividing by baseScale returns to source size: a 1000x500 layer at baseScale 0.5 yields
		// 2000x1000.
		int bitmapWidth = (int) (shapeBitmap.getWidth() / baseScale);
		int bitmapHeight = (int) (shapeBitmap.getHeight() / baseScale);

		if (bitmapWidth == 0 || bitmapHeight == 0)
			return null;
		Bitmap bitmap = null;
		if (small) {
			// Takes the larger ratio so the result covers at least 400x300: 800x600 gives 0.5 and
			// 400x300, while 1000x300 gives 1 and stays 1000x300.
			float widthScale = 1.0f * 400 / bitmapWidth;
			float heightScale = 1.0f * 300 / bitmapHeight;
			float scale = heightScale;
			if (widthScale > heightScale) {
				scale = widthScale;
			}
			// The compound assignment truncates the float product back to int.
			bitmapWidth *= scale;
			bitmapHeight *= scale;
		}
		bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_4444);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			// White first, then the base, then the stroke layer on top, each stretched to the
			// output size.
			canvas.drawBitmap(shapeBackgroundBitmap,
					new Rect(0, 0, shapeBackgroundBitmap.getWidth(),
							shapeBackgroundBitmap.getHeight()), new RectF(0, 0,
							bitmapWidth, bitmapHeight), null);
			canvas.drawBitmap(shapeBitmap,
					new Rect(0, 0, shapeBitmap.getWidth(), shapeBitmap
							.getHeight()), new RectF(0, 0, bitmapWidth,
							bitmapHeight), null);
			canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
					| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
					| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
					| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			bitmap.recycle();
			e.printStackTrace();
			bitmap = null;
		} catch (OutOfMemoryError e) {
			bitmap.recycle();
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	private String saveBitmap(String pictureName, Bitmap bitmap,
			boolean shapeBackgroundBitmap, boolean small) {
		// Writes pictureName.png into FileUtils.getImageDir() and returns its absolute path even
		// when writing threw, since I/O errors are only logged.
		File file = new File(FileUtils.getImageDir(), pictureName + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			int quality = 100;
			// PNG is lossless, so compress ignores this quality hint.
			if (small) {
				quality = 80;
			}
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The bitmap is recycled only when the caller passes true, handing over ownership.
		if (shapeBackgroundBitmap) {
			bitmap.recycle();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Clamps the zoom held in MSCALE_X to 0.25..2 around the pinch centre, only in mode 6; a scale
	 * of 3 is post-scaled by 2/3 to land on 2.
	 */
	private void limitScale(float xcenter, float ycenter) {
		float[] f = new float[9];
		drawMatrix.getValues(f);
		if (model == 6) {
			if (f[0] < 0.25f) {
				float scale = 0.25f / f[0];
				drawMatrix.postScale(scale, scale, xcenter, ycenter);
			}
			if (f[0] > 2) {
				float scale = 2 / f[0];
				drawMatrix.postScale(scale, scale, xcenter, ycenter);
			}
		}
	}

	/**
	 * Sends undo, redo or clear as a bare type code through the same sendToTeacher call as stroke
	 * batches.
	 */
	private void sendOperation(int operation) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", operation);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MessageHandler.getInstance().sendToTeacher(215, jsonObject);
	}

	/**
	 * Normalises a point, queues it and flushes batches so a receiver can replay the stroke at any
	 * bitmap size.
	 */
	private void recordPoint(int x, int y, int state, int time, boolean userInput) {
		if (operateModel != 3) {
			return;
		}
		// 把坐标放大至0~1000之间
		int sx = Math.round(x * 1000 / baseBitmap.getWidth());
		// These divisions run in int before Math.round, so x = 399 on an 800-wide base gives 498,
		// truncated rather than rounded.
		int sy = Math.round(y * 1000 / baseBitmap.getHeight());

		JSONArray jsonArray = new JSONArray();
		try {
			jsonArray.put(sx);
			jsonArray.put(sy);
			jsonArray.put(time);
			pendingPoints.put(jsonArray);
		} catch (Exception e) {
		}

		// 画笔至少要积累20个点才发送
		if (shap == 1 && pendingPoints.length() >= 20) {
			sendPoints(pendingPoints, userInput);
			// The last point starts the next batch, so consecutive pen batches join without a gap.
			pendingPoints = new JSONArray();
			pendingPoints.put(jsonArray);
		}

		// 画笔抬起发送
		if (state == 3
				|| (shap == 1 && pendingPoints.length() >= 20)) {
			// Non-pen shapes reach this only on release, so each is sent as one batch.
			sendPoints(pendingPoints, userInput);
			pendingPoints = new JSONArray();
		}

	}

	/**
	 * Transform from bitmap pixels to view pixels; setBitmap resets it to the centring
	 * translation, and panning and pinching post-multiply onto it.
	 */
	private Matrix drawMatrix = new Matrix();

	/**
	 * Midpoint of the first two pointers, used as the pinch pivot.
	 */
	private void computeMidPoint(PointF pointF, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		pointF.set(x / 2, y / 2);
	}

	private void sendPoints(JSONArray pointList, boolean userInput) {
		try {
			JSONObject jsonAttr = new JSONObject();
			// Brush size goes out in source units: penWidth 5, operateScale 1 and baseScale 0.5
			// send 10; playNext reverses this.
			int size = Math.round(penWidth * operateScale / baseScale);
			if (model == 1) {
				jsonAttr.put("bcolor", penColor);
				jsonAttr.put("bsize", size);
				JSONObject jsonPoints = new JSONObject();
				jsonPoints.put("type", shap);
				jsonPoints.put("pts", pointList.toString());
				jsonPoints.put("brush", jsonAttr.toString());
				MessageHandler.getInstance().sendToTeacher(215, jsonPoints);
			} else {
				jsonAttr.put("bcolor", penColor);
				jsonAttr.put("bsize", size);
				JSONObject jsonPoints = new JSONObject();
				jsonPoints.put("type", 0);
				jsonPoints.put("pts", pointList.toString());
				jsonPoints.put("brush", jsonAttr.toString());
				MessageHandler.getInstance().sendToTeacher(215, jsonPoints);
			}
		} catch (Exception e) {
		}
	}

	// actionType: 1 按下, 2 移动, 3 抬起
	private boolean dispatchShapeAction(int x, int y, int actionType,
			boolean userInput) {
		// Returning false in mode 0 leaves the touch unconsumed.
		if (model == 0)
			return false;
		int delay = 0;
		// In mode 2, moves and the release continue on previewShape, a pen shape, in place of the
		// shape built from shap at press time.
		if (model == 2) {
			currentShape = previewShape;
		}
		if (actionType == 1) {
			previewShape = new PenShape(this, 2);
			switch (shap) {
			case 1:
				currentShape = new PenShape(this, 1);
				break;
			case 2:
				currentShape = new LineShape(this, 1);
				break;
			case 3:
				currentShape = new CircleShape(this, 1);
				break;
			case 4:
				currentShape = new DiagonalRectShape(this, 1);
				break;
			case 5:
				currentShape = new RectShape(this, 1);
				break;
			case 6:
				currentShape = new OvalShape(this, 1);
				break;
			}
			currentShape.setOffset(offsetX, offsetY);
		} else if (actionType == 2) {
			// Interval since the previous action, recorded with the point; a press records 0.
			delay = (int) (System.currentTimeMillis() - startTime);
			// lastX/lastY hold the press point, so every move passes the anchor plus the current
			// point.
			currentShape.setPoints(lastX, lastY, x, y);
		} else if (actionType == 3) {
			delay = (int) (System.currentTimeMillis() - startTime);
			shapes.add(currentShape);
			// A new commit empties the redo list, so redo works only straight after undo.
			redoShapes.clear();
			currentShape.draw(shapeCanvas);
			currentShape = null;
		}

		invalidate();
		// Reset after every action so each delay measures one step.
		startTime = System.currentTimeMillis();
		recordPoint(x, y, actionType, delay, userInput);
		return true;
	}

	private boolean handleTouch(MotionEvent event) {
		// Returning false lets the touch go unhandled in operate modes 2 and 4.
		if (operateModel == 2 || operateModel == 4) {
			return false;
		}
		int x, y;
		if (model == 6 || model == 5) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				Log.d("Infor", "触摸了...");
				// A new gesture always starts as a pan.
				model = 5;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				lastDistance = spacing(event);
				if (lastDistance > 10f) {// 如果连续两点距离大于10，则判定为多点模式
					Log.d("Infor", "oldDist" + lastDistance);
					computeMidPoint(midPoint, event);
					model = 6;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (model == 5) {
					// Pans by the delta since the previous event, because touchStart is refreshed
					// after every event.
					drawMatrix.postTranslate(event.getX() - touchStart.x,
							event.getY() - touchStart.y);
				} else if (model == 6) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						// Zoom is relative to the last event: spacing growing from 100 to 110
						// scales by 1.1 about midPoint.
						float scale = newDist / lastDistance;
						drawMatrix
								.postScale(scale, scale, midPoint.x, midPoint.y);
					}
					lastDistance = newDist;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				Log.d("drag", "ACTION_UP");
				limitScale(midPoint.x, midPoint.y);
				break;
			}
			touchStart = new PointF(event.getX(), event.getY());
			invalidate();
		} else {

			float f[] = new float[9];
			// Inverse-maps the touch into bitmap pixels from scale and translation only, which is
			// all postTranslate and postScale produce.
			drawMatrix.getValues(f);
			int action = 0;
			float scalex = f[Matrix.MSCALE_X];
			float scaley = f[Matrix.MSCALE_Y];
			float transx = f[Matrix.MTRANS_X];
			float transy = f[Matrix.MTRANS_Y];
			float PointX = (event.getX() / scalex - transx / scalex);
			float PointY = (event.getY() / scaley - transy / scaley);
			// A round trip through the 0..1000 grid keeps local points equal to what receivers
			// rebuild: 401.3 on an 800-wide base becomes 502, then 401.
			x = Math.round(PointX * 1000 / baseBitmap.getWidth());
			y = Math.round(PointY * 1000 / baseBitmap.getHeight());
			x = x * baseBitmap.getWidth() / 1000;
			y = y * baseBitmap.getHeight() / 1000;
			// Other actions leave action 0, which reaches dispatchShapeAction but matches none of
			// its branches.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				action = 1;
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				action = 2;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				action = 3;
				break;
			}
			return dispatchShapeAction(x, y, action, true);
		}
		return true;
	}

	/**
	 * Distance between the first two pointers; 0 when a second pointer index isn't available.
	 */
	private float spacing(MotionEvent event) {
		try {
			double x = event.getX(0) - event.getX(1);
			double y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Empties the committed layer, copies baseBitmap into it when present, and rebinds shapeCanvas
	 * to it.
	 */
	private void resetCanvas() {
		if (baseBitmap == null) {
			drawBitmap.eraseColor(getResources().getColor(
					android.R.color.transparent));
		} else {
			drawBitmap.eraseColor(Color.TRANSPARENT);
			Canvas newShapeCanvas = new Canvas(drawBitmap);
			newShapeCanvas.drawBitmap(baseBitmap, 0, 0, null);// 把baseBitmap绘制到清空后的drawBitmap中
		}
		shapeCanvas = new Canvas(drawBitmap);
	}

	private void clearStacks() {
		shapes.clear();
		redoShapes.clear();
	}

	/**
	 * Takes one queued command: undo, redo and clear run at once with userInput false, so they are
	 * not sent back, and the queue continues; strokes set mode, colour and width, then start
	 * playRunnable unless it is already running.
	 */
	private void playNext() {
		if (pendingCommands.isEmpty()) {
			playing = false;
			return;
		}
		String commandString = pendingCommands.remove(0);
		try {
			JSONObject commandObject = new JSONObject(commandString);
			// 笔迹渲染 解析JSON 切换模式
			int shapeType = commandObject.getInt("type");
			if (shapeType == 0) {
				model = 2;
				shap = 1;
			} else if (shapeType == CODE_UNDO) {
				undo(false);
				playing = false;
				playNext();
				return;
			} else if (shapeType == CODE_REDO) {
				redo(false);
				playing = false;
				playNext();
				return;
			} else if (shapeType == CODE_CLEAR) {
				clear(false);
				playing = false;
				playNext();
				return;
			} else {
				model = 1;
				shap = shapeType;
			}
			// 设置铅笔属性
			String brushString = commandObject.getString("brush");
			JSONObject brushAttr = new JSONObject(brushString);
			penColor = brushAttr.getInt("bcolor");
			brushSize = brushAttr.getInt("bsize");
			// Inverse of sendPoints, in float division: bsize 10 with operateScale 1 and baseScale
			// 0.5 gives penWidth 5.
			penWidth = (float) brushAttr.getInt("bsize") / operateScale * baseScale;
			// 设置数据点
			String pointsString = commandObject.getString("pts");

			playbackPoints = new JSONArray(pointsString);
			if (!playing) {
				playing = true;
				playState = 1;
				handler.post(playRunnable);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Recreates every layer and empties history, so all drawing is lost; viewWidth and viewHeight
	 * must be set before it runs.
	 */
	public void setBitmap(Bitmap bitmap, int scaleMode) {
		baseBitmap = bitmap;

		baseScale = 1;
		// 处理缩放
		if (baseBitmap.getWidth() > 2) {
			float rateW = 1.0f * viewWidth / baseBitmap.getWidth();
			float rateH = 1.0f * viewHeight / baseBitmap.getHeight();
			// Fits the image in the view, enlarging at most 2x: 400x300 in 1600x1200 gives 2,
			// 2000x1000 in 1000x1000 gives 0.5.
			if (rateW > 2 && rateH > 2) {
				baseScale = 2;
			} else {
				baseScale = rateW < rateH ? rateW : rateH;
			}
			baseBitmap = Bitmap.createScaledBitmap(baseBitmap,
					(int) (baseBitmap.getWidth() * baseScale),
					(int) (baseBitmap.getHeight() * baseScale), true);
		}
		this.operateScale = scaleMode;
		drawBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
				baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		tempBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
				baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		shapeCanvas = new Canvas(drawBitmap);
		tempCanvas = new Canvas(tempBitmap);
		shapes = new ArrayList<Shape>();
		redoShapes = new ArrayList<Shape>();

		// Centres the base in the view; drawMatrix starts as that translation.
		offsetX = (viewWidth - baseBitmap.getWidth()) / 2;
		offsetY = (viewHeight - baseBitmap.getHeight()) / 2;
		inverseMatrix = new Matrix();
		inverseMatrix.postTranslate(-offsetX, -offsetY);
		drawMatrix = new Matrix();
		drawMatrix.postTranslate(offsetX, offsetY);
		invalidate();
	}

	public DrawView(Context context, int width, int height) {
		super(context);
		setWillNotDraw(false);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		viewWidth = width;
		viewHeight = height;
		// A 1x1 placeholder gives every layer and list a value until a real image arrives.
		setBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 1);
	}

	public boolean canUndo() {
		return shapes.size() != 0;
	}

	public void clear(boolean userInput) {
		resetCanvas();
		invalidate();
		clearStacks();
		if (userInput) {
			sendOperation(CODE_CLEAR);
		}
	}

	public boolean canRedo() {
		return redoShapes.size() != 0;
	}

	/**
	 * Rebuilds drawBitmap from the base, then redraws the remaining shapes from oldest to newest,
	 * starting after the last null entry.
	 */
	public void undo(boolean userInput) {
		if (canUndo()) {
			resetCanvas();
			// The removed shape goes to redoShapes so redo can draw it back.
			redoShapes.add(shapes.remove(shapes.size() - 1));
			int start = shapes.size();
			while (start > 0 && shapes.get(start - 1) != null) {
				--start;
			}
			for (int i = start; i < shapes.size(); ++i) {
				Shape shape = shapes.get(i);
				shape.draw(shapeCanvas);
			}
			invalidate();
			if (userInput) {
				sendOperation(CODE_UNDO);
			}
		}
	}

	public void redo(boolean userInput) {
		if (canRedo()) {
			Shape shape = redoShapes.remove(redoShapes.size() - 1);
			// A null entry is replayed as a canvas reset.
			if (shape != null) {
				shape.draw(shapeCanvas);
			} else {
				resetCanvas();
			}
			shapes.add(shape);
			invalidate();
			if (userInput) {
				sendOperation(CODE_REDO);
			}
		}
	}

	public int getModel() {
		return model;
	}

	public int getPenColor() {
		return penColor;
	}

	public float getPenWidth() {
		return penWidth;
	}

	public int getShap() {
		return shap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundBitmap != null) {
			Matrix scaledMatrix = new Matrix(drawMatrix);
			// The background is drawn 20 px right of and below the base.
			scaledMatrix.postTranslate(20, 20);
			canvas.drawBitmap(backgroundBitmap, scaledMatrix, paint);
		}
		if (6 == model || 5 == model) {
			canvas.drawBitmap(baseBitmap, drawMatrix, paint);
			// Pan and zoom modes paint any in-progress shape straight into the committed layer.
			if (currentShape != null && paused == false) {
				currentShape.draw(shapeCanvas);
			}
			canvas.drawBitmap(drawBitmap, drawMatrix, paint);
		} else {
			canvas.drawBitmap(baseBitmap, drawMatrix, paint);
			if (model == 2 && currentShape != null
					&& paused == false) {
				currentShape.draw(shapeCanvas);
			}
			canvas.drawBitmap(drawBitmap, drawMatrix, paint);
			// Other drawing modes preview the shape on tempBitmap, cleared each frame, so only the
			// release in dispatchShapeAction commits it.
			if (model != 2 && currentShape != null
					&& paused == false) {
				tempBitmap.eraseColor(Color.TRANSPARENT);
				currentShape.draw(tempCanvas);
				canvas.drawBitmap(tempBitmap, drawMatrix, paint);
			}
		}
		// Shows sizes plus the converted pen width to send (mode 3) or the last received bsize
		// (mode 4).
		if (debugView != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("bitmap.Width=" + baseBitmap.getWidth() + "\n");
			sb.append("bitmap.Height=" + baseBitmap.getHeight() + "\n");
			sb.append("bitmap.optionScale="+operateScale+"\n");
			sb.append("bitmap.scale=" + baseScale + "\n");
			sb.append("brush.penWidth=" + penWidth + "\n");
			if (operateModel == 3) {
				sb.append("send.penWidth="
						+ (penWidth * operateScale / baseScale));
			}
			if (operateModel == 4) {
				sb.append("receive.penWidth=" + brushSize);	
			}
			
			debugView.setText(sb.toString());
		}
	}

	public void setDebugView(TextView textView) {
		debugView = textView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child gets the view's full bounds.
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			childView.layout(l, t, r, b);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}

	public void setModel(int dRAW_CANCEL) {
		this.model = dRAW_CANCEL;
	}

	public void setOnlyPenInput(boolean only) {
		this.onlyPenInput = only;
	}

	public void setOperateModel(int operateModel) {
		this.operateModel = operateModel;
	}

	public void setPenColor(int penColor) {
		this.penColor = penColor;
	}

	public void setPenWidth(float penWidth) {
		this.penWidth = penWidth;
	}

	public void setShape(int shap) {
		this.shap = shap;
	}

}
