/*
 * Shows a user's level icon and a grand-level badge made of a background and up to three digit
 * images, all inflated from one layout into this RelativeLayout.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tg.live.R;
import com.tg.live.util.GrandLevelUtil;
import com.tg.live.util.LevelIconUtil;

public class GradeLevelView extends RelativeLayout {

	private LinearLayout levelBackground;
	private ImageView levelImage;
	private ImageView gradeImage1;
	private ImageView gradeImage2;
	private ImageView gradeImage3;

	public GradeLevelView(Context context) {
		this(context, null);
	}

	public GradeLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_grade_level, this, true);
		levelBackground = findViewById(R.id.user_level_background);
		levelImage = findViewById(R.id.user_level);
		gradeImage1 = findViewById(R.id.user_grade_level1);
		gradeImage2 = findViewById(R.id.user_grade_level2);
		gradeImage3 = findViewById(R.id.user_grade_level3);
	}

	/**
	 * A level or grandLevel of -1 leaves that part as it is, and a grandLevel of 0 is shown as 1.
	 * The number of drawables that getDigitIcons returns decides how many digit images show: with
	 * two, the first two are set and shown and the third is hidden. Any other array length changes
	 * no digit image, but the background is still updated.
	 */
	public void setLevel(int level, int grandLevel, int gender) {
		if (level != -1) {
			int levelIconRes = LevelIconUtil.getLevelIcon(level, gender);
			levelImage.setImageResource(levelIconRes);
		}
		if (grandLevel != -1) {
			if (grandLevel == 0) {
				grandLevel = 1;
			}
			int backgroundRes = GrandLevelUtil.getGrandLevelBackground(grandLevel);
			levelBackground.setBackgroundResource(backgroundRes);

			int[] gradeDrawable = GrandLevelUtil.getDigitIcons(grandLevel);
			if (gradeDrawable.length == 1) {
				gradeImage1.setImageResource(gradeDrawable[0]);
				gradeImage1.setVisibility(VISIBLE);
				gradeImage2.setVisibility(GONE);
				gradeImage3.setVisibility(GONE);
			} else if (gradeDrawable.length == 2) {
				gradeImage1.setImageResource(gradeDrawable[0]);
				gradeImage1.setVisibility(VISIBLE);
				gradeImage2.setImageResource(gradeDrawable[1]);
				gradeImage2.setVisibility(VISIBLE);
				gradeImage3.setVisibility(GONE);
			} else if (gradeDrawable.length == 3) {
				gradeImage1.setImageResource(gradeDrawable[0]);
				gradeImage1.setVisibility(VISIBLE);
				gradeImage2.setImageResource(gradeDrawable[1]);
				gradeImage2.setVisibility(VISIBLE);
				gradeImage3.setImageResource(gradeDrawable[2]);
				gradeImage3.setVisibility(VISIBLE);
			}
		}
	}
}
