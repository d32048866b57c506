/*
 * Draws its text itself, centred in the view. The text is filled with a horizontal two-color
 * gradient, or, when the first styleable attribute is true, drawn in one solid color inside a
 * rounded border painted with a gradient.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tg.live.R;
import com.tg.live.util.DensityUtil;

public class GradientColorTextView extends AppCompatTextView {
	
	private int viewWidth, viewHeight;
	private String text;
	private LinearGradient gradient;
	private Paint textPaint, strokePaint;
	private boolean outlineOnly;

	public GradientColorTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GradientColorTextView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		readStyle(context, attrs);
	}

	private void readStyle(Context context,AttributeSet attrs){
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView);
		// Reads the attribute at index 0 of the GradientColorTextView styleable as the outline
		// flag, which stays fixed after construction.
		outlineOnly = array.getBoolean(0, false);
		array.recycle();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Cached for centring the text and sizing the border rectangle.
		viewWidth = w;
		viewHeight = h;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// getPaint returns the TextView's own paint, so the shader or color set here stays on it;
		// super.onDraw is not called, so this single drawText is the only text drawn.
		textPaint = getPaint();
		text = getText().toString();
		float textWidth = textPaint.measureText(text);
		// The gradient spans exactly the measured text width and repeats beyond it; it is rebuilt
		// on every draw.
		gradient = new LinearGradient(0, 0, textWidth, 0,
				getResources().getColor(R.color.color_FFDF2A), getResources().getColor(R.color.color_FF9900),
				Shader.TileMode.REPEAT);

		if(!outlineOnly){
			textPaint.setShader(gradient);
		} else {
			textPaint.setColor(getResources().getColor(R.color.color_FE9F32));
		}

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float x = (viewWidth - textWidth) / 2;
		// Baseline that centres the ascent-to-descent box vertically. Example: height 40, ascent
		// -30 and descent 10 give 20 + 20 - 10 = 30.
		float y = viewHeight / 2 + (fm.descent - fm.ascent) / 2 - fm.descent;
		canvas.drawText(text, x, y, textPaint);

		setBackGround(canvas);
	}

	private void setBackGround(Canvas canvas){
		if(!outlineOnly) return;
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(DensityUtil.dp2px(1));
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStyle(Paint.Style.STROKE);
		LinearGradient strokeShader = new LinearGradient(0, 0, viewWidth, 0,
				getResources().getColor(R.color.color_FFDF2A), getResources().getColor(R.color.color_FF9900),
				Shader.TileMode.REPEAT);
		strokePaint.setShader(strokeShader);
		// Inset by 1 dp so the 1 dp stroke stays inside the view; the border is drawn after the
		// text with a 90 px corner radius.
		RectF rect = new RectF(DensityUtil.dp2px(1), DensityUtil.dp2px(1),viewWidth-DensityUtil.dp2px(1),viewHeight-DensityUtil.dp2px(1));
		canvas.drawRoundRect(rect,90,90,strokePaint);
	}
}
